/*
 * Reads and writes an identifier through the ChannelSettings singleton, under the key given by
 * getStorageKey. Each read and each write holds this object's lock. The store reports type 1 and
 * checks for the WRITE_SETTINGS permission.
 */
package com.tencent.android.tpush.stat.identity;

import android.content.Context;

import com.tencent.android.tpush.service.channel.settings.ChannelSettings;
import com.tencent.android.tpush.stat.prefs.PermissionChecker;

public class SystemSettingsIdStore extends IdStore{

	public SystemSettingsIdStore(Context c, int slotId) {
		super(c, slotId);
	}
	
	@Override
    protected boolean hasWriteSettingsPermission() {
        return PermissionChecker.hasPermission(context, "android.permission.WRITE_SETTINGS");
    }
	
	@Override
	protected void writeId(String id) {
		// Locking on this keeps a read and a write made through the same store instance from
		// overlapping.
		synchronized (this) {
			logger.info("write mid to Settings.System");
			ChannelSettings.getInstance(context).write(getStorageKey(), id);
		}

	}

	@Override
	protected String readId() {
		synchronized (this) {
			return ChannelSettings.getInstance(context).read(getStorageKey());
		}
	}

	@Override
	public int getType() {
		return 1;
	}

}

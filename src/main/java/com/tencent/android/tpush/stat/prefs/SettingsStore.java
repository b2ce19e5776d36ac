/*
 * Reads and writes int and long values in a shared preferences file, prefixing each key with
 * "tpush_" and passing it through KeyHelper.buildKey first. getPrefs reopens the file on every
 * call and falls back to the default preferences when the named file is null or opening it throws.
 */
package com.tencent.android.tpush.stat.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;
import android.preference.PreferenceManager;

public class SettingsStore {
	private static SharedPreferences prefs = null;

	static synchronized SharedPreferences getPrefs(Context context) {
		try {
			// From API 11 the file is opened in multi-process mode, so values written by another
			// process are picked up when it is reopened; older versions open it in private mode 0.
			if (Build.VERSION.SDK_INT >= 11) {
				// 4 = MODE_MULTI_PROCESS
				prefs = context.getSharedPreferences(".tpush_mta", 4);
			} else {
				prefs = context.getSharedPreferences(".tpush_mta", 0);
			}
			if (prefs == null)
				prefs = PreferenceManager.getDefaultSharedPreferences(context);
		} catch (Throwable e) {
			try {
				prefs = PreferenceManager.getDefaultSharedPreferences(context);
			} catch (Exception ex) {
				return null;
			}
		}
		return prefs;
	}

	public static long getLong2(Context context, String key, long defaultValue) {
		String fullKey = KeyHelper.buildKey(context, "tpush_" + key);
		long l = getPrefs(context).getLong(fullKey, defaultValue);
		return l;
	}

	public static void putLong(Context context, String key, long value) {
		String fullKey = KeyHelper.buildKey(context, "tpush_" + key);
		Editor ed = getPrefs(context).edit();
		ed.putLong(fullKey, value);
		// commit writes synchronously, so the value is stored by the time putLong returns.
		ed.commit();
	}

	public static int getInt2(Context context, String key, int defaultValue) {
		String fullKey = KeyHelper.buildKey(context, "tpush_" + key);
		int i = getPrefs(context).getInt(fullKey, defaultValue);
		return i;
	}

	public static void putInt(Context context, String key, int value) {
		String fullKey = KeyHelper.buildKey(context, "tpush_" + key);
		Editor ed = getPrefs(context).edit();
		ed.putInt(fullKey, value);
		ed.commit();
	}
}

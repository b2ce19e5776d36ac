/*
 * Keeps a reference to one channel row's check box, looked up once when the row is created so that
 * each later bind can reuse it.
 */
package com.dortatec.iop.manager.fleet.add;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.dortatec.iopcommon.R;

public final class ChannelViewHolder extends RecyclerView.ViewHolder {
    private final CheckBox channelCheck;

    public ChannelViewHolder(View view) {
        super(view);
        channelCheck = (CheckBox) view.findViewById(R.id.channel_check);
    }

    public final CheckBox getCheckBox() {
        return channelCheck;
    }
}

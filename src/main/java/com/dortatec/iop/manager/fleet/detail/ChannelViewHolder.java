/*
 * Holds the single text view that shows one channel name in a row of the fleet detail channel
 * lists; the view is looked up once when the holder is created.
 */
package com.dortatec.iop.manager.fleet.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dortatec.iopcommon.R;

import kotlin.jvm.internal.Intrinsics;

public final class ChannelViewHolder extends RecyclerView.ViewHolder {

    private final TextView channelView;

    public ChannelViewHolder(final View view) {
        super(view);
        Intrinsics.checkParameterIsNotNull(view, "view");
        this.channelView = (TextView) view.findViewById(R.id.channel_view);
    }

    public final TextView getChannelView() {
        return channelView;
    }
}

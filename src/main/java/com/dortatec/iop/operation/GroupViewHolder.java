package com.dortatec.iop.operation;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dortatec.iopcommon.R;

/**
 * Expects the inflated layout to contain R.id.title. If it does not, getTitleView returns null and
 * binding fails.
 */
public final class GroupViewHolder extends RecyclerView.ViewHolder {

    private final TextView titleView;

    public GroupViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.title);
        this.titleView = (TextView) findViewById;
    }

    public final TextView getTitleView() {
        return this.titleView;
    }
}

/*
 * A RecyclerView row holder that finds the TextView with id text once, at construction, and
 * exposes it through getTitleView so binding needs no repeated lookup.
 */
package com.dortatec.iop.widgets;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dortatec.iopcommon.R;

/**
 * @description: 最普通的一个字符类型ViewHolder
 */
public final class TitleHolder extends RecyclerView.ViewHolder {
    private final TextView titleView;

    public TitleHolder(View itemView) {
        super(itemView);
        View view = itemView.findViewById(R.id.text);
        titleView = (TextView) view;
    }

    public final TextView getTitleView() {
        return titleView;
    }
}

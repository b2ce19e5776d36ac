/*
 * Base RecyclerView holder for one row; subclasses implement bind to show a single item, and
 * InflatingClickAdapter calls it on every bind pass.
 */
package com.dortatec.iop.widgets.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * 每一项单一项目的ItemView
 */
public abstract class ItemViewHolder<T> extends RecyclerView.ViewHolder {

    public ItemViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkParameterIsNotNull(itemView, "itemView");
    }

    public abstract void bind(T item);

}

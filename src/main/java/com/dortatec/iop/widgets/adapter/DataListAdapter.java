/*
 * Base RecyclerView adapter that owns the item list and offers read, replace and append
 * operations. Every change goes through addItems, which calls notifyDataSetChanged, so the whole
 * list is redrawn after each change.
 */
package com.dortatec.iop.widgets.adapter;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.TypeIntrinsics;

/**
 * 支持数据的Adapter
 */
public abstract class DataListAdapter<VH extends RecyclerView.ViewHolder, D> extends RecyclerView.Adapter<VH> {

    private final List<D> items;

    public final boolean isEmpty(){
        return items.isEmpty();
    }

    public final List<D> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final D getItem(int position) {
        return items.get(position);
    }

    /**
     * Clears first, so setItems(null) leaves an empty adapter and still refreshes it.
     */
    public void setItems(List<? extends D> list) {
        items.clear();
        addItems(list);
    }

    public final void addItems(List<? extends D> list) {
        // A null list appends nothing, but the refresh below still runs.
        if (null != list) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }


    public DataListAdapter(List<? extends D> list) {
        Intrinsics.checkParameterIsNotNull(list, "list");
        // A mutable list is used as-is, so outside changes to it show up after the next notify.
        // Any other list is copied so that clear and addAll can work on it.
        if (TypeIntrinsics.isMutableList(list)) {
            this.items = (List<D>) list;
        } else {
            this.items = new ArrayList<>(list);
        }

    }

    /**
     * When bit 1 of mask is set, the list argument is replaced by a new empty ArrayList.
     */
    public DataListAdapter(List list, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? new ArrayList() : list);
    }

    public DataListAdapter() {
        this(new ArrayList<D>());
    }
}

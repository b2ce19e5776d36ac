/*
 * Sticky-header adapter for UnhealthyRecord rows that creates a RecordViewHolder for each item
 * view. The constructor passes itemInflater and layoutId to StickyHeaderAdapter and keeps
 * layoutInflater in the package-visible inflater field.
 */
package com.dortatec.iop.manager.unhealthycar.records;

import android.view.LayoutInflater;
import android.view.View;

import com.dortatec.iop.api.services.unhealthy.objects.UnhealthyRecord;
import com.dortatec.iop.widgets.adapter.ItemViewHolder;
import com.dortatec.iop.widgets.recycler.StickyHeaderAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class RecordAdapter extends StickyHeaderAdapter<UnhealthyRecord> {

    final LayoutInflater inflater;

    RecordAdapter(LayoutInflater layoutInflater, LayoutInflater itemInflater, int layoutId) {
        super(itemInflater, layoutId);
        this.inflater = layoutInflater;
    }

    @Override
    public ItemViewHolder newHolder(View view) {
        // Routes the base class factory to newViewHolder so both return the same holder type.
        return newViewHolder(view);
    }

    public RecordViewHolder newViewHolder(View view) {
        Intrinsics.checkParameterIsNotNull(view, "itemView");
        return new RecordViewHolder(view);
    }
}

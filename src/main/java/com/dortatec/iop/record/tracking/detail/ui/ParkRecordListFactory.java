/*
 * Abstract pull-to-refresh list of ParkRecord items whose only contribution is its adapter:
 * createAdapter builds a RecordListAdapter, so row and section-header views come from that class
 * while subclasses supply the rest.
 */
package com.dortatec.iop.record.tracking.detail.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.services.traffic.objects.ParkRecord;
import com.dortatec.iop.base.list.PullRefreshListView;
import com.dortatec.iop.widgets.adapter.DataListAdapter;

public abstract class ParkRecordListFactory extends PullRefreshListView.BasePullRefreshListView<ParkRecord> {

    @Override
    protected DataListAdapter<? extends RecyclerView.ViewHolder, ParkRecord> createAdapter(Context context, LayoutInflater inflater) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // Both arguments are checked non-null above; the adapter's constructor takes the inflater
        // first and the context second.
        return new RecordListAdapter(inflater, context);
    }
}

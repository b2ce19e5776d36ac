/*
 * Sets up the pull-to-refresh list for vehicle basic info: rows come from BasicInfoAdapter, and
 * the RecyclerView gets spacing, top padding and the empty-record message.
 */
package com.dortatec.iop.record.tracking.detail.basic;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.services.traffic.objects.VehicleBasicInfo;
import com.dortatec.iop.base.list.PullRefreshListView;
import com.dortatec.iop.widgets.adapter.DataListAdapter;
import com.dortatec.iopcommon.R;

public abstract class BasicInfoListView extends PullRefreshListView.BasePullRefreshListView<VehicleBasicInfo> {
    @Override
    protected DataListAdapter<? extends RecyclerView.ViewHolder, VehicleBasicInfo> createAdapter(Context context, LayoutInflater inflater) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        return new BasicInfoAdapter(inflater, context);
    }

    @Override
    protected void addDivider(Context context, RecyclerView recyclerView) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(recyclerView, "recyclerView");
        addSpacingDivider(context, recyclerView);
        // The empty text is set in this hook as well, so it is in place whenever the base class
        // calls addDivider on the RecyclerView.
        applyTopPadding(context, recyclerView);
        setEmptyText(R.string.empty_consumption_record);
    }
}

package com.dortatec.iop.record.tracking.detail.basic;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import b.d.b.i;

import com.dortatec.iop.api.services.traffic.objects.VehicleBasicInfo;
import com.dortatec.iop.base.list.PullRefreshListView;
import com.dortatec.iop.widgets.adapter.DataListAdapter;
import com.dortatec.iopcommon.R;

/**
 * Supplies the adapter, spacing and empty text for the basic-info list; subclasses provide the
 * refresh behaviour.
 */
public abstract class BasicInfoListView extends PullRefreshListView.BasePullRefreshListView<VehicleBasicInfo> {
    @Override
    protected DataListAdapter<? extends RecyclerView.ViewHolder, VehicleBasicInfo> createAdapter(Context context, LayoutInflater inflater) {
        i.b(context, "context");
        i.b(inflater, "inflater");
        return new BasicInfoAdapter(inflater, context);
    }

    @Override
    protected void addDivider(Context context, RecyclerView recyclerView) {
        i.b(context, "context");
        i.b(recyclerView, "recyclerView");
        // Spacing is added before the top padding, and the empty text is the consumption-record
        // string.
        addSpacingDivider(context, recyclerView);
        applyTopPadding(context, recyclerView);
        setEmptyText(R.string.empty_consumption_record);
    }
}

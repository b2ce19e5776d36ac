/*
 * Binds the abstract pull-to-refresh list of ParkRecord items to a ParkRecordAdapter, so concrete
 * subclasses only supply the remaining list behaviour.
 */
package com.dortatec.iop.record.traffic.abnormal;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import com.dortatec.iop.api.services.traffic.objects.ParkRecord;
import com.dortatec.iop.base.list.PullRefreshListView;
import com.dortatec.iop.record.traffic.ParkRecordAdapter;
import com.dortatec.iop.widgets.adapter.DataListAdapter;

public abstract class AbnormalRecordListView extends PullRefreshListView.BasePullRefreshListView<ParkRecord> {

    /**
     * Creates a new adapter on each call from the given context and inflater.
     */
    @Override
    protected DataListAdapter<? extends RecyclerView.ViewHolder, ParkRecord> createAdapter(Context context, LayoutInflater inflater) {
        return new ParkRecordAdapter(context, inflater);
    }
}

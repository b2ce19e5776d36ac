/*
 * Base list fragment for traffic records that only supplies the row adapter, a ParkRecordAdapter;
 * subclasses stay abstract and load the data.
 */
package com.dortatec.iop.record.traffic.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import com.dortatec.iop.api.services.traffic.objects.ParkRecord;
import com.dortatec.iop.base.list.PullRefreshListView;
import com.dortatec.iop.record.traffic.ParkRecordAdapter;
import com.dortatec.iop.widgets.adapter.DataListAdapter;

/**
 * List view of the traffic records; subclasses load the data.
 */
public abstract class TrafficRecordListFragment extends PullRefreshListView.BasePullRefreshListView<ParkRecord> {

    @Override
    protected DataListAdapter<? extends RecyclerView.ViewHolder, ParkRecord> createAdapter(Context context, LayoutInflater inflater) {
        // A new adapter is built on each call with the given context and inflater.
        return new ParkRecordAdapter(context, inflater);
    }
}

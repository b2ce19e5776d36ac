/*
 * Supplies the list view behaviour for consumption orders: an adapter that inflates one row layout
 * per ParkingOrder and binds it with ConsumptionViewHolder, plus spacing, top padding and an
 * empty-list message. setRefreshing is left abstract for the owning fragment, which connects it to
 * its presenter.
 */
package com.dortatec.iop.record.tracking.detail.consumption;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dortatec.iop.api.services.mall.objects.ParkingOrder;
import com.dortatec.iop.base.list.PullRefreshListView;
import com.dortatec.iop.widgets.adapter.DataListAdapter;
import com.dortatec.iopcommon.R;

public abstract class ConsumptionListFragment extends PullRefreshListView.BasePullRefreshListView<ParkingOrder> {

    @Override
    protected DataListAdapter<? extends RecyclerView.ViewHolder, ParkingOrder> createAdapter(Context context, LayoutInflater inflater) {
        return new ConsumptionAdapter(inflater);
    }

    @Override
    protected void addDivider(Context context, RecyclerView recyclerView) {
        // This hook sets up more than the divider: top padding and the empty-list text are applied
        // here too.
        addSpacingDivider(context, recyclerView);
        applyTopPadding(context, recyclerView);
        setEmptyText(R.string.empty_consumption_record);
    }

    public final class ConsumptionAdapter extends DataListAdapter<ConsumptionViewHolder, ParkingOrder> {
        final LayoutInflater inflater;

        public ConsumptionAdapter(LayoutInflater inflater) {
            super();
            this.inflater = inflater;
        }

        @Override
        public ConsumptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row shares one layout, so viewType is unused. The row is not attached to
            // parent because RecyclerView does that itself.
            return new ConsumptionViewHolder(inflater.inflate(R.layout.item_recycler_consumption_record, parent, false));
        }

        @Override
        public void onBindViewHolder(ConsumptionViewHolder holder, int position) {
            holder.bind(getItem(position));
        }
    }
}

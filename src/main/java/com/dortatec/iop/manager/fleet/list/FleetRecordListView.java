/*
 * Pull-to-refresh list of fleet records. It builds the list's adapter, wires the add button and
 * record clicks to abstract callbacks, and uses the divider hook to also set top padding and the
 * empty-list text. Each row shows the first park's name, the status text and colour, and the start
 * and end times joined with "~".
 */
package com.dortatec.iop.manager.fleet.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dortatec.iop.api.services.advanced.objects.FleetRecord;
import com.dortatec.iop.base.list.PullRefreshListView;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.widgets.adapter.CachedViewHolder;
import com.dortatec.iop.widgets.adapter.DataBindingAdapter;
import com.dortatec.iop.widgets.adapter.DataListAdapter;
import com.dortatec.iopcommon.R;
import com.phillipcalvin.iconbutton.IconButton;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * 车辆绑定记录
 */
public interface FleetRecordListView extends PullRefreshListView<FleetRecord> {

    abstract class AbstractFleetRecordListView extends
            BasePullRefreshListView<FleetRecord> implements
            FleetRecordListView {

        public abstract void onItemClick(FleetRecord record);

        public abstract void onAddClick();

        @Override
        public void initViews(final View view) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            // super.initViews runs before the add button is looked up and wired.
            super.initViews(view);
            final IconButton add = (IconButton) view.findViewById(R.id.add_fleet);
            add.setOnClickListener((v) -> onAddClick());
        }

        @Override
        protected DataListAdapter<? extends RecyclerView.ViewHolder, FleetRecord> createAdapter(
                final Context context,
                final LayoutInflater inflater) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(inflater, "inflater");
            final FleetRecordAdapter adapter =
                    new FleetRecordAdapter(inflater, inflater, R.layout.item_recycler_fleet_record);
            // The click callback returns Unit.INSTANCE because the adapter takes a function with a
            // Unit result. Only the record is passed on; the position is ignored.
            adapter.setOnItemClick((position, record) -> {
                onItemClick(record);
                return Unit.INSTANCE;
            });
            return adapter;
        }

        @Override
        protected void addDivider(final Context context, final RecyclerView recyclerView) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(recyclerView, "recyclerView");
            // Besides adding the divider, this hook applies top padding and sets the text shown
            // when the list is empty.
            super.addDivider(context, recyclerView);
            super.applyTopPadding(context, recyclerView);
            setEmptyText(R.string.empty_motorcade_record);
        }


        public final class FleetRecordAdapter extends DataBindingAdapter<FleetRecord> {

            private final LayoutInflater recordInflater;

            FleetRecordAdapter(final LayoutInflater recordInflater, final LayoutInflater inflater,
                    final int resId) {
                super(inflater, resId, null, 4, null);
                this.recordInflater = recordInflater;
            }

            @Override
            public void bindItem(final CachedViewHolder holder, final int position,
                    final FleetRecord record) {
                Intrinsics.checkParameterIsNotNull(holder, "holder");
                Intrinsics.checkParameterIsNotNull(record, "record");
                // Like the detail screen, this reads only the first park, so each record needs at
                // least one park.
                holder.setText2(R.id.park_name, record.getParks().get(0).getParkingName());
                final TextView status = (TextView) holder.findView(R.id.status);
                status.setText(record.getStatus().getResId());
                // Both the status text and its colour come from the record's status, as resource
                // ids.
                status.setTextColor(AndroidExtensionsKt.getColor(record.getStatus().getColorId()));
                // The time is the start and end times joined by "~", for example start~end.
                holder.setText2(R.id.fleet_time,
                        com.githang.android.snippet.util.TextUtil.join("~", record.getStartTime(), record.getEndTime()));
            }
        }
    }
}

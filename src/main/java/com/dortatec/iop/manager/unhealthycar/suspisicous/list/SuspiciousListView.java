/*
 * Adapts the generic pull-refresh list to suspicious cars. It supplies a SuspiciousCarAdapter
 * whose item clicks go to the abstract onCarClicked, and it pads the list vertically with an
 * empty-state message. A subclass only has to decide what a click on a car does.
 */
package com.dortatec.iop.manager.unhealthycar.suspisicous.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import com.dortatec.iop.api.services.unhealthy.objects.SuspiciousCar;
import com.dortatec.iop.base.list.PullRefreshListView;
import com.dortatec.iop.widgets.adapter.DataListAdapter;
import com.dortatec.iopcommon.R;

public interface SuspiciousListView extends PullRefreshListView<SuspiciousCar> {

    abstract class SuspiciousListViewImpl extends PullRefreshListView.BasePullRefreshListView<SuspiciousCar>
        implements SuspiciousListView {

        @Override
        protected DataListAdapter<? extends RecyclerView.ViewHolder, SuspiciousCar> createAdapter(Context context, final LayoutInflater inflater) {
            // The same inflater is passed for both adapter constructor arguments.
            final SuspiciousCarAdapter adapter = new SuspiciousCarAdapter(inflater, inflater, R.layout.item_recycler_suspicious_car);
            // The click callback drops the position and forwards only the car.
            adapter.setOnItemClick(new Function2<Integer, SuspiciousCar, Unit>() {
                @Override
                public Unit invoke(Integer position, SuspiciousCar data) {
                    onCarClicked(data);
                    return Unit.INSTANCE;
                }
            });
            return adapter;
        }

        @Override
        protected void addDivider(Context context, RecyclerView recyclerView) {
            super.addDivider(context, recyclerView);

            // common_padding is applied to the top and bottom. With clipToPadding off, rows scroll
            // through that space instead of being cut at the padded edge.
            final int padding = context.getResources().getDimensionPixelSize(R.dimen.common_padding);
            recyclerView.setPadding(0, padding, 0, padding);
            recyclerView.setClipToPadding(false);
            // The empty-list text is set here, after the base divider setup, so it applies
            // whenever this list is built.
            setEmptyText(R.string.empty_suspicious_car);
        }

        public abstract void onCarClicked(SuspiciousCar car);
    }
}

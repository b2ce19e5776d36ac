/*
 * List view for charge records that sets the empty-state text and supplies ChargeRecordAdapter
 * with the charge row layout. It hides the header and spaces rows with 12dp vertical padding and a
 * 1px divider. The class is abstract, and ChargeRecordFragment subclasses it anonymously to supply
 * setRefreshing.
 */
package com.dortatec.iop.record.personnelaccount;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.dortatec.iop.api.services.bill.objects.KeeperChargeRecord;
import com.dortatec.iop.base.list.PullRefreshListView;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.widgets.DividerItemDecoration;
import com.dortatec.iop.widgets.adapter.DataListAdapter;
import com.dortatec.iopcommon.R;

public interface ChargeRecordView extends PullRefreshListView<KeeperChargeRecord> {

    abstract class ChargeRecordViewImpl extends BasePullRefreshListView<KeeperChargeRecord> implements ChargeRecordView {

        @Override
        public void initViews(View view) {
            super.initViews(view);
            setEmptyText(R.string.empty_charge_record);
        }

        @Override
        protected DataListAdapter<? extends RecyclerView.ViewHolder, KeeperChargeRecord> createAdapter(Context context, LayoutInflater inflater) {
            // The same inflater is passed for both adapter parameters.
            return new ChargeRecordAdapter(inflater, inflater, R.layout.item_recycler_charge);
        }

        protected boolean isHeaderVisible() {
            return false;
        }

        @Override
        protected void addDivider(Context context, RecyclerView recyclerView) {
            // 12dp, converted to pixels, pads the top and bottom. Turning clipToPadding off lets
            // rows scroll through the padded area instead of being cut at its edge.
            int padding = (int) AndroidExtensionsKt.dpToPx(12);
            recyclerView.setPadding(0, padding, 0, padding);
            recyclerView.setClipToPadding(false);

            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, 1);
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.divider_height_1px);
            // A missing drawable fails at once with a NullPointerException rather than leaving the
            // decoration without a drawable.
            if (drawable == null) {
                throw new NullPointerException();
            }
            dividerItemDecoration.setDrawable(drawable);
            recyclerView.addItemDecoration(dividerItemDecoration);
        }
    }
}

/*
 * Defines the view side of the payment-record list and a base implementation that builds its
 * adapter. Item clicks from the adapter are routed to onRecordClick, and the empty-list text is
 * set when the divider is added.
 */
package com.dortatec.iop.record.payment.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.services.bill.objects.PayRecord;
import com.dortatec.iop.base.list.PullRefreshListView;
import com.dortatec.iop.widgets.adapter.DataListAdapter;
import com.dortatec.iopcommon.R;

public interface PayRecordListView extends PullRefreshListView<PayRecord> {

    void showMessage(int messageId);

    void onRecordClick(PayRecord record);

    void hideLoading();

    abstract class PayRecordListBaseView extends BasePullRefreshListView<PayRecord>
            implements PayRecordListView {

        @Override
        protected DataListAdapter<? extends RecyclerView.ViewHolder, PayRecord>
        createAdapter(Context context, LayoutInflater inflater) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(inflater, "inflater");
            // The same inflater serves both items and sticky headers, and the payment-record item
            // layout is passed as the header layout.
            final PayRecordAdapter adapter = new PayRecordAdapter(inflater, inflater,
                    R.layout.item_recycler_pay_record);
            adapter.setOnItemClick((position, data) -> {
                onRecordClick(data);
                // The click callback must return Unit because the adapter's listener is a Kotlin
                // function type.
                return Unit.INSTANCE;
            });
            return adapter;
        }

        @Override
        protected void addDivider(Context context, RecyclerView recyclerView) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(recyclerView, "recyclerView");
            super.addDivider(context, recyclerView);
            // Set after the base divider setup, so the empty state shows the payment-record
            // message.
            setEmptyText(R.string.empty_pay_record);
        }
    }
}

/*
 * Supplies the payment-record list with its item holders. The sticky-header base class receives
 * the header inflater and layout, and newHolder wraps each item view it is given in a
 * PayRecordViewHolder.
 */
package com.dortatec.iop.record.payment.list;

import android.view.LayoutInflater;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.services.bill.objects.PayRecord;
import com.dortatec.iop.widgets.adapter.ItemViewHolder;
import com.dortatec.iop.widgets.recycler.StickyHeaderAdapter;

/**
 * 结算记录列表适配器
 */
public final class PayRecordAdapter extends StickyHeaderAdapter<PayRecord> {

    final LayoutInflater inflater;

    PayRecordAdapter(LayoutInflater inflater, LayoutInflater stickInflater, int stickyHeaderLayout) {
        super(stickInflater, stickyHeaderLayout);
        this.inflater = inflater;
    }

    @Override
    public ItemViewHolder newHolder(View view) {
        return createHolder(view);
    }

    /**
     * Throws on a null view before building the holder, whose field initialisers look up child
     * views from it.
     */
    public PayRecordViewHolder createHolder(View itemView) {
        Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        return new PayRecordViewHolder(itemView);
    }
}

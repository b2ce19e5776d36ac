/*
 * Click adapter for vehicle search results that reuses IssueRecordViewHolder, so search rows bind
 * the same way as rows in the issue record list.
 */
package com.dortatec.iop.coupon.issuesearch;

import android.view.LayoutInflater;
import android.view.View;

import com.dortatec.iop.api.services.coupon.objects.IssueRecord;
import com.dortatec.iop.coupon.issuerecord.IssueRecordViewHolder;
import com.dortatec.iop.widgets.adapter.InflatingClickAdapter;
import com.dortatec.iop.widgets.adapter.ItemViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class IssueSearchAdapter extends InflatingClickAdapter<IssueRecord> {
    final LayoutInflater inflater;

    /**
     * As in the record list adapter, the second inflater goes to the superclass and the first is
     * kept in the field.
     */
    IssueSearchAdapter(LayoutInflater layoutInflater, LayoutInflater layoutInflater2, int layoutId) {
        super(layoutInflater2, layoutId);
        this.inflater = layoutInflater;
    }

    /**
     * Throws on a null row view, then wraps it in the shared holder that finds the vehicle, value,
     * time and state views.
     */
    public IssueRecordViewHolder createViewHolder(View view) {
        Intrinsics.checkParameterIsNotNull(view, "itemView");
        return new IssueRecordViewHolder(view);
    }

    @Override
    public ItemViewHolder newHolder(View view) {
        return createViewHolder(view);
    }
}

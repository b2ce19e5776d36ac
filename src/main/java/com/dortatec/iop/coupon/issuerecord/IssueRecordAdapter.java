/*
 * List adapter with sticky headers for issue records that wraps each row view in an
 * IssueRecordViewHolder.
 */
package com.dortatec.iop.coupon.issuerecord;

import android.view.LayoutInflater;
import android.view.View;

import com.dortatec.iop.api.services.coupon.objects.IssueRecord;
import com.dortatec.iop.widgets.adapter.ItemViewHolder;
import com.dortatec.iop.widgets.recycler.StickyHeaderAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class IssueRecordAdapter extends StickyHeaderAdapter<IssueRecord> {
    final LayoutInflater inflater;

    /**
     * Package-private; IssueRecordView passes the same inflater for both arguments, along with the
     * coupon issue item layout.
     */
    IssueRecordAdapter(LayoutInflater layoutInflater, LayoutInflater layoutInflater2, int layoutId) {
        // The second inflater argument is the one handed to the superclass.
        super(layoutInflater2, layoutId);
        this.inflater = layoutInflater;
    }

    /**
     * Throws if the row view is null, then builds the holder, which looks up its four text views
     * once.
     */
    public IssueRecordViewHolder createViewHolder(View view) {
        Intrinsics.checkParameterIsNotNull(view, "itemView");
        return new IssueRecordViewHolder(view);
    }

    /**
     * The base adapter calls this for each new row, and it delegates so the holder type stays
     * IssueRecordViewHolder.
     */
    @Override
    public ItemViewHolder newHolder(View view) {
        return createViewHolder(view);
    }
}

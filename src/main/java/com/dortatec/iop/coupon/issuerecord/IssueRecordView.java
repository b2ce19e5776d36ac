/*
 * Defines the issue record list view and a base class that builds its adapter. The adapter uses
 * the coupon issue item layout, and its item click opens the record's detail page through
 * CouponRouter. Subclasses supply getActivity, which the click handler reads at click time.
 */
package com.dortatec.iop.coupon.issuerecord;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;

import com.dortatec.iop.api.services.coupon.objects.IssueRecord;
import com.dortatec.iop.base.list.PullRefreshListView;
import com.dortatec.iop.coupon.CouponRouter;
import com.dortatec.iop.widgets.adapter.DataListAdapter;
import com.dortatec.iop.widgets.recycler.StickyHeaderAdapter;
import com.dortatec.iopcommon.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public interface IssueRecordView extends PullRefreshListView<IssueRecord> {
    /**
     * Host activity, used as the starting point for navigation when a row is clicked.
     */
    Activity getActivity();

    public static abstract class AbstractIssueRecordView extends PullRefreshListView.BasePullRefreshListView<IssueRecord> implements IssueRecordView {
        @Override
        public DataListAdapter createAdapter(Context context, LayoutInflater layoutInflater) {
            // The cast assumes the sticky-header adapter is also a DataListAdapter, which the base
            // view expects.
            return (DataListAdapter) createRecordAdapter(context, layoutInflater);
        }

        protected StickyHeaderAdapter<IssueRecord> createRecordAdapter(Context context, LayoutInflater layoutInflater) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
            // The same inflater fills both constructor slots.
            IssueRecordAdapter issueRecordAdapter = new IssueRecordAdapter(layoutInflater, layoutInflater, R.layout.item_recycler_coupon_issue);
            // Opens the detail page of the clicked record
            issueRecordAdapter.setOnItemClick(new Function2<Integer, IssueRecord, Unit>() {
                @Override
                public Unit invoke(Integer position, IssueRecord data) {
                    CouponRouter.instance.openIssueDetail(getActivity(), data);
                    return Unit.INSTANCE;
                }
            });
            return issueRecordAdapter;
        }
    }
}

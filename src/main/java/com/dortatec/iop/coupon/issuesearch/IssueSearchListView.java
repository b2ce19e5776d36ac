/*
 * Recycler list view for issued-coupon search results. It supplies the adapter, whose item click
 * opens the issue detail page, sets the empty-list message and adds a 1px divider between rows.
 * SearchIssueActivity provides getActivity and onLoadMore through an anonymous subclass.
 */
package com.dortatec.iop.coupon.issuesearch;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.dortatec.iop.api.services.coupon.objects.IssueRecord;
import com.dortatec.iop.base.list.RecyclerListView;
import com.dortatec.iop.coupon.CouponRouter;
import com.dortatec.iop.widgets.DividerItemDecoration;
import com.dortatec.iop.widgets.adapter.DataListAdapter;
import com.dortatec.iop.widgets.adapter.InflatingClickAdapter;
import com.dortatec.iopcommon.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public abstract class IssueSearchListView extends RecyclerListView.BaseRecyclerListView {
    @Override
    public DataListAdapter createAdapter(LayoutInflater layoutInflater) {
        // The cast assumes the click adapter is also the DataListAdapter type the base list
        // expects.
        return (DataListAdapter) createIssueAdapter(layoutInflater);
    }

    @Override
    public void initViews(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        // Base setup runs first, and only the empty-state message is changed afterwards.
        super.initViews(view);
        setEmptyText(R.string.empty_issue_coupon_record);
    }

    public InflatingClickAdapter<IssueRecord> createIssueAdapter(LayoutInflater layoutInflater) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        // The same inflater fills both constructor slots, with the same item layout as the issue
        // record list.
        IssueSearchAdapter issueSearchAdapter = new IssueSearchAdapter(layoutInflater, layoutInflater, R.layout.item_recycler_coupon_issue);
        // Opens the detail page of the clicked record
        issueSearchAdapter.setOnItemClick(new Function2<Integer, IssueRecord, Unit>() {
            @Override
            public Unit invoke(Integer position, IssueRecord data) {
                // getActivity is read at click time, so it resolves to the hosting activity.
                CouponRouter.instance.openIssueDetail(getActivity(), data);
                return Unit.INSTANCE;
            }
        });
        return issueSearchAdapter;
    }

    @Override
    public void configureRecyclerView(Context context, RecyclerView recyclerView) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(recyclerView, "recyclerView");
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, 1);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.divider_height_1px);
        // A missing divider drawable throws a NullPointerException here, before any decoration is
        // added.
        if (drawable == null) {
            Intrinsics.throwNpe();
        }
        Intrinsics.checkExpressionValueIsNotNull(drawable, "ContextCompat.getDrawabl…ble.divider_height_1px)!!");
        dividerItemDecoration.setDrawable(drawable);
        recyclerView.addItemDecoration(dividerItemDecoration);
    }
}

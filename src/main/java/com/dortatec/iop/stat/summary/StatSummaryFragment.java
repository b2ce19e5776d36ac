/*
 * Shows a bordered summary list made of one header row and item rows with left, middle and right
 * texts. setValues stores three ints for the header and forces a rebind, and setItems hands rows
 * to the adapter. Both work before the view exists, because the adapter lives as long as the
 * fragment. onViewCreated attaches the adapter, and a per-fragment map caches view lookups until
 * onDestroyView clears it.
 */
package com.dortatec.iop.stat.summary;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.base.fragment.LoadingDialogFragment;
import com.dortatec.iop.summary.ParkHeaderViewHolder;
import com.dortatec.iop.summary.SummaryParkAdapter;
import com.dortatec.iop.summary.chart.SummaryItemHolder;
import com.dortatec.iop.widgets.DividerItemDecoration;
import com.dortatec.iopcommon.R;

import java.util.HashMap;
import java.util.List;

public final class StatSummaryFragment extends LoadingDialogFragment {
    /**
     * Must stay declared above adapter: field initializers run top to bottom, and the adapter's
     * initializer reads this field, which would still be null if it came later.
     */
    private final SummaryParkAdapter.ItemBinder<StatSummaryItem> callback = new SummaryParkAdapter.ItemBinder<StatSummaryItem>() {
        @Override
        public void bindHeader(ParkHeaderViewHolder holder) {
            Intrinsics.checkParameterIsNotNull(holder, "holder");
            // The header reads the current fields at bind time; setValues rebinds it.
            holder.bindLabels(leftValue, middleValue, rightValue);
        }

        @Override
        public void bindItem(SummaryItemHolder holder, StatSummaryItem data) {
            Intrinsics.checkParameterIsNotNull(holder, "holder");
            Intrinsics.checkParameterIsNotNull(data, "data");
            // Each item row shows the item's three strings as given, and the left one may be null.
            holder.bind(data.getLeftText(), data.getMiddleText(), data.getRightText());
        }
    };
    /**
     * The inflater is supplied through a function, so getLayoutInflater runs only when the adapter
     * invokes it, not while this field is initialized.
     */
    private final SummaryParkAdapter<StatSummaryItem> adapter = new SummaryParkAdapter<>(this.callback, new Function0<LayoutInflater>() {
        @Override
        public LayoutInflater invoke() {
            LayoutInflater layoutInflater = StatSummaryFragment.this.getLayoutInflater();
            Intrinsics.checkExpressionValueIsNotNull(layoutInflater, "layoutInflater");
            return layoutInflater;
        }
    });
    /**
     * The header values start at 0 and change only through setValues.
     */
    private int leftValue;
    private int middleValue;
    private int rightValue;
    private HashMap viewCache;

    public static final class StatSummaryItem {
        private final String leftText;
        private final String middleText;
        private final String rightText;

        /**
         * Only middle and right are checked, so the left text may be null.
         */
        public StatSummaryItem(String str, String str2, String str3) {
            Intrinsics.checkParameterIsNotNull(str2, "middle");
            Intrinsics.checkParameterIsNotNull(str3, "right");
            this.leftText = str;
            this.middleText = str2;
            this.rightText = str3;
        }

        public final String getLeftText() {
            return this.leftText;
        }

        public final String getMiddleText() {
            return this.middleText;
        }

        public final String getRightText() {
            return this.rightText;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.recycler_view, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, bundle);
        View findViewById = view.findViewById(R.id.recycler_view);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.recycler_view)");
        RecyclerView recyclerView = (RecyclerView) findViewById;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        Context context = getContext();
        // With no context, the adapter is never attached, so setValues and setItems update state
        // that nothing displays.
        if (context != null) {
            recyclerView.addItemDecoration((RecyclerView.ItemDecoration) new DividerItemDecoration(context, 1));
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setBackgroundResource(R.drawable.round_2dp_stroke_1px);
            recyclerView.setAdapter(this.adapter);
        }
    }

    /**
     * Stores the values and asks the adapter to rebind so the header shows them.
     */
    public final void setValues(int left, int middle, int right) {
        this.leftValue = left;
        this.middleValue = middle;
        this.rightValue = right;
        this.adapter.notifyDataSetChanged();
    }

    public final void setItems(List<StatSummaryItem> list) {
        this.adapter.setItems(list);
    }

    // Looks up views by id once and keeps them for later calls.
    @Override
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        // A missing or null entry triggers a fresh lookup, so an id absent from the view is
        // searched for again on each call.
        if (view == null) {
            View view2 = getView();
            // When there is no view yet, or none any more, null is returned and nothing is cached.
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after teardown, so views from the old hierarchy are not handed out for a
        // recreated view.
        clearViewCache();
    }
}

/*
 * Abstract fragment that shows a vertical list of bar rows, with a pair of legend labels above
 * them and a placeholder shown instead when there are no items. onCreateView inflates the layout,
 * and onViewCreated looks up the views and attaches a RecyclerView to an anonymous
 * DataListAdapter, which hands each row to the subclass through bindItem. setData pushes items
 * into that adapter and, once a view exists, updateNoDataVisibility switches between the
 * placeholder and the legends. findCachedView keeps a lazily created map from view id to view,
 * which onDestroyView clears.
 */
package com.dortatec.iop.widgets.bars;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.base.fragment.LoadingDialogFragment;
import com.dortatec.iop.widgets.DividerItemDecoration;
import com.dortatec.iop.widgets.adapter.DataListAdapter;
import com.dortatec.iopcommon.R;

import java.util.HashMap;
import java.util.List;

public abstract class BarChartFragment<T> extends LoadingDialogFragment {
    /**
     * The view fields are assigned only in onViewCreated, so setLegends and updateNoDataVisibility
     * throw UninitializedPropertyAccessException if they run before the first view is created.
     */
    private View barLegends;
    private TextView leftLegend;
    private TextView rightLegend;
    private RecyclerView recyclerView;
    private View noData;
    /**
     * Map from view id to the view found under it; created on the first findCachedView call and
     * emptied when the view is destroyed.
     */
    private HashMap _$_findViewCache;
    /**
     * Created with the fragment rather than with its view, so items set through setData are kept
     * when the view is destroyed and re-created, and onViewCreated reattaches the same adapter.
     */
    private DataListAdapter<BarViewHolder, T> adapter = new DataListAdapter<BarViewHolder, T>() {
        @Override
        public BarViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
            BarViewHolder.Companion companion = BarViewHolder.Companion;
            // attachToRoot is false because RecyclerView adds each row view to itself when it lays
            // out the holder.
            View view = BarChartFragment.this.getLayoutInflater().inflate(R.layout.item_recycler_bars, viewGroup, false);
            Intrinsics.checkExpressionValueIsNotNull(view, "layoutInflater.inflate(R\u2026cler_bars, parent, false)");
            return new BarViewHolder(view);
        }

        @Override
        public void onBindViewHolder(BarViewHolder barViewHolder, int i) {
            Intrinsics.checkParameterIsNotNull(barViewHolder, "holder");
            // The adapter position is passed on so the subclass can number rows;
            // BarViewHolder.bind turns position 0 into the label number 1.
            BarChartFragment.this.bindItem(barViewHolder, getItem(i), i);
        }
    };

    /**
     * Called on every bind, and RecyclerView reuses holders, so an implementation must set every
     * part of the row and not rely on values left from an earlier item.
     */
    public abstract void bindItem(BarViewHolder barViewHolder, T t, int i);

    @Override
    public void clearViewCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns null without caching anything while the fragment has no view; a null result of
     * findViewById is stored, but the null check below looks it up again on the next call.
     */
    @Override
    public View findCachedView(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        HashMap hashMap = this._$_findViewCache;
        View view = (View) hashMap.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            hashMap.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super so the cache no longer hands out views from the destroyed layout once a
        // new view is created.
        clearViewCache();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_double_bar, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, bundle);
        View findViewById = view.findViewById(R.id.bar_legends);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.bar_legends)");
        this.barLegends = findViewById;
        View findViewById2 = view.findViewById(R.id.bar_legend_left);
        Intrinsics.checkExpressionValueIsNotNull(findViewById2, "view.findViewById(R.id.bar_legend_left)");
        this.leftLegend = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.bar_legend_right);
        Intrinsics.checkExpressionValueIsNotNull(findViewById3, "view.findViewById(R.id.bar_legend_right)");
        this.rightLegend = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.recycler_view_bars);
        Intrinsics.checkExpressionValueIsNotNull(findViewById4, "view.findViewById(R.id.recycler_view_bars)");
        this.recyclerView = (RecyclerView) findViewById4;
        View findViewById5 = view.findViewById(R.id.no_data);
        Intrinsics.checkExpressionValueIsNotNull(findViewById5, "view.findViewById(R.id.no_data)");
        this.noData = findViewById5;
        RecyclerView recyclerView2 = this.recyclerView;
        if (recyclerView2 == null) {
            // These checks only throw when the field was never assigned; here the field was set
            // just above, so they pass.
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
        }
        // With nested scrolling off, the list does not take part in nested scrolling with an
        // enclosing scrolling container.
        recyclerView2.setNestedScrollingEnabled(false);
        RecyclerView recyclerView3 = this.recyclerView;
        if (recyclerView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
        }
        recyclerView3.setLayoutManager(new LinearLayoutManager(getContext()));
        // This drawable is drawn between rows by the decoration; a missing resource or a null
        // context (fragment detached) ends in a NullPointerException.
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.divider_height_20dp_transparent, null);
        if (drawable == null) {
            Intrinsics.throwNpe();
        }
        Context context = getContext();
        if (context == null) {
            Intrinsics.throwNpe();
        }
        Intrinsics.checkExpressionValueIsNotNull((Object) context, "context!!");
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, 1);
        Intrinsics.checkExpressionValueIsNotNull((Object) drawable, "drawable");
        dividerItemDecoration.setDrawable(drawable);
        RecyclerView recyclerView4 = this.recyclerView;
        if (recyclerView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
        }
        recyclerView4.addItemDecoration((RecyclerView.ItemDecoration) dividerItemDecoration);
        RecyclerView recyclerView5 = this.recyclerView;
        if (recyclerView5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
        }
        recyclerView5.setFocusableInTouchMode(false);
        RecyclerView recyclerView6 = this.recyclerView;
        if (recyclerView6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
        }
        recyclerView6.setAdapter(this.adapter);
        // Needed as well as the call in setData, because items set before the view existed skipped
        // the visibility update.
        updateNoDataVisibility();
    }

    /**
     * Both arguments are string resource ids passed to TextView.setText(int).
     */
    public final void setLegends(int i, int i2) {
        TextView textView = this.leftLegend;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("leftLegend");
        }
        textView.setText(i);
        TextView textView2 = this.rightLegend;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rightLegend");
        }
        textView2.setText(i2);
    }

    /**
     * Items may arrive before or after the view exists; visibility is only touched while the
     * fragment has a view, and onViewCreated applies it otherwise.
     */
    public void setData(List<? extends T> list) {
        this.adapter.setItems(list);
        if (getView() != null) {
            updateNoDataVisibility();
        }
    }

    // Shows the empty placeholder instead of the legends when there are no items.
    private final void updateNoDataVisibility() {
        if (this.adapter.isEmpty()) {
            View view = this.noData;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("noData");
            }
            view.setVisibility(View.VISIBLE);
            View view2 = this.barLegends;
            if (view2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("barLegends");
            }
            view2.setVisibility(View.GONE);
            return;
        }
        View view3 = this.noData;
        if (view3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("noData");
        }
        view3.setVisibility(View.GONE);
        View view4 = this.barLegends;
        if (view4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("barLegends");
        }
        view4.setVisibility(View.VISIBLE);
    }
}

/*
 * Shows a vertical list of parking-duration rows, each with a name, a value text and a progress
 * bar. Callers pass rows through setItems, which hands them to an adapter held for the fragment's
 * whole life. onViewCreated attaches that adapter to the inflated RecyclerView, and each row is
 * inflated into a ParkDurationHolder and filled by bind. A per-fragment map caches view lookups by
 * id and is emptied when the view is destroyed.
 */
package com.dortatec.iop.stat.summary;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.base.fragment.LoadingDialogFragment;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.widgets.DividerItemDecoration;
import com.dortatec.iop.widgets.adapter.DataListAdapter;
import com.dortatec.iopcommon.R;

import java.util.HashMap;
import java.util.List;

public final class ParkDurationFragment extends LoadingDialogFragment {
    /**
     * Created with the fragment rather than with its view, so rows set before onViewCreated, or
     * kept while the view is destroyed, stay in the adapter and appear once it is attached.
     */
    private final DataListAdapter<ParkDurationHolder, ParkDurationItem> adapter = new DataListAdapter<ParkDurationHolder, ParkDurationItem>(null, 1, null) {
        @Override
        public void onBindViewHolder(ParkDurationHolder parkDurationHolder, int i) {
            Intrinsics.checkParameterIsNotNull(parkDurationHolder, "holder");
            parkDurationHolder.bind((ParkDurationItem) getItem(i));
        }

        @Override
        public ParkDurationHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
            // Inflated against the parent to get its layout params, but not attached, because the
            // RecyclerView adds the row itself.
            View inflate = ParkDurationFragment.this.getLayoutInflater().inflate(R.layout.item_recycler_duration_park_number, viewGroup, false);
            Intrinsics.checkExpressionValueIsNotNull(inflate, "view");
            return new ParkDurationHolder(inflate);
        }
    };
    private HashMap viewCache;

    /**
     * Holds one row's three views, found once per inflated row, so rebinding on scroll only sets
     * text and progress.
     */
    public static final class ParkDurationHolder extends RecyclerView.ViewHolder {
        private final ProgressBar barView;
        private final TextView nameView;
        private final TextView numberView;

        public ParkDurationHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "itemView");
            View findViewById = view.findViewById(R.id.name);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.name)");
            this.nameView = (TextView) findViewById;
            findViewById = view.findViewById(R.id.number);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.number)");
            this.numberView = (TextView) findViewById;
            findViewById = view.findViewById(R.id.bar);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.bar)");
            this.barView = (ProgressBar) findViewById;
        }

        public final void bind(ParkDurationItem parkDurationItem) {
            Intrinsics.checkParameterIsNotNull(parkDurationItem, "data");
            this.nameView.setText((CharSequence) parkDurationItem.getName());
            this.numberView.setText((CharSequence) parkDurationItem.getValue());
            // Progress is passed as stored, and the bar's own maximum decides how full it looks:
            // 40 fills 40% only if that maximum is 100.
            this.barView.setProgress(parkDurationItem.getProgress());
        }
    }

    /**
     * Immutable row data: name and value must be non-null, and progress may be any int.
     */
    public static final class ParkDurationItem {
        private final String name;
        private final int progress;
        private final String value;

        public ParkDurationItem(String str, String str2, int i) {
            Intrinsics.checkParameterIsNotNull(str, "name");
            Intrinsics.checkParameterIsNotNull(str2, "value");
            this.name = str;
            this.value = str2;
            this.progress = i;
        }

        public final String getName() {
            return this.name;
        }

        public final int getProgress() {
            return this.progress;
        }

        public final String getValue() {
            return this.value;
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
        // With no context, the list gets neither the divider nor the adapter, so rows set later
        // stay in the adapter but nothing shows them.
        if (context != null) {
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, 1);
            // The divider drawable is transparent, so the decoration leaves gaps between rows
            // instead of drawing lines.
            dividerItemDecoration.setDrawable(AndroidExtensionsKt.getDrawable(R.drawable.divider_height_20dp_transparent));
            recyclerView.addItemDecoration((RecyclerView.ItemDecoration) dividerItemDecoration);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setAdapter(this.adapter);
        }
    }

    public final void setItems(List<ParkDurationItem> list) {
        Intrinsics.checkParameterIsNotNull(list, "list");
        // Works before or after the view exists, because the adapter outlives the view.
        this.adapter.setItems(list);
    }

    // Looks up views by id once and keeps them for later calls.
    @Override
    public View findCachedView(int i) {
        // The map is created on the first lookup, so a fragment that never looks up views never
        // allocates it.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        // A missing or null entry triggers a fresh lookup; an id absent from the view stores null,
        // so it is searched for again on the next call.
        if (view == null) {
            View view2 = getView();
            // Before onCreateView or after onDestroyView there is no view, so this returns null
            // and caches nothing.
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
        // Emptied after the view is torn down, so views from the old hierarchy are not returned
        // once a new view is created.
        clearViewCache();
    }
}

/*
 * Shows the fleet's parks in a vertical RecyclerView with a divider between rows. Each row shows
 * the park name, a check mark when the park code equals currentId, and a disabled marker when the
 * park is not supported. initViews must run before showParks, because it creates the adapter that
 * showParks fills. A click on a row passes its FleetPark to the abstract onParkSelected.
 */
package com.dortatec.iop.manager.fleet.parks;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.services.advanced.objects.FleetPark;
import com.dortatec.iop.base.list.LoadingView;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.widgets.DividerItemDecoration;
import com.dortatec.iop.widgets.adapter.CachedViewHolder;
import com.dortatec.iop.widgets.adapter.DataBindingAdapter;
import com.dortatec.iopcommon.R;

import java.util.ArrayList;
import java.util.List;

public interface FleetParksView extends LoadingView {

    /**
     * 展示车队车场数据
     *
     * @param list 车队车场集合
     */
    void showParks(ArrayList<FleetPark> list);

    /**
     * Subclasses supply onParkSelected and may call setCurrentId to mark the selected park.
     */
    abstract class FleetParksViewBase extends ActivityLoadingView implements FleetParksView {
        private DataBindingAdapter<FleetPark> adapter;
        private RecyclerView recyclerView;

        /**
         * Only changes what rows show the next time they are bound. Nothing here asks the adapter
         * to rebind, so rows already on screen keep their old check mark until they are rebound.
         */
        public void setCurrentId(String id) {
            this.currentId = id;
        }

        /**
         * Compared with each park's code using Intrinsics.areEqual, which treats two nulls as
         * equal. With a null currentId, a park whose code is also null is shown as checked.
         */
        private String currentId;

        @Override
        public void initViews(View view) {
            final View findViewById = view.findViewById(R.id.recycler_view);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.recycler_view)");
            recyclerView = (RecyclerView)findViewById;

            final RecyclerView recycler = recyclerView;
            if (recycler == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            }

            final View rootView = recycler.getRootView();
            Intrinsics.checkExpressionValueIsNotNull(rootView, "rootView");

            // The layout manager and divider take the context from the recycler's root view, not
            // from the view passed in.
            recycler.setLayoutManager((RecyclerView.LayoutManager)new LinearLayoutManager(rootView.getContext()));
            final View rootView2 = recycler.getRootView();
            Intrinsics.checkExpressionValueIsNotNull(rootView2, "rootView");
            final Context context = rootView2.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "rootView.context");
            final DividerItemDecoration divider = new DividerItemDecoration(context, 1);
            // The divider drawable comes from the divider_height_1px resource and replaces the
            // decoration's default.
            divider.setDrawable(AndroidExtensionsKt.getDrawable(R.drawable.divider_height_1px));
            recycler.addItemDecoration((RecyclerView.ItemDecoration)divider);

            final LayoutInflater inflater = LayoutInflater.from(view.getContext());
            Intrinsics.checkExpressionValueIsNotNull(inflater, "inflater");
            adapter = (DataBindingAdapter<FleetPark>)new DataBindingAdapter<FleetPark>(inflater, R.layout.item_recycler_fleet_choose_park, null, 4, null) {
                @Override
                public void bindItem(CachedViewHolder holder, int position, FleetPark record) {
                    Intrinsics.checkParameterIsNotNull(holder, "holder");
                    Intrinsics.checkParameterIsNotNull(record, "record");

                    // Reads the park with getItem(position) rather than using the record argument,
                    // so the row shows whatever the adapter holds at that position.
                    final FleetPark park = (FleetPark)getItem(position);
                    holder.setText2(R.id.park_name, park.getParkName());
                    holder.setVisible(R.id.isChecked, Intrinsics.areEqual((Object)park.getParkCode(), (Object)currentId));
                    // A park that is not supported gets the disabled marker and a non-clickable
                    // item view. Supported parks have both reset, which matters because holders
                    // are reused for other parks.
                    boolean clickable = park.isSupported();

                    holder.setVisible(R.id.disabled, !clickable);


                    final View itemView = holder.itemView;
                    Intrinsics.checkExpressionValueIsNotNull(itemView, "holder.itemView");
                    itemView.setClickable(clickable);
                }
            };
            final DataBindingAdapter<FleetPark> adapter = this.adapter;
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
            }
            // Row clicks go through the adapter's item-click callback. The position is ignored and
            // only the park reaches onParkSelected.
            adapter.setOnItemClick((Function2)new Function2<Integer, FleetPark, Unit>() {

                @Override
                public Unit invoke(Integer position, FleetPark park) {
                    select(position, park);
                    return Unit.INSTANCE;
                }

                public final void select(int position, FleetPark data) {
                    Intrinsics.checkParameterIsNotNull(data, "data");
                    onParkSelected(data);
                }
            });
            final RecyclerView recycler2 = recyclerView;
            if (recycler2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            }
            final DataBindingAdapter<FleetPark> adapter2 = this.adapter;
            if (adapter2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
            }
            // The adapter is attached last, after its bind logic and click handler are in place.
            recycler2.setAdapter((RecyclerView.Adapter)adapter2);
        }

        @Override
        public void showParks(ArrayList<FleetPark> list) {
            Intrinsics.checkParameterIsNotNull(list, "list");
            final DataBindingAdapter<FleetPark> adapter = this.adapter;
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
            }
            adapter.setItems((List)list);
        }

        /**
         * Called with the park of the clicked row.
         */
        public abstract void onParkSelected(FleetPark park);
    }
}

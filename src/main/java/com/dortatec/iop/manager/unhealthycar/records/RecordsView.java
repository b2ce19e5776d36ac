/*
 * View contract for the unhealthy-vehicle record list, plus a base implementation that adds a
 * time-range picker. AbstractRecordsView binds the choose_time_range widget in initViews before
 * the base list setup runs. It hides the picker when isTimeRangeHidden is true and turns each
 * range change into a refresh. setRefreshing reads the picker's current start and end times and
 * passes them to the abstract searchTimeRange. An item tap goes to the abstract getPtrFrameLayout;
 * a subclass supplies both methods, deciding how to query and what a tap opens.
 */
package com.dortatec.iop.manager.unhealthycar.records;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.dortatec.iop.api.services.traffic.objects.ParkRecord;
import com.dortatec.iop.api.services.unhealthy.objects.UnhealthyRecord;
import com.dortatec.iop.base.list.LoadingView;
import com.dortatec.iop.base.list.PullRefreshListView;
import com.dortatec.iop.widgets.TimeRangeView;
import com.dortatec.iop.widgets.adapter.DataListAdapter;
import com.dortatec.iopcommon.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public interface RecordsView extends LoadingView, PullRefreshListView<UnhealthyRecord> {

    /**
     * True when the picker should be gone; it is read once, in initViews.
     */
    boolean isTimeRangeHidden();

    void showRecord(ParkRecord parkRecord);

    public static abstract class AbstractRecordsView extends BasePullRefreshListView<UnhealthyRecord>
        implements RecordsView {

        /**
         * Assigned in initViews; any method that reads it earlier throws an uninitialized-property
         * exception.
         */
        private TimeRangeView timeRangeView;

        @Override
        public void initViews(View view) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            View rangeView = view.findViewById(R.id.choose_time_range);
            Intrinsics.checkExpressionValueIsNotNull((Object) rangeView, "view.findViewById(R.id.choose_time_range)");
            // The cast fails at once if the element with this id is not a TimeRangeView.
            this.timeRangeView = (TimeRangeView) rangeView;
            TimeRangeView listenerView = this.timeRangeView;
            if (listenerView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("chooseTimeRange");
            }
            ((TimeRangeView) listenerView).setTimeRangeChangedListener(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    // A range change reloads with refresh set, using the newly picked times
                    // through setRefreshing; the presenter maps refresh to page 1.
                    setRefreshing(true);
                    return Unit.INSTANCE;
                }
            });
            TimeRangeView visibilityView = this.timeRangeView;
            if (visibilityView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("chooseTimeRange");
            }
            ((View) visibilityView).setVisibility(isTimeRangeHidden() ? 8 : 0);
            // The picker is set up before super.initViews, so setRefreshing can read it if the
            // base setup triggers a refresh.
            super.initViews(view);
        }

        @Override
        protected DataListAdapter<? extends RecyclerView.ViewHolder, UnhealthyRecord> createAdapter(Context context,
                                                                              LayoutInflater layoutInflater) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
            // The same inflater is passed twice: once to the base adapter and once into the
            // adapter's inflater field.
            RecordAdapter recordAdapter = new RecordAdapter(layoutInflater,
                layoutInflater,
                R.layout.item_park_record);
            recordAdapter.setOnItemClick(new Function2<Integer, UnhealthyRecord, Unit>() {
                @Override
                public Unit invoke(Integer position, UnhealthyRecord record) {
                    Intrinsics.checkParameterIsNotNull(record, "data");
                    // Tapping a row hands its record to the subclass hook getPtrFrameLayout.
                    getPtrFrameLayout(record);
                    return Unit.INSTANCE;
                }
            });
            return recordAdapter;
        }

        @Override
        public void setRefreshing(boolean refresh) {
            // The times always come from the picker rather than from the caller; refresh only
            // chooses between the first page and the next page.
            TimeRangeView startView = this.timeRangeView;
            if (startView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("chooseTimeRange");
            }
            String startTime = startView.getStartTime();
            TimeRangeView endView = this.timeRangeView;
            if (endView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("chooseTimeRange");
            }
            searchTimeRange(startTime, endView.getEndTime(), refresh);
        }

        public abstract void getPtrFrameLayout(UnhealthyRecord record);

        public abstract void searchTimeRange(String startTime, String endTime, boolean refresh);
    }
}

/*
 * Declares the traffic list screen. FlowAdapter binds daily traffic items and their month totals
 * into header and row holders, and FlowViewBase sets up the list fragment and builds that adapter.
 * The adapter asks the fragment for group mode through a function object each time it makes a
 * holder, and sends row clicks back to the fragment's abstract onItemClick.
 */
package com.dortatec.iop.summary.stat.flow;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import com.dortatec.iop.api.services.park.model.DailyTraffic.TrafficItem;
import com.dortatec.iop.api.services.park.model.Ticket;
import com.dortatec.iop.base.list.PullRefreshListView;
import com.dortatec.iop.summary.stat.HeaderHolder;
import com.dortatec.iop.summary.stat.StatAdapter;
import com.dortatec.iop.summary.stat.StatListFragment;
import com.dortatec.iop.summary.stat.StatViewHolder;
import com.dortatec.iop.support.util.DateUtils;
import com.dortatec.iop.widgets.adapter.DataListAdapter;
import com.dortatec.iopcommon.R;

public interface FlowView extends PullRefreshListView<TrafficItem> {

    public final class FlowAdapter extends StatAdapter<Ticket, TrafficItem> {
        public FlowAdapter(LayoutInflater layoutInflater, Function0<Boolean> isGroupMode, Function1<? super TrafficItem, Unit> onItemClickListener) {
            super(layoutInflater, isGroupMode, onItemClickListener);
            Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
            Intrinsics.checkParameterIsNotNull(isGroupMode, "isGroupMode");
            Intrinsics.checkParameterIsNotNull(onItemClickListener, "onItemClickListener");
        }

        @Override
        protected void bindHeaderHolder(HeaderHolder headerHolder, TrafficItem trafficItem) {
            Intrinsics.checkParameterIsNotNull(headerHolder, "holder");
            Intrinsics.checkParameterIsNotNull(trafficItem, "value");
            // Every item processed by FlowPresenter carries the same month Ticket. The header
            // therefore shows its key, the summed entries and the summed exits, in the same column
            // order as the header texts date, enter flow and exit flow.
            Ticket monthFlow = trafficItem.getMonthFlow();
            headerHolder.bindValues(monthFlow.getKey(), String.valueOf(monthFlow.getCount()), String.valueOf(monthFlow.getSize()));
        }

        @Override
        protected void bindItemHolder(StatViewHolder statViewHolder, TrafficItem trafficItem, int position) {
            Intrinsics.checkParameterIsNotNull(statViewHolder, "holder");
            Intrinsics.checkParameterIsNotNull(trafficItem, "value");
            // The time is reformatted from the date-time format to formatter10 for the first cell.
            // Entries, exits and the holiday and weekday labels follow, and either label may be
            // null.
            statViewHolder.bind(DateUtils.INSTANCE.reformat(trafficItem.getTime(), DateUtils.INSTANCE.getDateTimeFormatter(), DateUtils.INSTANCE.getFormatter10()), String.valueOf(trafficItem.getTotalIn()), String.valueOf(trafficItem.getTotalOut()), trafficItem.getHoliday(), trafficItem.getWeekend());
        }
    }

    public abstract class FlowViewBase extends StatListFragment<TrafficItem> implements FlowView {

        @Override
        public void initViews(View view) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            super.initViews(view);
            setEmptyText(R.string.empty_data);
            setHeaderTexts(R.string.date, R.string.enter_flow, R.string.exit_flow);
        }

        @Override
        protected DataListAdapter<? extends RecyclerView.ViewHolder, TrafficItem> createAdapter(Context context, LayoutInflater layoutInflater) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
            // Group mode is the fragment's isEnterIconHidden at the moment the adapter asks, so a
            // change affects only holders created afterwards.
            final class IsGroupModeFn extends Lambda<Object> implements Function0<Object> {
                @Override
                public Object invoke() {
                    return Boolean.valueOf(isGroupMode());
                }

                public final boolean isGroupMode() {
                    return FlowViewBase.this.isEnterIconHidden();
                }

                IsGroupModeFn() {
                    // The argument to Lambda is the function's arity: zero here, one for the click
                    // function.
                    super(0);
                }
            }
            final class ItemClickFn extends Lambda<Object> implements Function1<Object,Object> {
                @Override
                public Object invoke(Object obj) {
                    // Returns Unit after passing the clicked item to the fragment's onItemClick.
                    onItemClick((TrafficItem) obj);
                    return Unit.INSTANCE;
                }

                public final void onItemClick(TrafficItem trafficItem) {
                    Intrinsics.checkParameterIsNotNull(trafficItem, "");
                    FlowViewBase.this.onItemClick(trafficItem);
                }

                ItemClickFn() {
                    super(1);
                }
            }
            return (DataListAdapter) new FlowAdapter(layoutInflater, (Function0) new IsGroupModeFn(), (Function1) new ItemClickFn());
        }

        /**
         * Called with the item at the clicked row, and only for rows created outside group mode.
         */
        public abstract void onItemClick(TrafficItem trafficItem);
    }
}

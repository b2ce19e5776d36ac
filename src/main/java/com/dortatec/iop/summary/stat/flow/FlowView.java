package com.dortatec.iop.summary.stat.flow;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import b.d.a.a_2;
import b.d.a.b_2;
import kotlin.jvm.internal.Intrinsics;
import b.d.b.j;
import b.m;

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
        public FlowAdapter(LayoutInflater layoutInflater, a_2<Boolean> isGroupMode, b_2<? super TrafficItem, m> onItemClickListener) {
            super(layoutInflater, isGroupMode, onItemClickListener);
            Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
            Intrinsics.checkParameterIsNotNull(isGroupMode, "isGroupMode");
            Intrinsics.checkParameterIsNotNull(onItemClickListener, "onItemClickListener");
        }

        @Override
        protected void bindHeaderHolder(HeaderHolder headerHolder, TrafficItem trafficItem) {
            Intrinsics.checkParameterIsNotNull(headerHolder, "holder");
            Intrinsics.checkParameterIsNotNull(trafficItem, "value");
            Ticket monthFlow = trafficItem.getMonthFlow();
            headerHolder.bindValues(monthFlow.getKey(), String.valueOf(monthFlow.getCount()), String.valueOf(monthFlow.getSize()));
        }

        @Override
        protected void bindItemHolder(StatViewHolder statViewHolder, TrafficItem trafficItem, int position) {
            Intrinsics.checkParameterIsNotNull(statViewHolder, "holder");
            Intrinsics.checkParameterIsNotNull(trafficItem, "value");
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
            final class IsGroupModeFn extends j implements a_2 {
                @Override
                public Object a() {
                    return Boolean.valueOf(isGroupMode());
                }

                public final boolean isGroupMode() {
                    return FlowViewBase.this.isEnterIconHidden();
                }

                IsGroupModeFn() {
                    super(0);
                }
            }
            final class ItemClickFn extends j implements b_2 {
                @Override
                public Object a(Object obj) {
                    onItemClick((TrafficItem) obj);
                    return m.a;
                }

                public final void onItemClick(TrafficItem trafficItem) {
                    Intrinsics.checkParameterIsNotNull(trafficItem, "");
                    FlowViewBase.this.onItemClick(trafficItem);
                }

                ItemClickFn() {
                    super(1);
                }
            }
            return (DataListAdapter) new FlowAdapter(layoutInflater, (a_2) new IsGroupModeFn(), (b_2) new ItemClickFn());
        }

        public abstract void onItemClick(TrafficItem trafficItem);
    }
}

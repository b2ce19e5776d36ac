/*
 * Binds a parking-stats summary to a detail screen: an income holder plus three item views for
 * in/out flow, exception/free totals and occupancy ratio. initViews must be called with the
 * inflated layout before showSummaryDetail or any click setter, since each of them uses the fields
 * it fills. Click setters wrap Kotlin functions in ClickListenerWrapper.
 */
package com.dortatec.iop.summary.detail;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.dortatec.iop.api.services.park.model.ParkingStats;
import com.dortatec.iop.support.util.NumberFormatter;
import com.dortatec.iop.summary.group.IncomeSummaryHolder;
import com.dortatec.iop.widgets.SummaryItemView;
import com.dortatec.iopcommon.R;

/**
 * <p>
 *     车位数据概要.
 * </p>
 *
 */
public final class SummaryDetailViewImpl implements SummaryDetailView {
    private IncomeSummaryHolder summaryViewSet;

    private SummaryItemView flowItemView;
    private SummaryItemView trafficItemView;
    private SummaryItemView ratioItemView;

    @Override
    public void initViews(View view) {
        summaryViewSet = new IncomeSummaryHolder(view);
        //车流数据.
        flowItemView = (SummaryItemView) view.findViewById(R.id.flow_item);
        trafficItemView = (SummaryItemView) view.findViewById(R.id.record_item);
        ratioItemView = (SummaryItemView) view.findViewById(R.id.ratio_item);
    }

    /**
     * The ratio is parked amount divided by total spaces as a float, e.g. 45 / 60f = 0.75, passed
     * to formatClamped with getPercentFormat1; a zero total yields NaN or infinity before
     * formatting, and the ratio item's second value is an empty string.
     */
    public void showSummaryDetail(ParkingStats summary, String queryDate) {
        summaryViewSet.bind(summary);
        flowItemView.setValues(summary.getInAmount(), summary.getOutAmount());
        trafficItemView.setValues(summary.getExceptionTotal(), summary.getFreeTotal());
        // 占用车位/饱和
        ratioItemView.setValues(NumberFormatter.INSTANCE.formatClamped(
                NumberFormatter.INSTANCE.getPercentFormat1(),
                summary.getParkingAmount() / (float) summary.getSpaceTotal()), "");
    }

    /**
     * 注册点击事件.
     *
     * @param listener 点击事件
     */
    public final void setOnFlowClickListener(Function1<? super View, Unit> listener) {
        // Each call replaces any earlier listener on the flow item, because a View keeps only one
        // click listener.
        flowItemView.setOnClickListener(new ClickListenerWrapper(listener));
    }

    public final void setOnTrafficClickListener(Function1<? super View, Unit> listener) {
        trafficItemView.setOnClickListener(new ClickListenerWrapper(listener));
    }

    public final void setOnRatioClickListener(Function1<? super View, Unit> listener) {
        ratioItemView.setOnClickListener(new ClickListenerWrapper(listener));
    }

}

/*
 * Fills a daily parking summary panel from a ParkingStats object and a query date string.
 * initViews must run first: it looks up each child widget and the weekday label array from the
 * root view and stores them in fields. showSummaryDetail reads those fields and throws an
 * uninitialized-property exception for any that is still null. It binds the header, derives two
 * comparison dates from the query date, shows the relative and loop ratios through setRatioText,
 * and fills the flow and traffic rows. setOnTrafficClickListener wraps a Kotlin function as the
 * traffic row's click listener.
 */
package com.dortatec.iop.stat.daily;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import com.dortatec.iop.api.services.park.model.ParkingStats;
import com.dortatec.iop.stat.summary.ActualIncomeHolder;
import com.dortatec.iop.summary.detail.SummaryDetailView;
import com.dortatec.iop.summary.group.IncomeSummaryHolder;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.support.util.DateUtils;
import com.dortatec.iop.support.util.NumberFormatter;
import com.dortatec.iop.widgets.SummaryItemView;
import com.dortatec.iopcommon.R;

import java.util.Calendar;
import java.util.Date;

public final class DailySummaryView implements SummaryDetailView {
    private IncomeSummaryHolder summaryHeader;
    private TextView relativeRatioLabel;
    private TextView relativeRatioDate;
    private TextView relativeRatio;
    private TextView loopRatioDate;
    private TextView loopRatio;
    private SummaryItemView flowItemView;
    private SummaryItemView trafficItemView;
    private String[] loopRatioLabels;


    @Override
    @SuppressLint("SetTextI18n")
    public void showSummaryDetail(ParkingStats summary, String queryDate) {


        // summaryHeader is only assigned in initViews, so this check turns a call made before
        // initViews into a named exception.
        IncomeSummaryHolder incomeSummaryHolder = this.summaryHeader;
        if (incomeSummaryHolder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("summaryHeader");
        }


        // The header is bound before the date is parsed, so it still shows the new stats even when
        // the method returns early below.
        incomeSummaryHolder.bindWithAnimation(summary, false);


        // If parsing gives null, or the calendar conversion fails, the method stops here and the
        // ratio dates, ratios and item rows keep whatever they showed before.
        Date date = DateUtils.INSTANCE.getYmdFormatter().parseDate(queryDate);
        if (date == null) {
            return;
        }
        Calendar calendar = AndroidExtensionsKt.toCalendar(date);
        if (calendar == null) {
            return;
        }

        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one gives indexes 0 to
        // 6; the label array must hold at least seven entries. A Wednesday gives 4, so label index
        // 3 is shown.
        int weekOfDay = calendar.get(Calendar.DAY_OF_WEEK);
        TextView relativeRatioLabel = this.relativeRatioLabel;
        if (relativeRatioLabel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("relativeRatioLabel");
        }
        String[] labels = this.loopRatioLabels;
        if (labels == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loopRatioLabels");
        }
        relativeRatioLabel.setText(labels[weekOfDay - 1]);

        // Moves the calendar to the same weekday one week earlier, the date shown beside the
        // relative ratio; for a query on day 100 of the year this gives day 93.
        calendar.add(Calendar.DAY_OF_YEAR, -7);
        TextView relativeRatioDate = this.relativeRatioDate;
        if (relativeRatioDate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("relativeRatioDate");
        }
        DateUtils dateUtils = DateUtils.INSTANCE;
        // The leading space separates the formatted date from the text before it.
        relativeRatioDate.setText(" " + dateUtils.getFormatter4().formatDate(calendar.getTime()));


        TextView relativeRatio = this.relativeRatio;
        if (relativeRatio == null) {
            Intrinsics.throwUninitializedPropertyAccessException("relativeRatio");
        }
        setRatioText(relativeRatio, summary.getRelativeRatio());


        // This builds on the earlier minus-seven shift, leaving the calendar one day before the
        // query date: day 100 goes to 93, then to 99, the date shown beside the loop ratio.
        // Reordering these two steps changes both dates.
        calendar.add(Calendar.DAY_OF_YEAR, 6);
        TextView loopRatioDate = this.loopRatioDate;
        if (loopRatioDate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loopRatioDate");
        }
        loopRatioDate.setText(" " + DateUtils.INSTANCE.getFormatter4().formatDate(calendar.getTime()));


        TextView loopRatio = this.loopRatio;
        if (loopRatio == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loopRatio");
        }
        setRatioText(loopRatio, summary.getLoopRatio());


        SummaryItemView flowItemView = this.flowItemView;
        if (flowItemView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("flowItemView");
        }
        // The flow row takes the in amount and out amount as its two values.
        flowItemView.setValues(summary.getInAmount(), summary.getOutAmount());


        SummaryItemView trafficItemView = this.trafficItemView;
        if (trafficItemView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("trafficItemView");
        }
        // The traffic row takes the exception total and free total.
        trafficItemView.setValues(summary.getExceptionTotal(), summary.getFreeTotal());
    }


    @SuppressLint({"SetTextI18n"})
    private final void setRatioText(TextView textView, float ratio) {
        // The ratio is divided by 100 before percent formatting, so 12.5 is passed to the
        // formatter as 0.125.
        String ratioText = NumberFormatter.INSTANCE.getPercentFormat3().format(ratio / 100);
        // Positive ratios get red text with a '+' prefixed, negatives get green text and rely on
        // the formatted text for their sign, and zero gets the default black.
        if (ratio > 0) {
            textView.setTextColor(AndroidExtensionsKt.getColor(R.color.text_red));
            textView.setText('+' + ratioText);

        } else if (ratio < 0) {
            textView.setTextColor(AndroidExtensionsKt.getColor(R.color.text_green));
            textView.setText(ratioText);

        } else {
            textView.setTextColor(AndroidExtensionsKt.getColor(R.color.text_default_black));
            textView.setText(ratioText);
        }

    }


    /**
     * trafficItemView is read here without a null check, so this must be called after initViews;
     * the listener itself must not be null.
     */
    public final void setOnTrafficClickListener(kotlin.jvm.functions.Function1<? super View, Unit> listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        trafficItemView.setOnClickListener(new FunctionClickListener(listener));
    }

    @Override
    public void initViews(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        // The header holder is built from the same root view as the other widgets.
        summaryHeader = (IncomeSummaryHolder) new ActualIncomeHolder(view);

        View relativeRatioLabelView = view.findViewById(R.id.relative_ratio_label);
        Intrinsics.checkExpressionValueIsNotNull(relativeRatioLabelView, "view.findViewById(R.id.relative_ratio_label)");
        relativeRatioLabel = (TextView) relativeRatioLabelView;


        View relativeRatioDateView = view.findViewById(R.id.relative_ratio_date);
        Intrinsics.checkExpressionValueIsNotNull(relativeRatioDateView, "view.findViewById(R.id.relative_ratio_date)");
        relativeRatioDate = (TextView) relativeRatioDateView;


        View relativeRatioView = view.findViewById(R.id.relative_ratio);
        Intrinsics.checkExpressionValueIsNotNull(relativeRatioView, "view.findViewById(R.id.relative_ratio)");
        relativeRatio = (TextView) relativeRatioView;


        View loopRatioDateView = view.findViewById(R.id.loop_ratio_date);
        Intrinsics.checkExpressionValueIsNotNull(loopRatioDateView, "view.findViewById(R.id.loop_ratio_date)");
        loopRatioDate = (TextView) loopRatioDateView;


        View loopRatioView = view.findViewById(R.id.loop_ratio);
        Intrinsics.checkExpressionValueIsNotNull(loopRatioView, "view.findViewById(R.id.loop_ratio)");
        loopRatio = (TextView) loopRatioView;


        View flowItemViewView = view.findViewById(R.id.flow_item);
        Intrinsics.checkExpressionValueIsNotNull(flowItemViewView, "view.findViewById(R.id.flow_item)");
        flowItemView = (SummaryItemView) flowItemViewView;


        View trafficItemViewView = view.findViewById(R.id.record_item);
        Intrinsics.checkExpressionValueIsNotNull(trafficItemViewView, "view.findViewById(R.id.record_item)");
        trafficItemView = (SummaryItemView) trafficItemViewView;

        // These labels are indexed by weekday in showSummaryDetail.
        String[] stringArray = view.getResources().getStringArray(R.array.loop_ratio_labels);
        Intrinsics.checkExpressionValueIsNotNull(stringArray, "view.resources.getString\u2026.array.loop_ratio_labels)");
        loopRatioLabels = stringArray;
    }
}

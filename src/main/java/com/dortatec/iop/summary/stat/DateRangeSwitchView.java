/*
 * Compound view with a date range text and a switch. Checked means 30 days, unchecked means 7. The
 * end date is fixed at construction to daysAgoText(1). Each toggle recomputes the start date,
 * rewrites the "from to" text and passes the new state to the listener. The constructor sets up
 * the dates before any listener exists, so that first update notifies no one. A listener set later
 * is called once right away, so it starts in step with the switch.
 */
package com.dortatec.iop.summary.stat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.dortatec.iop.support.util.DateUtils;
import com.dortatec.iopcommon.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DateRangeSwitchView extends RelativeLayout {

    public static final Companion Companion = new Companion();

    private final String endDate;
    /**
     * setStartDate can overwrite this, but the shown text stays as it is and the next toggle
     * replaces the value.
     */
    public String startDate;
    private final SwitchButton switchButton;

    private final TextView dateText;

    private Function1<? super Boolean, Unit> onDateRangeUpdated;

    public DateRangeSwitchView(final Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        String yesterday = DateUtils.INSTANCE.daysAgoText(1);
        this.endDate = yesterday;
        inflate(context, R.layout.view_date_range_switch, this);

        View view = findViewById(R.id.date_range);
        this.dateText = (TextView) view;
        view = findViewById(R.id.switch_range);
        this.switchButton = (SwitchButton) view;
        this.switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(final CompoundButton button, final boolean isChecked) {
                onSwitchChanged(DateRangeSwitchView.this, isChecked, context);
            }
        });
        // Runs after dateText and switchButton are assigned, because updateDates reads both.
        updateDates(isThirtyDayRange(), context);
    }

    public final Function1<Boolean, Unit> getOnDateRangeUpdated() {
        return (Function1<Boolean, Unit>) onDateRangeUpdated;
    }

    public final void setOnDateRangeUpdated(Function1<? super Boolean, Unit> listener) {
        onDateRangeUpdated = listener;
        if (listener != null) {
            // The immediate call gives a new listener the current range without waiting for a
            // toggle.
            listener.invoke(Boolean.valueOf(isThirtyDayRange()));
        }
    }

    public final String getEndDate() {
        return endDate;
    }

    public final String getStartDate() {
        String str = this.startDate;
        return str;
    }

    public final void setStartDate(String str) {
        startDate = str;
    }

    private final boolean isThirtyDayRange() {
        return this.switchButton.isChecked();
    }

    private final void updateDates(final boolean isThirtyDays, Context context) {
        // For example, when checked the range is daysAgoText(30) through daysAgoText(1). The end
        // date never changes after construction.
        startDate = isThirtyDays ? DateUtils.INSTANCE.daysAgoText(30) : DateUtils.INSTANCE.daysAgoText(7);
        this.dateText.setText((CharSequence) context.getString(R.string.format_from_to, startDate, endDate));
        if (onDateRangeUpdated != null) {
            // Null until setOnDateRangeUpdated is called, which is why the constructor's call
            // notifies no one.
            onDateRangeUpdated.invoke(isThirtyDays);
        }
    }

    private static final void onSwitchChanged(DateRangeSwitchView view, boolean isThirtyDays, Context context) {
        view.updateDates(isThirtyDays, context);
    }

    public final int getShowLabelCount() {
        // Matches the label counts that DateRangeController passes to showLabels for each range.
        return isThirtyDayRange() ? 6 : 7;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}

/*
 * Hooks a date range switch view into a screen and turns its 7-day/30-day toggle into subclass
 * calls. initViews finds the switch view and registers a callback. On each toggle, the callback
 * first hands a label count and date label list to showLabels, then calls onDateRangeChanged. Both
 * label lists are built once, when the controller is created. The start and end date getters read
 * from the switch view, so they work only after initViews.
 */
package com.dortatec.iop.summary.stat;

import android.view.View;

import com.dortatec.iop.base.list.ViewInitializer;
import com.dortatec.iop.support.DateFormatter;
import com.dortatec.iop.support.util.DateUtils;
import com.dortatec.iopcommon.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public abstract class DateRangeController implements ViewInitializer {

    public static final Companion Companion = new Companion();

    private static final DateFormatter dayFormat = new DateFormatter("d");
    private static final DateFormatter monthDayFormat = new DateFormatter("M-d");

    /**
     * Field initializers call buildDates. The static formatters they use are already set by then,
     * because static initialization runs before any instance is created.
     */
    private final List<String> shortRangeDates = buildDates(7);
    private final List<String> longRangeDates = buildDates(30);
    private DateRangeSwitchView dateRangeView;

    public final String getStartDate() {
        DateRangeSwitchView view = this.dateRangeView;
        return view.getStartDate();
    }

    public final String getEndDate() {
        DateRangeSwitchView view = this.dateRangeView;
        return view.getEndDate();
    }

    @Override
    public void initViews(View view) {
        View rangeView = view.findViewById(R.id.date_range_layout);
        this.dateRangeView = (DateRangeSwitchView) rangeView;
        DateRangeSwitchView switchView = this.dateRangeView;
        final class RangeUpdatedCallback extends Lambda<Object> implements Function1<Object,Object> {
            @Override
            public Object invoke(Object o) {
                onSwitched(((Boolean) o).booleanValue());
                return Unit.INSTANCE;
            }

            /**
             * Labels are updated before onDateRangeChanged, so a subclass reloading its data
             * already sees the matching labels.
             */
            public final void onSwitched(final boolean isThirtyDays) {
                onRangeToggled(DateRangeController.this, isThirtyDays);
                onDateRangeChanged();
            }

            RangeUpdatedCallback() {
                super(1);
            }
        }
        // The setter invokes the callback at once with the switch's current state, so showLabels
        // and onDateRangeChanged both run during initViews.
        switchView.setOnDateRangeUpdated((Function1) new RangeUpdatedCallback());
    }

    private static final void onRangeToggled(DateRangeController controller, boolean isThirtyDays) {
        controller.refreshLabels(isThirtyDays);
    }

    private final void refreshLabels(final boolean isThirtyDays) {
        if (isThirtyDays) {
            // The 30-day list shows 6 labels, while the 7-day list shows all 7. These counts match
            // getShowLabelCount in the switch view.
            this.showLabels(6, longRangeDates);
        } else {
            this.showLabels(7, shortRangeDates);
        }
    }

    private final List<String> buildDates(final int days) {
        List<String> dates = new ArrayList<>(days);

        // Counts down from days to 1, so the list runs oldest first. For example, with 7 the
        // entries are daysAgoText for 7, 6, …, 1, and only the entries at index 0 and 6 use the
        // month-day format.
        int day = days;
        while (day >= 1) {
            // the first and the last label show month and day, the others only the day
            DateFormatter fmt = day == days || day == 1 ? monthDayFormat : dayFormat;
            dates.add(DateUtils.INSTANCE.daysAgoText(day, fmt));
            --day;
        }
        return dates;
    }

    public abstract void onDateRangeChanged();

    public abstract void showLabels(final int showLabelCount, final List<String> labels);

    public static final class Companion {
        private Companion() {
        }
    }
}

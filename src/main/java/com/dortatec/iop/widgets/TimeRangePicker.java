/*
 * Shows a drop-down popup for picking a start and end date and time, and on OK passes both to
 * rangeCallback as "date time" strings. Tapping a date view opens a date picker bounded by the
 * current start and by clampToRange. Tapping a time view opens a 24-hour time picker. Each pick
 * writes formatted text into the views, which hold the only copy of the values; later steps read
 * them back by parsing that text. After a new start date, the times reset, the end date is pulled
 * into the allowed span, and the end time is raised to the start if needed.
 */
package com.dortatec.iop.widgets;

import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.support.util.DateUtils;
import com.dortatec.iop.widgets.dialog.DatePickerDialog;
import com.dortatec.iopcommon.R;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class TimeRangePicker {
    private final PopupWindow popupWindow;
    private final TextView startDateView;
    private final TextView startTimeView;
    private final TextView endDateView;
    private final TextView endTimeView;
    private final TextView tipView;
    /**
     * Receives the start and end strings when OK is tapped. While it is null, OK only dismisses
     * the popup.
     */
    private Function2<? super String, ? super String, Unit> rangeCallback;
    /**
     * While true the allowed span is two months minus one day; setCustomRange switches to
     * rangeMonths and rangeDays.
     */
    private boolean useDefaultRange = true;
    /**
     * rangeMonths and rangeDays are read only after setCustomRange has turned off the default
     * span.
     */
    private int rangeMonths;
    private int rangeDays;

    public final Function2<String, String, Unit> getRangeCallback() {
        return (Function2<String, String, Unit>) rangeCallback;
    }

    public final void setRangeCallback(Function2<? super String, ? super String, Unit> callback) {
        this.rangeCallback = callback;
    }

    private final Long parseStartMillis() {
        final Date date = DateUtils.INSTANCE.getYmdFormatter().parseDate(startDateView.getText().toString());
        return date == null ? null : Long.valueOf(date.getTime());
    }

    private final Long parseEndMillis() {
        final Date date = DateUtils.INSTANCE.getYmdFormatter().parseDate(endDateView.getText().toString());
        return date == null ? null : Long.valueOf(date.getTime());
    }

    private void setupPickers(final Context context) {
        startDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                final DatePickerDialog picker = new DatePickerDialog(context);
                // The start date cannot be later than now. If no start can be parsed, the picker
                // opens on now.
                picker.setMaxDate(System.currentTimeMillis());
                final Long startMillis = parseStartMillis();
                picker.setDate(startMillis == null ? picker.getMaxDate() : startMillis, new StartDateListener());
                picker.show();
            }
        });
        endDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                final DatePickerDialog picker = new DatePickerDialog(context);
                final Long startMillis = parseStartMillis();
                // The lower bound is the start date, or now if the start cannot be parsed. The
                // upper bound is the allowed span measured from that lower bound.
                picker.setMinDate(startMillis == null ? System.currentTimeMillis() : startMillis);
                picker.setMaxDate(clampToRange(picker.getMinDate()));
                final Long endMillis = parseEndMillis();
                picker.setDate(endMillis == null ? picker.getMaxDate() : endMillis, new EndDateListener());
                picker.show();
            }
        });
        // One listener serves both time views; it learns which view to update from the view passed
        // to the click.
        Function1 timeClick = new TimePickerListener(context);
        startTimeView.setOnClickListener(new FunctionClickListener(timeClick));
        endTimeView.setOnClickListener(new FunctionClickListener(timeClick));
    }

    /**
     * The tip text shown to the user should describe the same limit as months and days.
     */
    public final void setCustomRange(int months, int days, String tipStr) {
        // clampToRange adds months and then days from here on, and nothing switches back to the
        // default span.
        useDefaultRange = false;
        rangeMonths = months;
        rangeDays = days;
        tipView.setText(tipStr);
    }

    public final void show2(View anchor, String startDateTime, String endDateTime) {
        popupWindow.showAsDropDown(anchor);
        // Each argument is split at its first space into date and time. Text without a space goes
        // whole into both views.
        startDateView.setText(StringsKt.substringBefore(startDateTime, " ", startDateTime));
        startTimeView.setText(StringsKt.substringAfter(startDateTime, " ", startDateTime));
        endDateView.setText(StringsKt.substringBefore(endDateTime, " ", endDateTime));
        endTimeView.setText(StringsKt.substringAfter(endDateTime, " ", endDateTime));
    }

    public TimeRangePicker(final Context context) {
        // Inflating against a throwaway FrameLayout without attaching lets the root's layout
        // params resolve.
        final View view = LayoutInflater.from(context).inflate(R.layout.popup_time_range, new FrameLayout(context), false);
        startDateView = (TextView) view.findViewById(R.id.start_date);
        startTimeView = (TextView) view.findViewById(R.id.start_time);
        endDateView = (TextView) view.findViewById(R.id.end_date);
        endTimeView = (TextView) view.findViewById(R.id.end_time);
        tipView = (TextView) view.findViewById(R.id.tip);

        setupPickers(context);

        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupWindowStyle);
        // The transparent background lets touches outside the popup dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final View cancel = view.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        final View ok = view.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The strings are sent exactly as shown, in the same "date time" shape that show2
                // splits.
                final Function2<String, String, Unit> callback = getRangeCallback();
                if (callback != null) {
                    final Unit result = callback.invoke(startDateView.getText() + " " + startTimeView.getText(),
                            endDateView.getText() + " " + endTimeView.getText());
                }
                popupWindow.dismiss();
            }
        });
    }

    private final class StartDateListener extends Lambda implements Function3 {
        StartDateListener() {
            super(3);
        }

        @Override
        public Object invoke(Object p1, Object p2, Object p3) {
            invoke(((Number) p1).intValue(), ((Number) p2).intValue(), ((Number) p3).intValue());
            return Unit.INSTANCE;
        }

        public final void invoke(int year, int month, int day) {
            // The month is shifted by one when formatted, so the picker reports it zero-based:
            // month 0 and day 5 end in -01-05.
            startDateView.setText(String.format("%04d-%02d-%02d", year, month + 1, day));
            // The order matters: the times reset first, the end date is then moved into range, and
            // only then are the full start and end compared.
            resetTimes();
            updateEndDate();
            alignEndTime();
        }
    }

    private final class EndDateListener extends Lambda implements Function3 {
        EndDateListener() {
            super(3);
        }

        @Override
        public Object invoke(Object p1, Object p2, Object p3) {
            invoke(((Number) p1).intValue(), ((Number) p2).intValue(), ((Number) p3).intValue());
            return Unit.INSTANCE;
        }

        public final void invoke(int year, int month, int day) {
            endDateView.setText(String.format("%04d-%02d-%02d", year, month + 1, day));
            resetTimes();
            // The end time is aligned only with a custom range and only when isValidDate rejects
            // the end text. Otherwise the reset times stand.
            if (useDefaultRange || DateUtils.INSTANCE.isValidDate(endDateView.getText().toString(), DateUtils.INSTANCE.getYmdFormatter())) {
                return;
            }
            alignEndTime();
        }
    }

    private final class TimePickerListener extends Lambda implements Function1 {
        private final Context context;

        TimePickerListener(Context context) {
            super(1);
            this.context = context;
        }

        @Override
        public Object invoke(Object o) {
            invoke((View) o);
            return Unit.INSTANCE;
        }

        public final void invoke(final View view) {
            if (!(view instanceof TextView)) {
                return;
            }
            // Text such as 08:30 gives hour 8 and minute 30. The first and last pieces are used,
            // so text with no colon feeds the same number to both.
            final List initList = StringsKt.split(((TextView) view).getText().toString(), new char[]{':'}, false, 0);
            final String hour = (String) CollectionsKt.firstOrNull(initList);
            final String minute = (String) CollectionsKt.lastOrNull(initList);

            final TimePickerDialog dialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public final void onTimeSet(TimePicker picker, int hourOfDay, int minute) {
                    ((TextView) view).setText(String.format("%02d:%02d", hourOfDay, minute));
                    alignEndTime();
                }
            }, hour == null ? 0 : AndroidExtensionsKt.toIntOrZero(hour), minute == null ? 0 : AndroidExtensionsKt.toIntOrZero(minute), true);
            dialog.show();
        }
    }

    private void resetTimes() {
        startTimeView.setText("00:00");
        endTimeView.setText("23:59");
    }

    private void updateEndDate() {
        final Long startMillis = parseStartMillis();
        // Here start is the latest allowed end: the parsed start plus the span, capped at now.
        // With the default span, a start on day 10 of a month allows ends up to day 9 two months
        // on.
        final long start = clampToRange(startMillis == null ? 0L : startMillis);
        final Long endMillis = parseEndMillis();
        long end = (endMillis == null) ? 0L : endMillis;
        // The end date stays only when it is within that limit and not before the start; otherwise
        // it is set to the limit.
        if (end <= start) {
            final Long currentStart = parseStartMillis();
            final Long currentEnd = parseEndMillis();
            if ((currentStart == null ? 0L : currentStart) <= (currentEnd == null ? 0L : currentEnd)) {
                return;
            }
        }
        endDateView.setText(DateUtils.INSTANCE.getYmdFormatter().formatMillis(start));
    }

    private void alignEndTime() {
        // Only the end time changes. On the same day, a start of 18:00 and an end of 09:00 make
        // the end 18:00.
        if (parseDateTime(startDateView, startTimeView) > parseDateTime(endDateView, endTimeView)) {
            endTimeView.setText(startTimeView.getText());
        }
    }

    private long parseDateTime(TextView dateView, TextView timeView) {
        final String text = AndroidExtensionsKt.getText2(dateView) + " " + AndroidExtensionsKt.getText2(timeView);
        final Date parse = DateUtils.INSTANCE.getMinuteFormatter().parseDate(text);
        // Date or time text that cannot be parsed counts as 0, the epoch.
        return parse == null ? 0L : parse.getTime();
    }

    private long clampToRange(long minDateMillis) {
        if (useDefaultRange) {
            final Calendar maxDate = Calendar.getInstance();
            maxDate.setTimeInMillis(minDateMillis);
            // Default span: forward two months, back one day, capped at now, so the end bound
            // never lies in the future.
            return Math.min(AndroidExtensionsKt.addDays(AndroidExtensionsKt.addMonths(maxDate, 2), -1).getTimeInMillis(), System.currentTimeMillis());
        }
        final Calendar maxDate = Calendar.getInstance();
        maxDate.setTimeInMillis(minDateMillis);
        // Custom span: rangeMonths months, then rangeDays days, capped at now.
        return Math.min(AndroidExtensionsKt.addDays(AndroidExtensionsKt.addMonths(maxDate, rangeMonths), rangeDays).getTimeInMillis(), System.currentTimeMillis());
    }
}

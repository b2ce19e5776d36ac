/*
 * Wraps a DatePicker in an AlertDialog with OK and cancel buttons, and reports the picked year,
 * month and day to a callback when OK is pressed. setDate must run before OK is pressed: it loads
 * the starting date, installs a change listener that pulls the picker back into the min/max range,
 * and stores the callback that the OK button reads. The range limits are read through the getters
 * on each change, so setting them before or after setDate both affect later changes.
 */
package com.dortatec.iop.widgets.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import com.dortatec.iop.support.AndroidExtensionsKt;

import java.util.Calendar;

/**
 * 日期选择器
 */
public final class DatePickerDialog {

    private final DatePicker picker;
    private final android.support.v7.app.AlertDialog alertDialog;
    /**
     * Set only by setDate; the OK handler throws an UninitializedPropertyAccessException if it is
     * still null.
     */
    private Function3<? super Integer, ? super Integer, ? super Integer, Unit> listener;

    public DatePickerDialog(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        picker = new DatePicker(context);
        alertDialog = new android.support.v7.app.AlertDialog.Builder(context)
            .setView(picker)
            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    Function3<? super Integer, ? super Integer, ? super Integer, Unit> dateListener = listener;
                    if (dateListener == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("listener");
                    }
                    // Values come straight from the picker, so the month follows DatePicker's
                    // zero-based numbering.
                    dateListener.invoke(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                }
            })
            .setNegativeButton(android.R.string.cancel, null)
            .create();
    }

    public final long getMinDate() {
        return picker.getMinDate();
    }

    public final void setMinDate(long minDate) {
        picker.setMinDate(minDate);
    }

    public final long getMaxDate() {
        return picker.getMaxDate();
    }

    public final void setMaxDate(long maxDate) {
        picker.setMaxDate(maxDate);
    }

    public final void setDate(long time, Function3<? super Integer, ? super Integer, ? super Integer, Unit> onDateChangedListener) {
        Intrinsics.checkParameterIsNotNull(onDateChangedListener, "onDateChangedListener");
        // The epoch milliseconds are split into fields using the device's default time zone and
        // locale.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        picker.init(
            AndroidExtensionsKt.getYear(calendar), AndroidExtensionsKt.getMonth(calendar), AndroidExtensionsKt.getDayOfMonth(calendar),
            new DatePicker.OnDateChangedListener() {
                @Override
                public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    handleDateChanged(view, year, monthOfYear, dayOfMonth);
                }

                public final void handleDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // adjust max and min date
                    if (getMinDate() > 0) {
                        Calendar min = Calendar.getInstance();
                        min.setTimeInMillis(getMinDate());
                        int minYear = AndroidExtensionsKt.getYear(min);
                        int minMoth = AndroidExtensionsKt.getMonth(min);
                        int minDay = AndroidExtensionsKt.getDayOfMonth(min);
                        if (minYear > year ||
                            (minYear == year && (minMoth > monthOfYear
                                || (minMoth == monthOfYear && minDay > dayOfMonth)))) {
                            picker.updateDate(AndroidExtensionsKt.getYear(min), AndroidExtensionsKt.getMonth(min), AndroidExtensionsKt.getDayOfMonth(min));
                            // Returns so the maximum check is skipped for a date already moved to
                            // the minimum.
                            return;
                        }
                    }
                    if (getMaxDate() > 0) {
                        Calendar max = Calendar.getInstance();
                        max.setTimeInMillis(getMaxDate());
                        int maxYear = AndroidExtensionsKt.getYear(max);
                        int maxMoth = AndroidExtensionsKt.getMonth(max);
                        int maxDay = AndroidExtensionsKt.getDayOfMonth(max);
                        // Mirror of the minimum check: any date after the maximum is moved onto
                        // the maximum itself.
                        if (maxYear < year ||
                            (maxYear == year && (maxMoth < monthOfYear
                                || (maxMoth == monthOfYear && maxDay < dayOfMonth)))) {
                            picker.updateDate(AndroidExtensionsKt.getYear(max), AndroidExtensionsKt.getMonth(max), AndroidExtensionsKt.getDayOfMonth(max));
                        }
                    }
                }
            });
        // Stored after init, so the OK button uses the callback from the most recent setDate call.
        this.listener = onDateChangedListener;
    }

    public final void show() {
        alertDialog.show();
    }
}

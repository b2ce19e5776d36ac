/*
 * Declares the contract for a screen that picks a day and is told of it through onDatePicked, plus
 * AbstractDatePick, a base that wires a date text view and a pick button to a date picker dialog.
 * initViews must run before setDate or the dialog, since both use the views it stores. Choosing a
 * day in the dialog formats it as year-month-day, stores it through setDate, which updates the
 * text and calls onDatePicked, and then closes the dialog. The dialog is built on its first
 * showing and reused afterwards.
 */
package com.dortatec.iop.stat.daily;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.dortatec.iop.base.list.ViewInitializer;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.support.util.DateUtils;
import com.dortatec.iopcommon.R;

import java.util.Calendar;
import java.util.Date;

public interface DatePickContract extends ViewInitializer {

    public static final Companion Companion = DatePickContract.Companion.INSTANCE;

    public void onDatePicked(String date);

    public Context getContext();


    final class Companion  {
        static final Companion INSTANCE = new Companion();

        private Companion() {
        }
    }

    public abstract static class AbstractDatePick implements DatePickContract {

        private String date;
        private TextView dateView;
        private View pickDateView;

        /**
         * kotlin.Lazy builds the dialog once, on the first getValue, so its minimum and maximum
         * dates stay those computed at that first showing.
         */
        private final kotlin.Lazy datePickerDialog = kotlin.LazyKt.lazy(new DatePickerDialogBuilder());

        @Override
        public void initViews(View view) {


            View view2 = view.findViewById(R.id.date);
            Intrinsics.checkExpressionValueIsNotNull(view2, "view.findViewById(R.id.date)");
            dateView = (TextView) view2;

            View view3 = view.findViewById(R.id.pick_date);
            Intrinsics.checkExpressionValueIsNotNull(view3, "view.findViewById(R.id.pick_date)");
            pickDateView = view3;
            pickDateView.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View view) {
                    getDatePickerDialog().show();
                }
            });
        }

        public String getDate() {
            return this.date;
        }

        /**
         * A null date still clears the text view but skips onDatePicked.
         */
        public void setDate(String newDate) {
            date = newDate;
            // dateView is set in initViews; calling setDate before that fails here.
            dateView.setText(newDate);
            if (date == null) {
                return;
            }
            onDatePicked(date);
        }

        private final AlertDialog getDatePickerDialog() {
            return (AlertDialog) datePickerDialog.getValue();
        }


        // Lazily builds the date picker dialog, limited to the last two months up to yesterday
        private final class DatePickerDialogBuilder extends Lambda implements kotlin.jvm.functions.Function0 {


            public final AlertDialog buildDialog() {
                DatePicker _DatePicker = new DatePicker(getContext());
                DatePicker datePicker = _DatePicker;
                AlertDialog dialogInterface = new AlertDialog.Builder(getContext(), R.style.DialogTheme).setView(datePicker).create();
                AlertDialog dialog = dialogInterface;
                Calendar calendar = Calendar.getInstance();
                Intrinsics.checkExpressionValueIsNotNull(calendar, "Calendar.getInstance()");
                Calendar minCalendar = calendar;

                // The maximum date comes from this one-day-earlier calendar, taken when the dialog
                // is first built.
                Calendar dateRange = AndroidExtensionsKt.addDays(minCalendar, -1);

                datePicker.setMaxDate(dateRange.getTimeInMillis());


                // The initial selection follows the current date string; when parsing or the
                // calendar conversion gives null, it starts at the maximum date instead.
                Date currentDate = DateUtils.INSTANCE.getYmdFormatter().parseDate(getDate());
                Calendar initCalendar;
                if (currentDate == null || (initCalendar = AndroidExtensionsKt.toCalendar(currentDate)) == null) {
                    initCalendar = dateRange;
                }

                // These fields are read before dateRange is moved two months back, because
                // initCalendar may be the same object as dateRange; doing it afterwards would
                // start the picker at its minimum.
                int year = initCalendar.get(Calendar.YEAR);
                int month = initCalendar.get(Calendar.MONTH);
                int dayOfMonth = initCalendar.get(Calendar.DAY_OF_MONTH);


                // The minimum is two months before the maximum date.
                dateRange.add(Calendar.MONTH, -2);
                datePicker.setMinDate(dateRange.getTimeInMillis());




                datePicker.init(year, month, dayOfMonth,
                        new DatePicker.OnDateChangedListener() {


                            @Override
                            public final void onDateChanged(DatePicker datePicker, int year, int month, int dayOfMonth) {

                                // DatePicker months are zero-based, so one is added: month index 0
                                // and day 5 give a string ending in "-01-05".
                                setDate(String.format("%04d-%02d-%02d",
                                        year, month + 1, dayOfMonth));

                                dateView.setText(getDate());
                                // The dialog closes after each change, so each opening yields one
                                // pick.
                                dialog.dismiss();
                            }
                        });

                return dialog;
            }

            @Override
            public Object invoke() {
                return buildDialog();
            }

            DatePickerDialogBuilder() {
                super(0);
            }
        }
    }
}

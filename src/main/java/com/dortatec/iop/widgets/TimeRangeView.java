/*
 * Displays a time range as "start ~ end" beside a button that opens a range picker. The range
 * starts as 00:00 to 23:59 on the date text DateUtils gives for 0 days ago. PickerFactory creates
 * the picker lazily on the first click. Its callback writes the new strings back, refreshes the
 * text and then calls the change listener.
 */
package com.dortatec.iop.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

import com.dortatec.iop.support.util.DateUtils;
import com.dortatec.iopcommon.R;

public final class TimeRangeView extends RelativeLayout {
    private final TextView timeRangeText;
    private final TextView chooseTimeButton;
    private String startTime = DateUtils.INSTANCE.daysAgoText(0) + " 00:00";
    private String endTime = DateUtils.INSTANCE.daysAgoText(0) + " 23:59";
    /**
     * Lazy, so the picker, which is built from this view's context, is created only on the first
     * click and reused afterwards.
     */
    private final Lazy<TimeRangePicker> timeRangePopupLazy = LazyKt.lazy(new PickerFactory());

    private Function0<Unit> timeRangeChangedListener;

    public TimeRangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_time_range, this);
        timeRangeText = findViewById(R.id.time_range);
        chooseTimeButton = findViewById(R.id.choose_time);

        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TimeRangeView);
        final String buttonText = ta.getString(0);
        ta.recycle();
        chooseTimeButton.setText(buttonText);


        // Shows the default range before any picker exists.
        updateTimeText();
        chooseTimeButton.setOnClickListener(v ->
                getTimeRangePopup().show2(timeRangeText, startTime, endTime));
    }

    public final String getStartTime() {
        return startTime;
    }

    public final String getEndTime() {
        return endTime;
    }

    public final Function0<Unit> getTimeRangeChangedListener() {
        return timeRangeChangedListener;
    }

    public final void setTimeRangeChangedListener(Function0<Unit> listener) {
        timeRangeChangedListener = listener;
    }

    private void updateTimeText() {
        timeRangeText.setText(startTime + " ~ " + endTime);
    }

    private TimeRangePicker getTimeRangePopup() {
        // The first call runs PickerFactory.invoke; later calls return the same picker.
        return (TimeRangePicker) this.timeRangePopupLazy.getValue();
    }

    private final class PickerFactory implements Function0<TimeRangePicker> {
        @Override
        public final TimeRangePicker invoke() {
            final TimeRangePicker picker = new TimeRangePicker(getContext());
            // This callback is the only path by which a picked range reaches startTime and
            // endTime.
            picker.setRangeCallback(new RangeChangedCallback());
            return picker;
        }

        private final class RangeChangedCallback implements Function2<String, String, Unit> {
            @Override
            public Unit invoke(String startDateTime, String endDateTime) {
                onRangeChanged(startDateTime, endDateTime);
                return Unit.INSTANCE;
            }

            public final void onRangeChanged(@NotNull String startDateTime, @NotNull String endDateTime) {
                // The fields are updated before the listener runs, so getStartTime and getEndTime
                // already return the new range inside it.
                TimeRangeView.this.startTime = startDateTime;
                TimeRangeView.this.endTime = endDateTime;
                TimeRangeView.this.updateTimeText();
                // The listener is read through the getter at call time, so one set after the
                // picker was created is still used.
                final Function0<Unit> callback = TimeRangeView.this.getTimeRangeChangedListener();
                if (callback != null) {
                    callback.invoke();
                }
            }
        }
    }

}

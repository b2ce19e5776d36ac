package com.dortatec.iop.summary.stat;

import com.dortatec.iop.support.util.DateUtils;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import kotlin.ranges.RangesKt;

public final class DateRange {
    private long minMillis;
    public String startDate;
    public String endDate;

    public final String getStartDate() {
        String str = this.startDate;
        return str;
    }

    public final String getEndDate() {
        String str = this.endDate;
        return str;
    }

    // returns true once the range would end before the earliest allowed day
    public final boolean selectRange(final boolean refresh) {
        long dateMillis;
        Calendar calendar;
        if (refresh) {
            calendar = Calendar.getInstance();
            // Clears the hour, minute, second and millisecond fields so the date falls on the
            // start of the day.
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            // Moves back to yesterday.
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            calendar.set(Calendar.DAY_OF_MONTH, RangesKt.coerceAtMost(calendar.get(Calendar.DAY_OF_MONTH), calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
            dateMillis = calendar.getTimeInMillis();
            // minMillis is the 1st of the month before yesterday's month. On a later page (no
            // refresh), the value stored by an earlier call is kept.
            calendar.add(Calendar.MONTH, -1);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            minMillis = calendar.getTimeInMillis();
        } else {
            String start = this.startDate;
            // A later page needs startDate to be set already, by a refresh earlier.
            dateMillis = DateUtils.INSTANCE.parseMillis(start, DateUtils.INSTANCE.getYmdFormatter()) - TimeUnit.DAYS.toMillis(1);
        }

        if (dateMillis < minMillis) {
            return true;
        }

        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateMillis);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        this.endDate = DateUtils.INSTANCE.formatMillis(dateMillis, DateUtils.INSTANCE.getYmdFormatter());
        // The start is the 1st of the end date's month, but never earlier than minMillis.
        this.startDate = DateUtils.INSTANCE.formatMillis(Math.max(calendar.getTimeInMillis(), minMillis), DateUtils.INSTANCE.getYmdFormatter());
        return false;
    }
}

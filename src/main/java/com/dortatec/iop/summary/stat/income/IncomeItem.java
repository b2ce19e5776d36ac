/*
 * Holds one day of income as a list row: the pay count and amount already formatted as strings,
 * the raw and display dates, optional holiday and weekend labels, the parsed day millis and the
 * MonthlyIncome of its group. All fields are final, but the referenced MonthlyIncome stays
 * mutable. Items that share a MonthlyIncome report the same item id and item value, and
 * IncomeTimeComparator sorts on the timestamp.
 */
package com.dortatec.iop.summary.stat.income;

import com.dortatec.iop.widgets.recycler.IdentifiedItem;

/**
 * 收益列表项
 *
 */
public final class IncomeItem implements IdentifiedItem<MonthlyIncome> {

    private final String payTimes;
    private final String payAmounts;
    private final String isoDate;
    private final String displayDate;
    private final String holidayName;
    private final String weekday;
    private final MonthlyIncome month;
    /**
     * Day millis parsed from isoDate, unlike MonthlyIncome's timestamp, which is a generated id.
     */
    private final long timestamp;

    /**
     * The cnDate argument is stored as displayDate; holidayName and weekday may be null.
     */
    public IncomeItem(String payTimes, String payAmounts, String isoDate, String cnDate, String holidayName, String weekday, MonthlyIncome month, long timestamp) {
        this.payTimes = payTimes;
        this.payAmounts = payAmounts;
        this.isoDate = isoDate;
        this.displayDate = cnDate;
        this.holidayName = holidayName;
        this.weekday = weekday;
        this.month = month;
        this.timestamp = timestamp;
    }

    @Override
    public MonthlyIncome getItemValue() {
        return getMonthStat();
    }

    public final String getPayTimes() {
        return payTimes;
    }

    public final String getPayAmounts() {
        return payAmounts;
    }

    public final String getIsoDate() {
        return isoDate;
    }

    public final String getDisplayDate() {
        return displayDate;
    }

    public final String getHolidayName() {
        return holidayName;
    }

    public final String getWeekday() {
        return weekday;
    }

    public final MonthlyIncome getMonth() {
        return month;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    /**
     * Returns the month's generated id, not this day's timestamp, so every row of one month group
     * shares an id.
     */
    @Override
    public long getItemId() {
        return month.getTimestamp();
    }

    public MonthlyIncome getMonthStat() {
        return month;
    }

}

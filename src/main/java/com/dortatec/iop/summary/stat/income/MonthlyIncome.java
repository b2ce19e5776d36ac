/*
 * Keeps mutable running totals for one month group. renderIncome creates one per response and adds
 * each day's pay count and amount through the setters.
 */
package com.dortatec.iop.summary.stat.income;

import com.dortatec.iop.support.clipboard.IdGenerator;

/**
 * 月度收益汇总
 *
 */
public final class MonthlyIncome {

    /** 月份标签 */
    private final String monthLabel;

    /** 支付笔数 */
    private int payCount;

    /** 停车收费 */
    private int payAmount;

    /**
     * Holds IdGenerator.nextLong() taken at construction, not a time; IncomeItem.getItemId returns
     * it.
     */
    private final long timestamp;

    public MonthlyIncome(String month, int payCount, int payAmount) {
        this.monthLabel = month;
        this.payCount = payCount;
        this.payAmount = payAmount;
        this.timestamp = IdGenerator.INSTANCE.nextLong();
    }

    public final String getMonthLabel() {
        return monthLabel;
    }

    public final void setPayCount(int payCount) {
        this.payCount = payCount;
    }

    public final int getPayCount() {
        return payCount;
    }

    public final void setPayAmount(int payAmount) {
        this.payAmount = payAmount;
    }

    public final int getPayAmount() {
        return payAmount;
    }

    public final long getTimestamp() {
        return timestamp;
    }

}

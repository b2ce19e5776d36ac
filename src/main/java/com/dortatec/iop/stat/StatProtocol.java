/*
 * Declares the three statistics screens as interface methods whose annotations name the activity
 * to open and the extra key for each argument. A static helper fills in default arguments for the
 * daily screen and then calls the interface method.
 */
package com.dortatec.iop.stat;

import android.content.Context;

import com.dortatec.iop.stat.daily.DailyStatActivity;
import com.dortatec.iop.stat.flow.FlowStatActivity;
import com.dortatec.iop.stat.income.IncomeStatActivity;

public interface StatProtocol {

    @com.githang.dinny.annotations.ToActivity(DailyStatActivity.class)
    void showDailyStat(Context context,
                       @com.githang.dinny.annotations.Extra("extra-park-code") String str,
                       @com.githang.dinny.annotations.Extra("extra-date") String str2,
                       @com.githang.dinny.annotations.Extra("extra-int") int i);

    final class Defaults {
        // Fills in the date and int extras when their bits are set in the mask.
        @com.githang.dinny.annotations.ToActivity(DailyStatActivity.class)
        public static void showDailyStat$default(StatProtocol statProtocol, Context context, String str, String str2, int i, int i2, Object obj) {
            // The last argument must be null; any other value throws UnsupportedOperationException
            // before anything is opened.
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showDailyStat");
            }
            // Bit 4 governs the date and bit 8 the int: with mask 12 both become null and 0, while
            // with mask 4 only the date is dropped and the given int is kept. Bits 1 and 2 are
            // never tested, so context and parkCode always pass through.
            if ((i2 & 4) != 0) {
                str2 = (String) null;
            }
            if ((i2 & 8) != 0) {
                i = 0;
            }
            statProtocol.showDailyStat(context, str, str2, i);
        }
    }

    @com.githang.dinny.annotations.ToActivity(FlowStatActivity.class)
    void showFlowStat(Context context,
                      @com.githang.dinny.annotations.Extra("extra-park-code") String str);

    @com.githang.dinny.annotations.ToActivity(IncomeStatActivity.class)
    void showIncomeStat(Context context,
                        @com.githang.dinny.annotations.Extra("extra-park-code") String str);

}

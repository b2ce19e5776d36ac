/*
 * Single shared entry point for opening the statistics screens. Each method forwards to an
 * implementation obtained once from Dinny.create for SummaryProtocol. The annotations on that
 * interface name the target activity and the extra key under which the park code is sent.
 */
package com.dortatec.iop.summary;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dortatec.iop.summary.saturation.SaturationActivity;
import com.dortatec.iop.summary.stat.flow.RecentlyFlowActivity;
import com.dortatec.iop.summary.stat.income.RecentlyIncomeActivity;

/**
 * To show {@link SummaryProtocol}.
 */

public final class SummaryRouter implements SummaryProtocol {

    /**
     * Created eagerly, so the implementation is built once when the class is loaded.
     */
    public static final SummaryRouter instance = new SummaryRouter();

    private final SummaryProtocol protocol;

    private SummaryRouter() {
        // Built from the interface type, so changing a target or an extra key means editing
        // SummaryProtocol; the annotations repeated on this class are not what is passed here.
        protocol = (SummaryProtocol) com.githang.dinny.Dinny.create(SummaryProtocol.class);
    }

    @Override
    @com.githang.dinny.annotations.ToActivity(RecentlyIncomeActivity.class)
    public void showRecentlyIncomeStat(@NonNull Context context,
                                       @Nullable @com.githang.dinny.annotations.Extra("extra-park-code") String parkCode) {
        // Only this method accepts a null park code; the other two require one.
        protocol.showRecentlyIncomeStat(context, parkCode);
    }

    @Override
    @com.githang.dinny.annotations.ToActivity(RecentlyFlowActivity.class)
    public void showRecentlyFlowStat(@NonNull Context context, @NonNull
    @com.githang.dinny.annotations.Extra("extra-park-code") String parkCode) {
        protocol.showRecentlyFlowStat(context, parkCode);
    }

    @Override
    @com.githang.dinny.annotations.ToActivity(SaturationActivity.class)
    public void showSaturationStat(@NonNull Context context, @NonNull
    @com.githang.dinny.annotations.Extra("extra-park-code") String parkCode) {
        protocol.showSaturationStat(context, parkCode);
    }
}

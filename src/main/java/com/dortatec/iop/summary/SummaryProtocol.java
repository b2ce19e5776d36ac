package com.dortatec.iop.summary;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dortatec.iop.summary.saturation.SaturationActivity;
import com.dortatec.iop.summary.stat.flow.RecentlyFlowActivity;
import com.dortatec.iop.summary.stat.income.RecentlyIncomeActivity;

/**
 * 停车数据中心的活跃模块（各统计）
 */
public interface SummaryProtocol {

    /**
     * 展示最近收入统计的图表
     *
     * @param context  Context
     * @param parkCode 停车场编号
     */
    @com.githang.dinny.annotations.ToActivity(RecentlyIncomeActivity.class)
    void showRecentlyIncomeStat(@NonNull Context context,
                                @Nullable @com.githang.dinny.annotations.Extra("extra-park-code")
                                String parkCode);


    /**
     * 展示最近出入车流量统计的图表
     *
     * @param context  Context
     * @param parkCode 停车场编号
     */
    @com.githang.dinny.annotations.ToActivity(RecentlyFlowActivity.class)
    void showRecentlyFlowStat(@NonNull Context context,
                              @NonNull @com.githang.dinny.annotations.Extra("extra-park-code")
                              String parkCode);


    /**
     * 展示某个停车场的饱和度统计
     *
     * @param context  Context
     * @param parkCode 停车场编号
     */
    @com.githang.dinny.annotations.ToActivity(SaturationActivity.class)
    void showSaturationStat(@NonNull Context context,
                            @NonNull @com.githang.dinny.annotations.Extra("extra-park-code")
                            String parkCode);
}

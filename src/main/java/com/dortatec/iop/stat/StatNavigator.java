/*
 * Gives callers one shared StatProtocol whose three methods check their required arguments and
 * then pass them unchanged to the object that Dinny.create builds for the StatProtocol interface.
 * The annotations on each method pair it with an activity class and pair each parameter with an
 * extra key.
 */
package com.dortatec.iop.stat;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.stat.daily.DailyStatActivity;
import com.dortatec.iop.stat.flow.FlowStatActivity;
import com.dortatec.iop.stat.income.IncomeStatActivity;

public final class StatNavigator implements StatProtocol {
    /**
     * Created eagerly, and the private constructor keeps it the only instance.
     */
    public static final StatNavigator INSTANCE = new StatNavigator();

    private final StatProtocol protocol;

    private StatNavigator() {
        // The delegate is built once and reused by every call; if Dinny.create returned null, the
        // next check throws IllegalStateException, so protocol is never null afterwards.
        final Object create = com.githang.dinny.Dinny.create(StatProtocol.class);
        Intrinsics.checkExpressionValueIsNotNull(create, "Dinny.create(StatProtocol::class.java)");
        this.protocol = (StatProtocol) create;
    }

    @Override
    @com.githang.dinny.annotations.ToActivity(FlowStatActivity.class)
    public void showFlowStat(Context context, @com.githang.dinny.annotations.Extra("extra-park-code") String str) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(str, "parkCode");
        protocol.showFlowStat(context, str);
    }

    @Override
    @com.githang.dinny.annotations.ToActivity(DailyStatActivity.class)
    public void showDailyStat(Context context, @com.githang.dinny.annotations.Extra("extra-park-code") String str, @com.githang.dinny.annotations.Extra("extra-date") String str2, @com.githang.dinny.annotations.Extra("extra-int") int i) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(str, "parkCode");
        // Only context and parkCode are checked: the date may be null and the int is passed as
        // given, for example null and 0.
        protocol.showDailyStat(context, str, str2, i);
    }

    @Override
    @com.githang.dinny.annotations.ToActivity(IncomeStatActivity.class)
    public void showIncomeStat(Context context, @com.githang.dinny.annotations.Extra("extra-park-code") String str) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(str, "parkCode");
        protocol.showIncomeStat(context, str);
    }
}

/*
 * Exposes one shared ReportRouter that builds Intents for the report list and report detail
 * screens. It does this by forwarding each call to a ReportIntentFactory implementation obtained
 * once from Dinny.create in the private constructor. Callers use ReportRouter.instance instead of
 * constructing their own.
 */
package com.dortatec.iop.report;

import android.content.Context;
import android.content.Intent;

import com.dortatec.iop.api.services.message.objects.Message;
import com.dortatec.iop.api.services.message.params.MessageType;
import com.dortatec.iop.report.detail.ReportDetailActivity;
import com.dortatec.iop.report.list.ParkReportListActivity;

public final class ReportRouter implements ReportIntentFactory {

    public static final ReportRouter instance = new ReportRouter();
    /**
     * Implementation built by Dinny that does the actual Intent construction; every method below
     * only delegates to it.
     */
    private final ReportIntentFactory protocol;

    private ReportRouter() {
        protocol = com.githang.dinny.Dinny.create(ReportIntentFactory.class);
    }

    @Override
    @com.githang.dinny.annotations.ToActivity(ParkReportListActivity.class)
    public Intent createReportListIntent(Context context, @com.githang.dinny.annotations.Extra("extra-data") MessageType type) {
        return protocol.createReportListIntent(context, type);
    }

    @Override
    @com.githang.dinny.annotations.ToActivity(ReportDetailActivity.class)
    public Intent createReportDetailIntent(Context context, @com.githang.dinny.annotations.Extra("extra-data") Message message) {
        return protocol.createReportDetailIntent(context, message);
    }
}

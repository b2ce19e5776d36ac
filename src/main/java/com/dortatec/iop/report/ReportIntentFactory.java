package com.dortatec.iop.report;

import android.content.Context;
import android.content.Intent;

import com.dortatec.iop.api.services.message.objects.Message;
import com.dortatec.iop.api.services.message.params.MessageType;
import com.dortatec.iop.report.detail.ReportDetailActivity;
import com.dortatec.iop.report.list.ParkReportListActivity;

/**
 * Each method is tagged with the activity it opens and its data argument with the key
 * "extra-data". Both methods share that key, so either receiving activity reads its argument under
 * the same name.
 */
public interface ReportIntentFactory {

    /**
     * 创建报表列表Intent
     *
     * @param context 上下文
     * @param type    报表类型
     * @return Intent
     * @see #createReportDetailIntent(Context, Message)
     */
    @com.githang.dinny.annotations.ToActivity(ParkReportListActivity.class)
    Intent createReportListIntent(Context context, @com.githang.dinny.annotations.Extra("extra-data") MessageType type);

    /**
     * 创建报表详情Intent
     *
     * @param context 上下文
     * @param message 报表
     * @return Intent
     * @see #createReportListIntent(Context, MessageType)
     */
    @com.githang.dinny.annotations.ToActivity(ReportDetailActivity.class)
    Intent createReportDetailIntent(Context context, @com.githang.dinny.annotations.Extra("extra-data") Message message);
}

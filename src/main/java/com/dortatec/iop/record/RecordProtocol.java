/*
 * Declares the navigation contract for the record screens: each method names its target activity
 * with @ToActivity and the intent extras it carries with @Extra keys. RecordRouter gets a
 * generated implementation of this interface from Dinny.create and forwards every call to it.
 * Callers pass a Context plus the record, park code, date or time-range values that the opened
 * screen reads back from its extras.
 */
package com.dortatec.iop.record;

import android.content.Context;

import com.githang.dinny.annotations.Extra;
import com.githang.dinny.annotations.ToActivity;
import com.dortatec.iop.api.services.bill.objects.PayRecord;
import com.dortatec.iop.api.services.traffic.objects.ParkRecord;
import com.dortatec.iop.record.payment.detail.PayDetailActivity;
import com.dortatec.iop.record.payment.search.SearchPayRecordActivity;
import com.dortatec.iop.record.tracking.detail.VehicleDetailActivity;
import com.dortatec.iop.record.traffic.abnormal.AbnormalRecordsActivity;
import com.dortatec.iop.record.traffic.detail.RecordDetailActivity;
import com.dortatec.iop.record.traffic.search.SearchTrafficActivity;

/**
 * The extra keys are shared across methods: "extra-data" carries a ParkRecord, a PayRecord or a
 * vehicle String depending on the target, so each activity must read that key as the type its own
 * method sends. Renaming a key here means changing the activity that reads it as well.
 */
public interface RecordProtocol {

    // 通行记录详情
    @ToActivity(RecordDetailActivity.class)
    void openTrafficDetail(Context context,
                           @Extra("extra-data") ParkRecord record);

    // 收费记录详情
    @ToActivity(PayDetailActivity.class)
    void openPayDetail(Context context,
                       @Extra("extra-data") PayRecord record,
                       @Extra("extra-park-code") String parkCode);

    // 异常通行记录
    @ToActivity(AbnormalRecordsActivity.class)
    void openAbnormalRecords(Context context,
                             @Extra("extra-park-code") String parkCode,
                             @Extra("extra-date") String date);

    // 查询结算记录
    @ToActivity(SearchPayRecordActivity.class)
    void openPayRecordSearch(Context context,
                             @Extra("extra-park-code") String parkCode,
                             @Extra("extra-start-time") String startTime,
                             @Extra("extra-end-time") String endTime);

    // 车辆追踪详细
    @ToActivity(VehicleDetailActivity.class)
    void openVehicleDetail(Context context,
                           @Extra("extra-park-code") String parkCode,
                           @Extra("extra-data") String vehicle);

    // 查询通行记录
    @ToActivity(SearchTrafficActivity.class)
    void openTrafficSearch(Context context,
                           @Extra("extra-start-time") String startTime,
                           @Extra("extra-end-time") String endTime);
}

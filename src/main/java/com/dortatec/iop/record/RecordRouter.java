/*
 * Provides one process-wide router for the record screens. It implements RecordProtocol by
 * checking every argument for null and then delegating to a Dinny-generated proxy of the same
 * interface. The proxy is built once in the private constructor and kept in a final field, so all
 * callers go through INSTANCE and share that proxy. The annotations repeated on each override
 * mirror the interface, but the calls themselves are served by the delegate created from
 * RecordProtocol.class.
 */
package com.dortatec.iop.record;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import com.githang.dinny.Dinny;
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
 * 记录页面路由
 */
public final class RecordRouter implements RecordProtocol {

    /**
     * Created eagerly when the class is initialised; the constructor is private, so this is the
     * only instance.
     */
    public static final RecordRouter INSTANCE = new RecordRouter();

    /**
     * Generated RecordProtocol implementation; every public method forwards its checked arguments
     * here.
     */
    private final RecordProtocol delegate;

    private RecordRouter() {
        final RecordProtocol proxy = Dinny.create(RecordProtocol.class);
        // Throws if Dinny returns null, so the delegate field is never null after construction.
        Intrinsics.checkExpressionValueIsNotNull(proxy, "Dinny.create(RecordProtocol::class.java)");
        this.delegate = proxy;
    }

    @Override
    @ToActivity(PayDetailActivity.class)
    public void openPayDetail(Context context,
                              @Extra("extra-data") PayRecord record,
                              @Extra("extra-park-code") String parkCode) {
        // Each parameter is checked before forwarding, so a null context, record or park code
        // throws here with the parameter name instead of reaching the proxy; the other methods
        // follow the same pattern for all their arguments.
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(record, "record");
        Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
        delegate.openPayDetail(context, record, parkCode);
    }

    @Override
    @ToActivity(RecordDetailActivity.class)
    public void openTrafficDetail(Context context,
                                  @Extra("extra-data") ParkRecord record) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(record, "record");
        delegate.openTrafficDetail(context, record);
    }

    @Override
    @ToActivity(AbnormalRecordsActivity.class)
    public void openAbnormalRecords(Context context,
                                    @Extra("extra-park-code") String parkCode,
                                    @Extra("extra-date") String date) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
        Intrinsics.checkParameterIsNotNull(date, "date");
        delegate.openAbnormalRecords(context, parkCode, date);
    }

    @Override
    @ToActivity(SearchPayRecordActivity.class)
    public void openPayRecordSearch(Context context,
                                    @Extra("extra-park-code") String parkCode,
                                    @Extra("extra-start-time") String startTime,
                                    @Extra("extra-end-time") String endTime) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
        Intrinsics.checkParameterIsNotNull(startTime, "startTime");
        Intrinsics.checkParameterIsNotNull(endTime, "endTime");
        delegate.openPayRecordSearch(context, parkCode, startTime, endTime);
    }

    @Override
    @ToActivity(VehicleDetailActivity.class)
    public void openVehicleDetail(Context context,
                                  @Extra("extra-park-code") String parkCode,
                                  @Extra("extra-data") String vehicle) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
        Intrinsics.checkParameterIsNotNull(vehicle, "vehicle");
        // The vehicle string goes out under the same "extra-data" key that the detail methods use
        // for record objects.
        delegate.openVehicleDetail(context, parkCode, vehicle);
    }

    @Override
    @ToActivity(SearchTrafficActivity.class)
    public void openTrafficSearch(Context context,
                                  @Extra("extra-start-time") String startTime,
                                  @Extra("extra-end-time") String endTime) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(startTime, "startTime");
        Intrinsics.checkParameterIsNotNull(endTime, "endTime");
        // Unlike openPayRecordSearch, no park code is sent; the search screen receives only the
        // time range.
        delegate.openTrafficSearch(context, startTime, endTime);
    }
}

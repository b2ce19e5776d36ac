/*
 * Singleton entry point for coupon navigation. It builds one CouponProtocol proxy with Dinny in
 * its private constructor, then forwards every call to that proxy after Kotlin null checks on the
 * arguments. The merchant view reaches navigation through CouponRouter.instance, not through the
 * proxy.
 */
package com.dortatec.iop.coupon;

import android.content.Context;
import android.content.Intent;

import com.githang.dinny.Dinny;
import com.githang.dinny.annotations.Extra;
import com.githang.dinny.annotations.ToActivity;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.services.coupon.objects.IssueRecord;
import com.dortatec.iop.coupon.issuedetail.IssueDetailActivity;
import com.dortatec.iop.coupon.issuesearch.SearchIssueActivity;
import com.dortatec.iop.coupon.merchant.ChooseMerchantActivity;

public final class CouponRouter implements CouponProtocol {
    public static final CouponRouter instance = new CouponRouter();
    private final CouponProtocol protocol;

    private CouponRouter() {
        // The proxy is created only once, so all navigation goes through this one instance; the
        // check below throws if Dinny returns null.
        Object proxy = Dinny.create(CouponProtocol.class);
        Intrinsics.checkExpressionValueIsNotNull(proxy, "Dinny.create(CouponProtocol::class.java)");
        protocol = (CouponProtocol) proxy;
    }

    @Override
    @ToActivity(ChooseMerchantActivity.class)
    public Intent createMerchantIntent(Context context, @Extra("extra-park-code") String parkCode, @Extra("extra-data") String merchantId) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // merchantId is not checked, so a null id is passed on to the proxy, while a null context
        // or parkCode throws here.
        Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
        return protocol.createMerchantIntent(context, parkCode, merchantId);
    }

    @Override
    @ToActivity(IssueDetailActivity.class)
    public void openIssueDetail(Context context, @Extra("extra-data") IssueRecord record) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // A null record throws here, before any navigation starts.
        Intrinsics.checkParameterIsNotNull(record, "record");
        protocol.openIssueDetail(context, record);
    }

    @Override
    @ToActivity(SearchIssueActivity.class)
    public void openSearchIssue(Context context, @Extra("extra-park-code") String parkCode) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
        protocol.openSearchIssue(context, parkCode);
    }
}

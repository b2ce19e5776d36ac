/*
 * Navigation contract whose methods each name a target activity with @ToActivity and tag their
 * arguments with @Extra keys. CouponRouter builds a working implementation of it through Dinny.
 */
package com.dortatec.iop.coupon;

import android.content.Context;
import android.content.Intent;

import com.githang.dinny.annotations.Extra;
import com.githang.dinny.annotations.ToActivity;

import com.dortatec.iop.api.services.coupon.objects.IssueRecord;
import com.dortatec.iop.coupon.issuedetail.IssueDetailActivity;
import com.dortatec.iop.coupon.issuesearch.SearchIssueActivity;
import com.dortatec.iop.coupon.merchant.ChooseMerchantActivity;

public interface CouponProtocol {
    @ToActivity(IssueDetailActivity.class)
    void openIssueDetail(Context context, @Extra("extra-data") IssueRecord record);

    @ToActivity(SearchIssueActivity.class)
    void openSearchIssue(Context context, @Extra("extra-park-code") String parkCode);

    /**
     * Unlike the other two methods, this returns the Intent, so the caller can start it for a
     * result.
     */
    @ToActivity(ChooseMerchantActivity.class)
    Intent createMerchantIntent(Context context, @Extra("extra-park-code") String parkCode, @Extra("extra-data") String merchantId);
}

/*
 * Declares the navigation routes for the management screens as annotated methods, with no
 * implementation of its own. Each @ToActivity names the activity a call targets, and each @Extra
 * parameter is carried in the Intent under its key string, so the receiving activity must read the
 * same key. Methods that return an Intent hand it back for the caller to start, while void methods
 * return nothing and leave any launch to the implementation. MgtRouter gets that implementation
 * from Dinny.create on this interface and forwards to it.
 */
package com.dortatec.iop.manager;

import android.content.Context;
import android.content.Intent;

import com.githang.dinny.annotations.Extra;
import com.githang.dinny.annotations.ToActivity;
import com.dortatec.iop.api.services.advanced.objects.FleetPark;
import com.dortatec.iop.api.services.advanced.objects.FleetRecord;
import com.dortatec.iop.api.services.auth.objects.AuthRecord;
import com.dortatec.iop.api.services.mall.objects.ApplyRecord;
import com.dortatec.iop.api.services.unhealthy.objects.SuspiciousCar;
import com.dortatec.iop.api.services.unhealthy.objects.UnhealthyCar;
import com.dortatec.iop.api.services.user.objects.User;
import com.dortatec.iop.manager.auth.add.AuthFormEntity;
import com.dortatec.iop.manager.auth.add.AuthMainActivity;
import com.dortatec.iop.manager.auth.add.NextAuthMainActivity;
import com.dortatec.iop.manager.auth.detail.AuthDetailActivity;
import com.dortatec.iop.manager.auth.edit.EditAuthActivity;
import com.dortatec.iop.manager.auth.recharge.NewAuthRechargeActivity;
import com.dortatec.iop.manager.auth.recharge.OldAuthRechargeActivity;
import com.dortatec.iop.manager.auth.search.SearchAuthActivity;
import com.dortatec.iop.manager.fleet.add.FleetAddActivity;
import com.dortatec.iop.manager.fleet.detail.FleetDetailActivity;
import com.dortatec.iop.manager.fleet.parks.FleetChooseParkActivity;
import com.dortatec.iop.manager.mall.detail.ReviewDetailActivity;
import com.dortatec.iop.manager.mall.edit.EditApplyInfoActivity;
import com.dortatec.iop.manager.mall.photo.PhotoDetailActivity;
import com.dortatec.iop.manager.mall.photo.PhotoListActivity;
import com.dortatec.iop.manager.mall.search.ApplySearchActivity;
import com.dortatec.iop.manager.unhealthycar.search.UnhealthySearchActivity;
import com.dortatec.iop.manager.unhealthycar.suspisicous.detail.SuspiciousCarDetailActivity;
import com.dortatec.iop.manager.unhealthycar.unhealthy.add.AddUnhealthyCarActivity;
import com.dortatec.iop.manager.unhealthycar.unhealthy.detail.UnhealthyCarDetailActivity;

import java.util.ArrayList;

/**
 * 管理界面路由
 */
public interface MgtProtocol {

    /**
     * The park code goes under extra-park-code, the same key the other search routes use.
     */
    @ToActivity(UnhealthySearchActivity.class)
    void showUnhealthySearch(Context context, @Extra("extra-park-code") String parkCode);

    /**
     * extra-data holds a different type per route, here a FleetPark, so each target must read it
     * as its own type.
     */
    @ToActivity(FleetAddActivity.class)
    Intent buildFleetAddIntent(Context context, @Extra("extra-data") FleetPark park);

    @ToActivity(FleetDetailActivity.class)
    Intent buildFleetDetailIntent(Context context, @Extra("extra-data") FleetRecord record);

    @ToActivity(AuthDetailActivity.class)
    Intent buildAuthDetailIntent(Context context, @Extra("extra-data") AuthRecord record);

    @ToActivity(EditApplyInfoActivity.class)
    Intent buildEditApplyInfoIntent(Context context, @Extra("extra-data") ApplyRecord record);

    @ToActivity(AddUnhealthyCarActivity.class)
    Intent buildAddUnhealthyCarIntent(Context context, @Extra("extra-data") User.ParkInfo parkInfo);

    /**
     * Two extras: the filled form under extra-data and the park code under extra-park-code.
     */
    @ToActivity(NextAuthMainActivity.class)
    Intent buildNextAuthMainIntent(Context context, @Extra("extra-data") AuthFormEntity authForm, @Extra("extra-park-code") String parkCode);

    @ToActivity(AuthMainActivity.class)
    Intent buildAuthMainIntent(Context context, @Extra("extra-park-code") String parkCode);

    /**
     * The only route here that takes three extras at once: park code, the chosen record, and the
     * full list under extra-list.
     */
    @ToActivity(SuspiciousCarDetailActivity.class)
    Intent buildSuspiciousCarDetailIntent(Context context, @Extra("extra-park-code") String parkCode, @Extra("extra-data") SuspiciousCar record, @Extra("extra-list") ArrayList<SuspiciousCar> list);

    /**
     * Like the suspicious-car detail route, this sends both a record and a list of records, but
     * without a park code.
     */
    @ToActivity(ReviewDetailActivity.class)
    void showReviewDetail(Context context, @Extra("extra-data") ApplyRecord record, @Extra("extra-list") ArrayList<ApplyRecord> list);

    @ToActivity(UnhealthyCarDetailActivity.class)
    void showUnhealthyCarDetail(Context context, @Extra("extra-data") UnhealthyCar car);

    /**
     * Sends the photos as an ArrayList under extra-data, so extra-data holds a list here rather
     * than one record.
     */
    @ToActivity(PhotoListActivity.class)
    void showPhotoList(Context context, @Extra("extra-data") ArrayList<ApplyRecord.CertificateInfo> photos);

    @ToActivity(FleetChooseParkActivity.class)
    Intent buildFleetChooseParkIntent(Context context, @Extra("extra-data") FleetPark park);

    @ToActivity(EditAuthActivity.class)
    Intent buildEditAuthIntent(Context context, @Extra("extra-data") AuthRecord record);

    /**
     * Passes only a URL string under extra-data.
     */
    @ToActivity(PhotoDetailActivity.class)
    Intent buildPhotoDetailIntent(Context context, @Extra("extra-data") String url);

    /**
     * The new and old recharge routes take the same AuthRecord argument but target different
     * activities.
     */
    @ToActivity(NewAuthRechargeActivity.class)
    Intent buildNewAuthRechargeIntent(Context context, @Extra("extra-data") AuthRecord record);

    @ToActivity(ApplySearchActivity.class)
    void showApplySearch(Context context, @Extra("extra-park-code") String parkCode);

    @ToActivity(OldAuthRechargeActivity.class)
    Intent buildOldAuthRechargeIntent(Context context, @Extra("extra-data") AuthRecord record);

    /**
     * Last of the park-code-only search routes; the other two are showUnhealthySearch and
     * showApplySearch.
     */
    @ToActivity(SearchAuthActivity.class)
    void showSearchAuth(Context context, @Extra("extra-park-code") String parkCode);
}

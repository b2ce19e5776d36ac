/*
 * Gives callers one shared router for the management screens: a singleton that implements
 * MgtProtocol by passing each call, unchanged, to an implementation that Dinny builds from that
 * interface. Every method returns whatever the delegate returns, or nothing for the void routes,
 * so Intent contents and any activity launch come from the delegate. The router keeps no state
 * besides that delegate, and callers reach it through the static instance field.
 */
package com.dortatec.iop.manager;

import android.content.Context;
import android.content.Intent;

import com.githang.dinny.Dinny;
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
public final class MgtRouter implements MgtProtocol {

    /**
     * Created eagerly during class initialization, which runs the private constructor, and so
     * Dinny.create, exactly once.
     */
    public final static MgtRouter instance = new MgtRouter();

    /**
     * Final and set once in the constructor; every route method forwards to it.
     */
    private final MgtProtocol delegate;

    /**
     * The delegate comes from Dinny.create called with the MgtProtocol interface. The
     * annotations on each method here match those on MgtProtocol, so keep both files the same when
     * a route changes.
     */
    private MgtRouter() {
        final MgtProtocol sProtocol = Dinny.create(MgtProtocol.class);
        delegate = sProtocol;
    }

    @Override
    @ToActivity(FleetAddActivity.class)
    public Intent buildFleetAddIntent(Context context, @Extra("extra-data") FleetPark park) {
        // Returns the delegate's Intent as is; the caller decides when and how to start it.
        return delegate.buildFleetAddIntent(context, park);
    }

    @Override
    @ToActivity(FleetDetailActivity.class)
    public Intent buildFleetDetailIntent(Context context, @Extra("extra-data") FleetRecord record) {
        return delegate.buildFleetDetailIntent(context, record);
    }

    @Override
    @ToActivity(AuthDetailActivity.class)
    public Intent buildAuthDetailIntent(Context context, @Extra("extra-data") AuthRecord record) {
        // Same shape as the other detail builders: one record carried as one extra-data extra.
        return delegate.buildAuthDetailIntent(context, record);
    }

    @Override
    @ToActivity(EditApplyInfoActivity.class)
    public Intent buildEditApplyInfoIntent(Context context, @Extra("extra-data") ApplyRecord record) {
        // Passes the ApplyRecord under extra-data for the edit route.
        return delegate.buildEditApplyInfoIntent(context, record);
    }

    @Override
    @ToActivity(AddUnhealthyCarActivity.class)
    public Intent buildAddUnhealthyCarIntent(Context context, @Extra("extra-data") User.ParkInfo parkInfo) {
        // The park info arrives as User.ParkInfo, unlike the fleet routes, which take FleetPark.
        return delegate.buildAddUnhealthyCarIntent(context, parkInfo);
    }

    @Override
    @ToActivity(NextAuthMainActivity.class)
    public Intent buildNextAuthMainIntent(Context context, @Extra("extra-data") AuthFormEntity authForm, @Extra("extra-park-code") String parkCode) {
        // Arguments are forwarded in declared order, form first and then park code, matching the
        // interface.
        return delegate.buildNextAuthMainIntent(context, authForm, parkCode);
    }

    @Override
    @ToActivity(AuthMainActivity.class)
    public Intent buildAuthMainIntent(Context context, @Extra("extra-park-code") String parkCode) {
        return delegate.buildAuthMainIntent(context, parkCode);
    }

    @Override
    @ToActivity(SuspiciousCarDetailActivity.class)
    public Intent buildSuspiciousCarDetailIntent(Context context, @Extra("extra-park-code") String parkCode, @Extra("extra-data") SuspiciousCar record, @Extra("extra-list") ArrayList<SuspiciousCar> list) {
        // All three extras pass through untouched; a null list or record reaches the delegate as
        // is.
        return delegate.buildSuspiciousCarDetailIntent(context, parkCode, record, list);
    }

    @Override
    @ToActivity(ReviewDetailActivity.class)
    public void showReviewDetail(Context context, @Extra("extra-data") ApplyRecord record, @Extra("extra-list") ArrayList<ApplyRecord> list) {
        // Void route: nothing comes back, so a caller cannot alter the Intent before launch.
        delegate.showReviewDetail(context, record, list);
    }

    @Override
    @ToActivity(UnhealthyCarDetailActivity.class)
    public void showUnhealthyCarDetail(Context context, @Extra("extra-data") UnhealthyCar car) {
        // Void detail route taking a single UnhealthyCar.
        delegate.showUnhealthyCarDetail(context, car);
    }

    @Override
    @ToActivity(PhotoListActivity.class)
    public void showPhotoList(Context context, @Extra("extra-data") ArrayList<ApplyRecord.CertificateInfo> photos) {
        delegate.showPhotoList(context, photos);
    }

    @Override
    @ToActivity(FleetChooseParkActivity.class)
    public Intent buildFleetChooseParkIntent(Context context, @Extra("extra-data") FleetPark park) {
        // Fleet park choice route; it takes the same FleetPark type as buildFleetAddIntent but
        // targets another activity.
        return delegate.buildFleetChooseParkIntent(context, park);
    }

    @Override
    @ToActivity(EditAuthActivity.class)
    public Intent buildEditAuthIntent(Context context, @Extra("extra-data") AuthRecord record) {
        return delegate.buildEditAuthIntent(context, record);
    }

    @Override
    @ToActivity(PhotoDetailActivity.class)
    public Intent buildPhotoDetailIntent(Context context, @Extra("extra-data") String url) {
        // Only route whose extra-data is a plain String URL.
        return delegate.buildPhotoDetailIntent(context, url);
    }

    @Override
    @ToActivity(NewAuthRechargeActivity.class)
    public Intent buildNewAuthRechargeIntent(Context context, @Extra("extra-data") AuthRecord record) {
        // The new and old recharge builders differ only in target activity; both pass the
        // AuthRecord under extra-data.
        return delegate.buildNewAuthRechargeIntent(context, record);
    }

    @Override
    @ToActivity(ApplySearchActivity.class)
    public void showApplySearch(Context context, @Extra("extra-park-code") String parkCode) {
        // Search routes take just the park code and return nothing.
        delegate.showApplySearch(context, parkCode);
    }

    @Override
    @ToActivity(OldAuthRechargeActivity.class)
    public Intent buildOldAuthRechargeIntent(Context context, @Extra("extra-data") AuthRecord record) {
        return delegate.buildOldAuthRechargeIntent(context, record);
    }

    @Override
    @ToActivity(SearchAuthActivity.class)
    public void showSearchAuth(Context context, @Extra("extra-park-code") String parkCode) {
        // Same park-code-only search pattern as showApplySearch.
        delegate.showSearchAuth(context, parkCode);
    }

    @Override
    @ToActivity(UnhealthySearchActivity.class)
    public void showUnhealthySearch(Context context, @Extra("extra-park-code") String parkCode) {
        // Declared first in MgtProtocol but overridden last here; the order of overrides does not
        // affect dispatch.
        delegate.showUnhealthySearch(context, parkCode);
    }
}

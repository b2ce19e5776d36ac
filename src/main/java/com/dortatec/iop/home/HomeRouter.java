/*
 * Exposes HomeProtocol as a singleton that checks its context argument and forwards each call to
 * an implementation obtained once from Dinny.create. The router adds no behaviour beyond that
 * check.
 */
package com.dortatec.iop.home;

import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.home.park.ChooseParkActivity;

/**
 * 首页路由
 *
 */
public final class HomeRouter implements HomeProtocol {

    public static final HomeRouter instance = new HomeRouter();

    private final HomeProtocol protocol;

    private HomeRouter() {
        // Created once in the private constructor; the cast assumes the returned object implements
        // HomeProtocol.
        final Object created = com.githang.dinny.Dinny.create(HomeProtocol.class);
        Intrinsics.checkExpressionValueIsNotNull(created, "Dinny.create(HomeProtocol::class.java)");
        protocol = (HomeProtocol) created;
    }

    @Override
    @com.githang.dinny.annotations.ToActivity(ChooseParkActivity.class)
    public Intent chooseParkIntent(final Context context, @com.githang.dinny.annotations.Extra("extra-boolean") boolean requestNewPark) {
        // Throws when context is null, before anything reaches the delegate.
        Intrinsics.checkParameterIsNotNull(context, "context");
        return protocol.chooseParkIntent(context, requestNewPark);
    }

    @Override
    @com.githang.dinny.annotations.ToActivity(HomeActivity.class)
    public void startHome(final Context context) {
        // Same null check as chooseParkIntent, then the call is forwarded unchanged.
        Intrinsics.checkParameterIsNotNull(context, "context");
        protocol.startHome(context);
    }
}

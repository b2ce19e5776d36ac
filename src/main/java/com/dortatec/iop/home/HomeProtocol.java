/*
 * Declares the home navigation calls, each tagged with a target activity through Dinny
 * annotations. A static helper fills in requestNewPark when a caller leaves it out.
 */
package com.dortatec.iop.home;

import android.content.Context;
import android.content.Intent;

import com.dortatec.iop.home.park.ChooseParkActivity;

public interface HomeProtocol {

    @com.githang.dinny.annotations.ToActivity(HomeActivity.class)
    void startHome(final Context context);

    @com.githang.dinny.annotations.ToActivity(ChooseParkActivity.class)
    Intent chooseParkIntent(final Context context, @com.githang.dinny.annotations.Extra("extra-boolean") boolean requestNewPark);

    final class DefaultImpls {
        // requestNewPark 默认为 true
        @com.githang.dinny.annotations.ToActivity(ChooseParkActivity.class)
        public static Intent chooseParkIntent$default(HomeProtocol protocol, Context context, boolean requestNewPark, int mask, Object marker) {
            // A non-null marker always throws, so only plain calls with a null marker get
            // defaults.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: chooseParkIntent");
            }
            // Bit 2 of mask marks an omitted requestNewPark, which then becomes true. For example,
            // mask 0 passes the given value and mask 2 forces true.
            return protocol.chooseParkIntent(context, (mask & 2) != 0 ? true : requestNewPark);
        }
    }
}

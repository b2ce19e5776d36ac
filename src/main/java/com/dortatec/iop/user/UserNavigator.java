/*
 * Single entry point for opening the password-reset screens. Dinny builds a UserRouter
 * implementation in the private constructor, and each method forwards its arguments to it. The
 * annotations name the target activity and the extra key for each argument.
 */
package com.dortatec.iop.user;

import android.content.Context;
import android.content.Intent;

import com.dortatec.iop.user.init.ResetInitialPasswordActivity;
import com.dortatec.iop.user.reset.ResetPasswordActivity;

/**
 * 页面跳转实现类。
 */
public final class UserNavigator implements UserRouter {

    public static final UserNavigator INSTANCE = new UserNavigator();
    private final UserRouter router;

    private UserNavigator() {
        // Dinny.create builds the router from the UserRouter interface; the result is cast back to
        // that interface.
        final Object proto = com.githang.dinny.Dinny.create(UserRouter.class);
        router = (UserRouter) proto;
    }

    @Override
    @com.githang.dinny.annotations.ToActivity(ResetPasswordActivity.class)
    public Intent openResetPassword(final Context context,
                                    @com.githang.dinny.annotations.Extra("extra-phone") String phone,
                                    @com.githang.dinny.annotations.Extra("extra-data") String code,
                                    @com.githang.dinny.annotations.Extra("extra-name") String name) {
        // phone, code and name travel as the extra-phone, extra-data and extra-name extras.
        return router.openResetPassword(context, phone, code, name);
    }

    @Override
    @com.githang.dinny.annotations.ToActivity(ResetInitialPasswordActivity.class)
    public void openResetInitialPassword(final Context context,
                                         @com.githang.dinny.annotations.Extra("extra-name") String name) {
        // name travels as the extra-name extra; unlike openResetPassword, this method returns
        // nothing.
        router.openResetInitialPassword(context, name);
    }
}

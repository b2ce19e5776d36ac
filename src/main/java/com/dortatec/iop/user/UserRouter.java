package com.dortatec.iop.user;

import android.content.Context;
import android.content.Intent;

import com.dortatec.iop.user.init.ResetInitialPasswordActivity;
import com.dortatec.iop.user.reset.ResetPasswordActivity;

/**
 * 页面跳转协议。
 */
public interface UserRouter {

    /**
     * 打开重置密码页面。
     */
    @com.githang.dinny.annotations.ToActivity(ResetPasswordActivity.class)
    Intent openResetPassword(final Context context,
                             @com.githang.dinny.annotations.Extra("extra-phone") String phone,
                             @com.githang.dinny.annotations.Extra("extra-data") String code,
                             @com.githang.dinny.annotations.Extra("extra-name") String name);


    /**
     * 打开重置初始密码页面。
     */
    @com.githang.dinny.annotations.ToActivity(ResetInitialPasswordActivity.class)
    void openResetInitialPassword(final Context context, @com.githang.dinny.annotations.Extra("extra-name") String name);
}

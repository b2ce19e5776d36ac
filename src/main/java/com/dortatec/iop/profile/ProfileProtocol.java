/*
 * Declares the profile navigation entry points, each annotated with the activity it opens.
 * startModifyPassword returns an Intent instead of starting the activity, so the caller can launch
 * it for a result. startWebView passes title, url and isHtml as named extras.
 * ProfileProtocolDefaults holds a static helper that supplies a default for isHtml before
 * delegating to a protocol instance.
 */
package com.dortatec.iop.profile;

import android.content.Context;
import android.content.Intent;

import com.dortatec.iop.profile.about.AboutAppActivity;
import com.dortatec.iop.profile.about.WebViewActivity;
import com.dortatec.iop.profile.modifypassword.ModifyPasswordActivity;
import com.dortatec.iop.profile.notification.SystemNotificationActivity;
import com.dortatec.iop.profile.phonestate.BindPhoneStateActivity;

public interface ProfileProtocol {

    // 修改密码
    @com.githang.dinny.annotations.ToActivity(ModifyPasswordActivity.class)
    Intent startModifyPassword(Context context);

    // 系统消息
    @com.githang.dinny.annotations.ToActivity(SystemNotificationActivity.class)
    void startSystemNotifications(Context context);

    // 关于我们
    @com.githang.dinny.annotations.ToActivity(AboutAppActivity.class)
    void startAboutApp(Context context);

    // 绑定手机
    @com.githang.dinny.annotations.ToActivity(BindPhoneStateActivity.class)
    void startBindPhone(Context context);

    // 启动WebView
    @com.githang.dinny.annotations.ToActivity(WebViewActivity.class)
    void startWebView(Context context,
                      @com.githang.dinny.annotations.Extra("title") String title,
                      @com.githang.dinny.annotations.Extra("url") String url,
                      @com.githang.dinny.annotations.Extra("isHtml") boolean isHtml);

    /**
     * The static helper takes the protocol instance, the call arguments, a mask i and an extra
     * object o. A non-null o always throws.
     */
    final class ProfileProtocolDefaults {
        @com.githang.dinny.annotations.ToActivity(WebViewActivity.class)
        public static void startWebView(ProfileProtocol profileProtocol, Context context,
                                        String title,
                                        String url,
                                        boolean isHtml,
                                        int i, Object o) {
            if (o != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: startWebView");
            }
            // Bit 8 of the mask selects the default. With i=8 and isHtml=true, startWebView is
            // still called with false; with i=0, the caller's value passes through unchanged.
            if ((i & 8) != 0) {
                isHtml = false;
            }
            profileProtocol.startWebView(context, title, url, isHtml);
        }
    }
}

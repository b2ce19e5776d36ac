/*
 * Singleton for session data kept in the "global_configuration" PreferenceStore at version 1. This
 * file is separate from UserPreferences, so UserPreferences.clearAll leaves it alone. Setting the
 * username persists it and then reports it as the user id to the crash reporter and to the
 * StatConfig statistics library.
 */
package com.dortatec.iop.base.storage;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import com.dortatec.iop.IopApplication;
import com.dortatec.iop.support.CrashReporter;
import com.tencent.stat.StatConfig;

/**
 * 用户会话
 * 用户会话的相关持久化存储
 */
public final class UserSession {

    /**
     * As in UserPreferences, configLazy is still null while this constructor runs.
     */
    public static final UserSession INSTANCE = new UserSession();

    private UserSession() {
    }

    /**
     * 获取用户名
     */
    public final String getUsername() {
        // An empty string when no username has been saved.
        final String username = preferences().getString("username", "");
        if (username == null) {
            Intrinsics.throwNpe();
        }
        return username;
    }

    /**
     * 记录用户名
     */
    public final void setUsername(final String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        // Persisted before reporting; the report repeats on every call, even for an unchanged
        // value.
        preferences().putString("username", value);
        // 上报用户ID
        reportUserId(value);
    }

    private void reportUserId(final String userId) {
        CrashReporter.instance.setUserId(userId);
        // Uses the application instance as context, so it must be available whenever a username is
        // set.
        StatConfig.setCustomUserId((Context) IopApplication.Companion.getInstance(), userId);
    }

    private PreferenceStore preferences() {
        return (PreferenceStore) configLazy.getValue();
    }

    private static final class GlobalConfigFactory extends Lambda implements kotlin.jvm.functions.Function0 {
        public static final GlobalConfigFactory INSTANCE = new GlobalConfigFactory();

        @Override
        public Object invoke() {
            return createConfig();
        }

        public final PreferenceStore createConfig() {
            // Version 1: a file never written reads a stored version of 0, which triggers the
            // initial wipe.
            return new PreferenceStore((Context) IopApplication.Companion.getInstance(),
                    "global_configuration", 1);
        }

        GlobalConfigFactory() {
            super(0);
        }
    }
    private static final kotlin.Lazy configLazy = kotlin.LazyKt.lazy((kotlin.jvm.functions.Function0) GlobalConfigFactory.INSTANCE);
    static final KProperty[] propertyDelegates = new KProperty[]{(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(UserSession.class), "config", "getConfig()Lcom/dortatec/iop/base/config/Configuration;"))};
}

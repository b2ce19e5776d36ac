package com.dortatec.iop.base.storage;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;
import b.d.b.j;
import b.d.b.m;
import b.d.b.o;
import b.g.e_2;

import com.dortatec.iop.IopApplication;
import com.dortatec.iop.support.CrashReporter;
import com.tencent.stat.StatConfig;

/**
 * 用户会话
 * 用户会话的相关持久化存储
 */
public final class UserSession {

    public static final UserSession INSTANCE = new UserSession();

    private UserSession() {
    }

    /**
     * 获取用户名
     */
    public final String getUsername() {
        // The default is an empty string, so a user who never logged in yields "" rather than
        // null.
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
        // The name is stored before it is reported, so the stored value and the reported ID always
        // match for this call.
        Intrinsics.checkParameterIsNotNull(value, "value");
        preferences().putString("username", value);
        // 上报用户ID
        reportUserId(value);
    }

    /**
     * Sends the same ID to both the crash reporter and the statistics service, using the
     * application instance as the context.
     */
    private void reportUserId(final String userId) {
        CrashReporter.INSTANCE.setUserId(userId);
        StatConfig.setCustomUserId((Context) IopApplication.Companion.getInstance(), userId);
    }

    /**
     * The store is built on first use, not at class load, so the application instance must already
     * exist when a user name is first read or written.
     */
    private PreferenceStore preferences() {
        return (PreferenceStore) configLazy.a();
    }

    private static final class GlobalConfigFactory extends j implements b.d.a.a_2 {
        public static final GlobalConfigFactory INSTANCE = new GlobalConfigFactory();

        @Override
        public Object a() {
            return createConfig();
        }

        public final PreferenceStore createConfig() {
            // Version 1: raising this number clears the "global_configuration" file the next time
            // it is opened.
            return new PreferenceStore((Context) IopApplication.Companion.getInstance(),
                    "global_configuration", 1);
        }

        GlobalConfigFactory() {
            super(0);
        }
    }
    private static final b.b_2 configLazy = b.c_2.a((b.d.a.a_2) GlobalConfigFactory.INSTANCE);
    static final e_2[] propertyDelegates = new e_2[]{(e_2) o.a(new m(o.a(UserSession.class), "config", "getConfig()Lcom/dortatec/iop/base/config/Configuration;"))};
}

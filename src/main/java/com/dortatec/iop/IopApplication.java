/*
 * Sets up the whole process when Android creates the Application. onCreate first publishes this
 * instance and its Resources in static fields, then starts the SDKs and helpers in a fixed
 * sequence. Push and skin setup run only when isMainProcess matches this process's pid and name;
 * every other step runs in each process that creates this Application. Companion gives typed
 * access to the two static fields and throws if they are read before onCreate has assigned them.
 */
package com.dortatec.iop;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.ApiClient;
import com.dortatec.iop.base.ToastHelper;
import com.dortatec.iop.base.storage.UserPreferences;
import com.dortatec.iop.base.storage.UserSession;
import com.dortatec.iop.hotfix.SophixLifecycleRegistrar;
import com.dortatec.iop.support.CrashReporter;
import com.dortatec.iop.support.skin.SkinInitializer;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.stat.StatConfig;

import java.util.List;

public final class IopApplication extends Application {

    /**
     * Set in onCreate. Read through Companion.getInstance(), which calls Intrinsics.throwUninitializedPropertyAccessException("GLOBAL") if this is
     * still null.
     */
    public static IopApplication GLOBAL;
    /**
     * Assigned in onCreate right after GLOBAL; Companion.getResources throws while it is still
     * null.
     */
    public static Resources RESOURCES;
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);


    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any SDK or helper starts, so Companion.getInstance already succeeds for
        // every step that follows in this method.
        GLOBAL = this;
        Resources resources = getResources();
        Intrinsics.checkExpressionValueIsNotNull(resources, "this.resources");
        RESOURCES = resources;
        // The null second argument means no callback is passed for the result of this
        // initialization.
        QbSdk.initX5Environment(this, null);
        initApiHost();
        initStatistics();
        com.squareup.leakcanary.LeakCanary.install(this);
        CrashReporter.instance.init(this);
        ToastHelper.INSTANCE.register(this);
        // The only step guarded by the main-process check; the calls around it run in every
        // process.
        initProcessServices();
        com.githang.android.snippet.app.AppManager.enableAutoManage(this);
        SophixLifecycleRegistrar.instance.registerCallbacks(this);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /* 只在主进程初始化的服务 */
    private void initProcessServices() {
        // Secondary processes return here, so they never register push or load a skin.
        if (!isMainProcess()) {
            return;
        }
        initPush();
        SkinInitializer.INSTANCE.init(this);
        // Applies the theme saved in UserPreferences only after the skin library has been
        // initialized with this context.
        SkinInitializer.INSTANCE.applySkin(UserPreferences.INSTANCE.getTheme());

    }

    /* 是否主进程 */
    private boolean isMainProcess() {
        // Finds this process by pid in the running-process list and also requires its name to
        // equal the fixed package string, so a process such as "com.dortatec.iopcommon:remote"
        // with our pid yields false.
        int pid = android.os.Process.myPid();
        ActivityManager ams = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (ams == null) {
            // With no ActivityManager the check falls back to treating this as the main process,
            // so main-only services still start.
            return true;
        }
        final List<ActivityManager.RunningAppProcessInfo> processList = ams.getRunningAppProcesses();
        if (processList == null) {
            // A null process list is treated the same way: main process assumed.
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo info : processList) {
            if (info.pid == pid && "com.dortatec.iopcommon".equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /* PUSH */
    private void initPush() {
        XGPushConfig.enableDebug(this, false);
        // Registers for push under the session username only when a token is stored;
        // TextUtils.isEmpty treats both null and "" as empty, so logged-out users are not
        // registered.
        if (!TextUtils.isEmpty(UserPreferences.INSTANCE.getToken())) {
            XGPushManager.registerPush(this, UserSession.INSTANCE.getUsername());
        }
    }

    /* 统计 */
    private void initStatistics() {
        StatConfig.setDebugEnable(false);
        // The statistics user id is the username known at startup; a later login does not change
        // it here.
        StatConfig.setCustomUserId(this, UserSession.INSTANCE.getUsername());
        com.tencent.mta.track.StatisticsDataAPI.instance(this);
    }

    /* 初始化Host */
    private void initApiHost() {
        // The setting iop.api.host overrides the base host; the literal is its default.
        // ApiUrlFetcher is passed alongside it as a supplier.
        ApiClient.instance.initialize(System.getProperty("iop.api.host", "https://api-server.example"),
                (kotlin.jvm.functions.Function0) ApiUrlFetcher.INSTANCE, false);
    }

    /**
     * Static accessors for GLOBAL and RESOURCES that fail loudly instead of returning null.
     */
    public static final class Companion {

        private Companion() {
        }

        /**
         * The marker argument is ignored; this overload only delegates to the private constructor.
         */
        public Companion(DefaultConstructorMarker g_) {
            this();
        }

        /**
         * Calls Intrinsics.throwUninitializedPropertyAccessException("GLOBAL") if called before onCreate has run.
         */
        public final IopApplication getInstance() {
            IopApplication iopApplication = GLOBAL;
            if (iopApplication == null) {
                // throwUninitializedPropertyAccessException always throws, so a null value is
                // never returned.
                Intrinsics.throwUninitializedPropertyAccessException("GLOBAL");
            }
            return iopApplication;
        }

        /**
         * Calls Intrinsics.throwUninitializedPropertyAccessException("RESOURCES") if called before onCreate has run.
         */
        public final Resources getResources() {
            Resources resources = RESOURCES;
            if (resources == null) {
                // Throws in the same way, so callers never receive null Resources.
                Intrinsics.throwUninitializedPropertyAccessException("RESOURCES");
            }
            return resources;
        }
    }
}

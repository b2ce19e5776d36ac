/*
 * Singleton around the Bugly crash-reporting SDK. init applies the upgrade settings, starts Bugly,
 * attaches build metadata and sets the current username as the user id. The other methods forward
 * caught exceptions, user ids and warning logs to the SDK.
 */
package com.dortatec.iop.support;

import android.app.Application;
import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.base.storage.UserSession;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

public final class CrashReporter {
    public static final CrashReporter instance = new CrashReporter();

    private CrashReporter() {
    }

    public final void init(Application context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Runs before Bugly.init so the Beta upgrade settings are already set when the SDK starts.
        UpgradeManager.instance.configure();

        Context appContext = context;
        // The last argument turns off the SDK's debug mode.
        Bugly.init(appContext, "YOUR_BUGLY_APP_ID", false);
        Bugly.putUserData(appContext, "revision", "041a13b");
        Bugly.putUserData(appContext, "flavor", "CommonOfficial");

        CrashReporter.instance.setUserId(UserSession.INSTANCE.getUsername());
    }

    public final void reportException(Throwable throwable) {
        Intrinsics.checkParameterIsNotNull(throwable, "throwable");
        // Reports a handled exception without ending the process.
        CrashReport.postCatchedException(throwable);
    }

    public final void setUserId(String id) {
        CrashReport.setUserId(id);
    }

    public final void logWarning(String tag, String message) {
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        Intrinsics.checkParameterIsNotNull(message, "message");
        BuglyLog.w(tag, message);
    }
}

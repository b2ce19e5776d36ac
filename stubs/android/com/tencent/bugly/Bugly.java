// Stand-in for Tencent Bugly com.tencent.bugly.Bugly (crashreport_upgrade): init keeps the app id and
// the context (and follows the foreground activity for Beta's upgrade dialog); putUserData keeps the
// pairs. Nothing is sent anywhere.
package com.tencent.bugly;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;

public class Bugly {

    private static String appId;
    private static Context applicationContext;
    private static WeakReference<Activity> currentActivity = new WeakReference<>(null);
    private static final Map<String, String> userData = new LinkedHashMap<>();

    public static synchronized void init(Context context, String id, boolean isDebug) {
        appId = id;
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (app instanceof Application && applicationContext != app) {
            ((Application) app).registerActivityLifecycleCallbacks(new ActivityTracker());
        }
        applicationContext = app;
    }

    public static synchronized void putUserData(Context context, String key, String value) {
        userData.put(key, value);
    }

    public static synchronized String getAppId() {
        return appId;
    }

    public static synchronized Map<String, String> getUserData() {
        return new LinkedHashMap<>(userData);
    }

    /** The activity created or resumed last, or null. */
    public static Activity getCurrentActivity() {
        return currentActivity.get();
    }

    private static final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { currentActivity = new WeakReference<>(activity); }
        @Override public void onActivityStarted(Activity activity) { }
        @Override public void onActivityResumed(Activity activity) { currentActivity = new WeakReference<>(activity); }
        @Override public void onActivityPaused(Activity activity) { }
        @Override public void onActivityStopped(Activity activity) { }
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
        @Override public void onActivityDestroyed(Activity activity) {
            if (currentActivity.get() == activity) {
                currentActivity = new WeakReference<>(null);
            }
        }
    }
}

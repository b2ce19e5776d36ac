// Stand-in for githang androidsnippet's AppManager: the stack of running activities, kept from the
// application's activity lifecycle callbacks.
package com.githang.android.snippet.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class AppManager {
    private static final List<Activity> STACK = new ArrayList<>();

    private AppManager() {
    }

    public static void enableAutoManage(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                STACK.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                STACK.remove(activity);
            }
        });
    }

    /** The activity started last, or null. */
    public static Activity currentActivity() {
        return STACK.isEmpty() ? null : STACK.get(STACK.size() - 1);
    }

    public static int size() {
        return STACK.size();
    }

    /** Whether an activity of this class is in the stack. */
    public static boolean contains(Class<? extends Activity> cls) {
        for (Activity activity : STACK) {
            if (activity.getClass() == cls) {
                return true;
            }
        }
        return false;
    }

    public static void finishAllActivity() {
        for (Activity activity : new ArrayList<>(STACK)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}

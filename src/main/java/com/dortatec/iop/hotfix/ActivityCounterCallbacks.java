/*
 * Keeps a running count of started activities and, when the last one stops while a newly loaded
 * Sophix patch needs a restart, asks SophixManager to end the process so the patch takes effect on
 * the next launch.
 */
package com.dortatec.iop.hotfix;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.taobao.sophix.SophixManager;

/**
 * 统计已启动的界面数量
 */
public final class ActivityCounterCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * Rises on each start and falls on each stop, so zero means no activity of this app is
     * visible.
     */
    private int startedCount;

    ActivityCounterCallbacks() {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        // Both conditions must hold: with two activities started, the first stop leaves 1 and does
        // nothing, and only the second stop, reaching 0, ends the process.
        if (startedCount == 0 && SophixStubApplication.NEED_RESTART) {
            // 所有界面都已不可见且新补丁需要重启时，安全地结束进程
            SophixManager.getInstance().killProcessSafely();
        }
    }
}

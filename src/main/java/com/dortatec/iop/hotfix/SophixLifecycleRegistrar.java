/*
 * Hooks the activity counter into an Application so the restart-in-background check runs.
 */
package com.dortatec.iop.hotfix;

import android.app.Application;

/**
 * 注册用于在后台时重启以使补丁生效的界面生命周期回调
 */
public final class SophixLifecycleRegistrar {

    public final static SophixLifecycleRegistrar instance = new SophixLifecycleRegistrar();

    private SophixLifecycleRegistrar() {
    }

    public final void registerCallbacks(Application application) {
        // Each call adds a new counter starting at zero.
        application.registerActivityLifecycleCallbacks(new ActivityCounterCallbacks());
    }

}

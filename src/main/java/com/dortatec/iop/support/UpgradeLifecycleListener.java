/*
 * Listens to the lifecycle of the SDK's upgrade dialog, and each on callback forwards to a
 * matching handle method with the same arguments. Only handleDestroy does any work: when the
 * dialog is destroyed, it posts the shared UpgradeManager.UpgradeEvent singleton on the default
 * EventBus so subscribers learn the dialog has closed. The other handle methods are empty hooks.
 */
package com.dortatec.iop.support;

import android.content.Context;
import android.view.View;

import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.ui.UILifecycleListener;

import org.greenrobot.eventbus.EventBus;

public final class UpgradeLifecycleListener implements UILifecycleListener<UpgradeInfo> {

    /**
     * The constructor is package-private, so only code in this package, such as
     * UpgradeManager.configure, can create the listener.
     */
    UpgradeLifecycleListener() {
    }

    @Override
    public void onCreate(Context applicationContext, View upgradeMainView, UpgradeInfo info) {
        handleCreate(applicationContext, upgradeMainView, info);
    }

    @Override
    public void onStart(Context applicationContext, View upgradeMainView, UpgradeInfo info) {
        handleStart(applicationContext, upgradeMainView, info);
    }

    @Override
    public void onResume(Context applicationContext, View upgradeMainView, UpgradeInfo info) {
        handleResume(applicationContext, upgradeMainView, info);
    }

    @SuppressWarnings("unused")
    public void handleResume(Context applicationContext, View upgradeMainView, UpgradeInfo info) {

    }

    @SuppressWarnings("unused")
    public void handleStart(Context applicationContext, View upgradeMainView, UpgradeInfo info) {

    }

    @SuppressWarnings("unused")
    public void handleCreate(Context applicationContext, View upgradeMainView, UpgradeInfo info) {

    }

    @Override
    public void onStop(Context applicationContext, View upgradeMainView, UpgradeInfo info) {
        handleStop(applicationContext, upgradeMainView, info);
    }

    @SuppressWarnings("unused")
    public void handleStop(Context applicationContext, View upgradeMainView, UpgradeInfo info) {

    }

    @Override
    public void onPause(Context applicationContext, View upgradeMainView, UpgradeInfo info) {
        handlePause(applicationContext, upgradeMainView, info);
    }

    @SuppressWarnings("unused")
    public void handlePause(Context applicationContext, View upgradeMainView, UpgradeInfo info) {

    }

    @Override
    public void onDestroy(Context applicationContext, View upgradeMainView, UpgradeInfo info) {
        handleDestroy(applicationContext, upgradeMainView, info);
    }

    public void handleDestroy(Context applicationContext, View upgradeMainView, UpgradeInfo info) {
        // The same data-less instance is posted every time; subscribers receive it by its type.
        EventBus.getDefault().post(UpgradeManager.UpgradeEvent.instance);
    }
}

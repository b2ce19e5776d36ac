/*
 * Singleton that configures the Bugly Beta upgrade module. Automatic checks, Wi-Fi auto-download
 * and hotfix are turned off, so checks only happen through checkForUpgrade. The upgrade dialog
 * uses a custom layout and UpgradeLifecycleListener.
 */
package com.dortatec.iop.support;

import com.dortatec.iopcommon.R;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;

public final class UpgradeManager {
    public static final UpgradeManager instance = new UpgradeManager();

    private UpgradeManager() {
    }

    public final void configure() {
        Beta.autoCheckUpgrade = false;
        Beta.autoDownloadOnWifi = false;
        Beta.enableHotfix = false;
        Beta.upgradeDialogLayoutId = R.layout.dialog_upgrade_app;
        // 监听升级对话框关闭事件
        Beta.upgradeDialogLifecycleListener = new UpgradeLifecycleListener();
    }

    public final void checkForUpgrade(boolean isByUser) {
        // isByUser is passed straight through to the SDK's checkUpgrade.
        Beta.checkUpgrade(isByUser, false);
    }

    public final static boolean isNewVersionAvailable() {
        UpgradeInfo upgradeInfo = Beta.getUpgradeInfo();
        // With no upgrade info the version code counts as 0, so the method returns true only when
        // the reported versionCode is greater than 21900.
        return ((upgradeInfo != null) ? upgradeInfo.versionCode : 0) > 21900;
    }


    /**
     * Marker event with no fields, posted when the upgrade dialog is destroyed.
     */
    public final static class UpgradeEvent {
        public final static UpgradeEvent instance = new UpgradeEvent();

        private UpgradeEvent() {
        }
    }
}

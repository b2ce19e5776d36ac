/*
 * Boots Sophix hot-patching ahead of the real application. attachBaseContext installs MultiDex,
 * then configures and initializes SophixManager, and onCreate asks it for a new patch. The load
 * listener raises NEED_RESTART, which ActivityCounterCallbacks reads to end the process once
 * nothing is on screen.
 */
package com.dortatec.iop.hotfix;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.dortatec.iop.IopApplication;
import com.taobao.sophix.SophixApplication;
import com.taobao.sophix.SophixEntry;
import com.taobao.sophix.SophixManager;
import com.taobao.sophix.listener.PatchLoadStatusListener;

/**
 * <p>Sophix应用需增加的代码</p>
 */
public class SophixStubApplication extends SophixApplication {

    /**
     * Static so the lifecycle counter can read it without a reference to this application object.
     */
    public static boolean NEED_RESTART;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
        // Runs after super.attachBaseContext, since reading the package manager needs the base
        // context attached.
        initSophix(this);
    }

    private void initSophix(Application application) {
        // Fallback kept if the package lookup throws; any exception there is swallowed and
        // initialization continues.
        String versionName = "1.0.0";
        try {
            final PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            // ignore
        }
        // Debug output is enabled only for debuggable builds, where flags & FLAG_DEBUGGABLE is
        // nonzero.
        SophixManager.getInstance().setContext(application)
                .setAppVersion(versionName)
                .setSecretMetaData("YOUR_APP_ID", "YOUR_APP_SECRET",
                        "YOUR_RSA_SECRET"
                )
                .setAesKey(null)
                .setEnableDebug((application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
                .setPatchLoadStatusStub(new PatchLoadStatusListener() {
                    @Override
                    public void onLoad(int mode, int code, String info, int handlePatchVersion) {
                        // 补丁加载回调通知
                        if (code == 1) {
                            // 表明补丁加载成功
                        } else if (code == 12) {
                            // 表明新补丁生效需要重启
                            NEED_RESTART = true;
                        }
                        // Logs for every code, not just the two handled above.
                        Log.i("SophixStubApplication", info);
                    }
                }).setUsingEnhance().initialize();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Relies on initialize having run in attachBaseContext, which Android calls before
        // onCreate.
        SophixManager.getInstance().queryAndLoadNewPatch();

    }

    @SophixEntry(IopApplication.class)
    static class RealApplicationStub {
    }
}

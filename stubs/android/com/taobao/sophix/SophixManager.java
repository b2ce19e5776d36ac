// Stand-in for Aliyun Sophix com.taobao.sophix.SophixManager: keeps the settings it is handed and
// never fetches or loads a patch. queryAndLoadNewPatch() tells the listener CODE_NO_PATCH;
// reportPatchStatus(code) lets a test report any code (1 = patch loaded, 12 = restart needed).
// killProcessSafely() only records the request (isKillRequested()): the real SDK ends the process,
// which a test run must not do.
package com.taobao.sophix;

import android.app.Application;

import com.taobao.sophix.listener.PatchLoadStatusListener;

public final class SophixManager {

    /** Reported by queryAndLoadNewPatch: no new patch on offer (neither 1 nor 12). */
    public static final int CODE_NO_PATCH = 6;

    private static final SophixManager INSTANCE = new SophixManager();

    private Application context;
    private String appVersion;
    private String appId;
    private String appSecret;
    private String rsaSecret;
    private String aesKey;
    private boolean enableDebug;
    private boolean usingEnhance;
    private boolean initialized;
    private PatchLoadStatusListener listener;
    private volatile boolean killRequested;

    private SophixManager() {
    }

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    public SophixManager setContext(Application context) {
        this.context = context;
        return this;
    }

    public SophixManager setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public SophixManager setSecretMetaData(String appId, String appSecret, String rsaSecret) {
        this.appId = appId;
        this.appSecret = appSecret;
        this.rsaSecret = rsaSecret;
        return this;
    }

    public SophixManager setAesKey(String aesKey) {
        this.aesKey = aesKey;
        return this;
    }

    public SophixManager setEnableDebug(boolean enableDebug) {
        this.enableDebug = enableDebug;
        return this;
    }

    public SophixManager setPatchLoadStatusStub(PatchLoadStatusListener listener) {
        this.listener = listener;
        return this;
    }

    public SophixManager setUsingEnhance() {
        this.usingEnhance = true;
        return this;
    }

    /**
     * Only sets a flag. The real SDK does its setup here.
     */
    public void initialize() {
        initialized = true;
    }

    public void queryAndLoadNewPatch() {
        reportPatchStatus(CODE_NO_PATCH);
    }

    /** Test hook: tells the listener that a patch query ended with the given code. */
    public void reportPatchStatus(int code) {
        if (listener != null) {
            // mode and handlePatchVersion are always 0 here. The real SDK fills in both.
            listener.onLoad(0, code, "patch status " + code + " (app version " + appVersion + ")", 0);
        }
    }

    public void killProcessSafely() {
        killRequested = true;
    }

    public boolean isKillRequested() {
        return killRequested;
    }
}

// Stand-in for Tencent TBS (X5) com.tencent.smtt.sdk.WebSettings: hands each setting on to the
// android.webkit.WebSettings of the platform WebView inside com.tencent.smtt.sdk.WebView.
package com.tencent.smtt.sdk;

public class WebSettings {

    public static final int LOAD_DEFAULT = android.webkit.WebSettings.LOAD_DEFAULT;
    public static final int LOAD_CACHE_ELSE_NETWORK = android.webkit.WebSettings.LOAD_CACHE_ELSE_NETWORK;

    private final android.webkit.WebSettings settings;
    private boolean appCacheEnabled;

    WebSettings(android.webkit.WebSettings settings) {
        this.settings = settings;
    }

    public boolean getJavaScriptEnabled() {
        return settings.getJavaScriptEnabled();
    }

    public void setJavaScriptEnabled(boolean enabled) {
        settings.setJavaScriptEnabled(enabled);
    }

    public boolean getDomStorageEnabled() {
        return settings.getDomStorageEnabled();
    }

    public void setDomStorageEnabled(boolean enabled) {
        settings.setDomStorageEnabled(enabled);
    }

    public int getCacheMode() {
        return settings.getCacheMode();
    }

    public void setCacheMode(int mode) {
        settings.setCacheMode(mode);
    }

    /**
     * The platform WebView dropped its application cache (API 33), so the flag is only kept;
     * page caching follows the cache mode.
     */
    public void setAppCacheEnabled(boolean enabled) {
        appCacheEnabled = enabled;
    }
}

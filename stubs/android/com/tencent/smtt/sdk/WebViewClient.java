// Stand-in for Tencent TBS (X5) com.tencent.smtt.sdk.WebViewClient: com.tencent.smtt.sdk.WebView
// calls it from the platform android.webkit.WebViewClient it installs.
package com.tencent.smtt.sdk;

public class WebViewClient {

    /** Returning false lets the WebView load the url itself. */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}

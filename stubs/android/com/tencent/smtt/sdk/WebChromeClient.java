// Stand-in for Tencent TBS (X5) com.tencent.smtt.sdk.WebChromeClient: com.tencent.smtt.sdk.WebView
// calls it from the platform android.webkit.WebChromeClient it installs.
package com.tencent.smtt.sdk;

public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }
}

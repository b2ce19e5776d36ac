// Stand-in for Tencent TBS (X5) com.tencent.smtt.sdk.QbSdk. The X5 core is not shipped: this
// stand-in's "core" is the platform android.webkit.WebView that com.tencent.smtt.sdk.WebView hands
// on to, so initialization only marks the core as ready.
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {

    /** Called back once the (stand-in) core is ready; isX5Core is always false here. */
    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    private static volatile boolean coreInited;

    public static void initX5Environment(Context context, PreInitCallback callback) {
        preInit(context);
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }

    public static void preInit(Context context) {
        coreInited = true;
    }

    public static boolean isTbsCoreInited() {
        return coreInited;
    }
}

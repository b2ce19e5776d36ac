// Stand-in for Tencent XG push com.tencent.android.tpush.XGPushConfig: keeps the debug flag.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {

    private static volatile boolean debug;

    public static void enableDebug(Context context, boolean enable) {
        debug = enable;
    }

    public static boolean isDebug() {
        return debug;
    }
}

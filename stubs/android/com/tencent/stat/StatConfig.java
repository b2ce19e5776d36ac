// Stand-in for Tencent MTA statistics com.tencent.stat.StatConfig: keeps the settings it is handed
// (nothing is reported anywhere).
package com.tencent.stat;

import android.content.Context;

public class StatConfig {

    private static volatile boolean debugEnable;
    private static volatile String customUserId;

    public static void setDebugEnable(boolean enable) {
        debugEnable = enable;
    }

    public static boolean isDebugEnable() {
        return debugEnable;
    }

    public static void setCustomUserId(Context context, String userId) {
        customUserId = userId;
    }

    public static String getCustomUserId(Context context) {
        return customUserId;
    }
}

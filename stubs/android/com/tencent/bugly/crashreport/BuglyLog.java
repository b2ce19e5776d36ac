// Stand-in for Tencent Bugly com.tencent.bugly.crashreport.BuglyLog: writes to android.util.Log.
package com.tencent.bugly.crashreport;

import android.util.Log;

public class BuglyLog {

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }
}

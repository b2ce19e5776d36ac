// Stand-in for Tencent Bugly com.tencent.bugly.crashreport.CrashReport: keeps the user id and the
// caught exceptions it is handed (nothing is uploaded).
package com.tencent.bugly.crashreport;

import java.util.ArrayList;
import java.util.List;

public class CrashReport {

    private static String userId;
    private static final List<Throwable> caughtExceptions = new ArrayList<>();

    public static synchronized void postCatchedException(Throwable throwable) {
        caughtExceptions.add(throwable);
    }

    public static synchronized void setUserId(String id) {
        userId = id;
    }

    public static synchronized String getUserId() {
        return userId;
    }

    public static synchronized List<Throwable> getCaughtExceptions() {
        return new ArrayList<>(caughtExceptions);
    }
}

// Stand-in for Tencent MTA visual tracking com.tencent.mta.track.StatisticsDataAPI (the app calls
// it under its shrunk name com.tencent.b.a.i.b(Context)): instance(Context) keeps one instance
// bound to the application context; no page or event is tracked.
package com.tencent.mta.track;

import android.content.Context;

public final class StatisticsDataAPI {

    private static StatisticsDataAPI instance;

    private final Context context;

    private StatisticsDataAPI(Context context) {
        this.context = context;
    }

    public static synchronized StatisticsDataAPI instance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new StatisticsDataAPI(app != null ? app : context);
        }
        return instance;
    }
}

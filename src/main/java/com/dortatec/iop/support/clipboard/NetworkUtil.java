/*
 * Reports whether an active network is available, using the system ConnectivityManager.
 */
package com.dortatec.iop.support.clipboard;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtil {

    public static final NetworkUtil INSTANCE = new NetworkUtil();

    private NetworkUtil() {
    }


    public final boolean isNetworkAvailable(final Context context) {
        final ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // No active network yields false.
            return (activeNetworkInfo != null) && activeNetworkInfo.isAvailable();
        }
        // When no ConnectivityManager is returned, the network is assumed available, so callers
        // fall back to network-backed behaviour.
        return true;
    }

}

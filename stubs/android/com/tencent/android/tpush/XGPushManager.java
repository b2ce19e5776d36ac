// Stand-in for Tencent XG push com.tencent.android.tpush.XGPushManager: registerPush only records
// the account (no push service is reached); getRegisteredAccount() reads it back. Messages are
// delivered to the app's XGPushBaseReceiver by broadcast, see XGPushBaseReceiver.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushManager {

    private static volatile String registeredAccount;

    public static void registerPush(Context context, String account) {
        registeredAccount = account;
    }

    public static String getRegisteredAccount() {
        return registeredAccount;
    }
}

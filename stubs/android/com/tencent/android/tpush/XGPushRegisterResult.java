// Stand-in for Tencent XG push com.tencent.android.tpush.XGPushRegisterResult: the account and
// device token of a register feedback broadcast, as XGPushBaseReceiver builds it.
package com.tencent.android.tpush;

public class XGPushRegisterResult {

    private final String account;
    private final String token;

    XGPushRegisterResult(String account, String token) {
        this.account = account;
        this.token = token;
    }

    public String getAccount() {
        return account;
    }

    public String getToken() {
        return token;
    }
}

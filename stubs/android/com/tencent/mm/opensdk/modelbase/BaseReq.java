// Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk) BaseReq: a request handed to WeChat.
package com.tencent.mm.opensdk.modelbase;

import android.os.Bundle;

public abstract class BaseReq {

    public String transaction;

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("_wxapi_basereq_transaction", transaction);
        return bundle;
    }
}

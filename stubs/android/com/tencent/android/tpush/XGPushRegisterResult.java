// Stand-in for Tencent XG push com.tencent.android.tpush.XGPushRegisterResult: a register feedback broadcast.
// The app reads none of its members.
package com.tencent.android.tpush;

public class XGPushRegisterResult {

    XGPushRegisterResult() {
    }
}

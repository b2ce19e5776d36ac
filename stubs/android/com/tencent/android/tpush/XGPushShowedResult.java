// Stand-in for Tencent XG push com.tencent.android.tpush.XGPushShowedResult: the notification a feedback broadcast says was shown.
// The app reads none of its members.
package com.tencent.android.tpush;

public class XGPushShowedResult {

    XGPushShowedResult() {
    }
}

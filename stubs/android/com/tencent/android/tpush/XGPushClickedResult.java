// Stand-in for Tencent XG push com.tencent.android.tpush.XGPushClickedResult: the notification a feedback broadcast says was clicked.
// The app reads none of its members.
package com.tencent.android.tpush;

public class XGPushClickedResult {

    XGPushClickedResult() {
    }
}

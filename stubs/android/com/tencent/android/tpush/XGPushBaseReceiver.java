// Stand-in for Tencent XG push com.tencent.android.tpush.XGPushBaseReceiver: a BroadcastReceiver
// that turns the broadcasts below into the SDK's callbacks, so a test (or a local sender) can
// deliver a push to the app's receiver. Declare the subclass in the manifest with both actions.
//
// ACTION_PUSH_MESSAGE   extras EXTRA_TITLE, EXTRA_CONTENT, EXTRA_CUSTOM_CONTENT (Strings)
//                       -> onTextMessage(context, XGPushTextMessage)
// ACTION_FEEDBACK       extra EXTRA_FEEDBACK_TYPE (int, one of TYPE_*) and EXTRA_ERROR_CODE (int):
//   TYPE_REGISTER       -> onRegisterResult(ctx, code, XGPushRegisterResult)
//   TYPE_UNREGISTER     -> onUnregisterResult(ctx, code)
//   TYPE_SET_TAG        + EXTRA_TAG_NAME -> onSetTagResult(ctx, code, tag)
//   TYPE_DELETE_TAG     + EXTRA_TAG_NAME -> onDeleteTagResult(ctx, code, tag)
//   TYPE_CLICKED        -> onNotifactionClickedResult
//   TYPE_SHOWED         -> onNotifactionShowedResult
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
    public static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_CUSTOM_CONTENT = "custom_content";
    public static final String EXTRA_FEEDBACK_TYPE = "feedback_type";
    public static final String EXTRA_ERROR_CODE = "error_code";
    public static final String EXTRA_TAG_NAME = "tag_name";

    public static final int TYPE_REGISTER = 1;
    public static final int TYPE_UNREGISTER = 2;
    public static final int TYPE_SET_TAG = 3;
    public static final int TYPE_DELETE_TAG = 4;
    public static final int TYPE_CLICKED = 5;
    public static final int TYPE_SHOWED = 6;

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
            onTextMessage(context, new XGPushTextMessage(intent.getStringExtra(EXTRA_TITLE),
                    intent.getStringExtra(EXTRA_CONTENT), intent.getStringExtra(EXTRA_CUSTOM_CONTENT)));
            return;
        }
        if (!ACTION_FEEDBACK.equals(intent.getAction())) {
            return;
        }
        int code = intent.getIntExtra(EXTRA_ERROR_CODE, 0);
        String tag = intent.getStringExtra(EXTRA_TAG_NAME);
        switch (intent.getIntExtra(EXTRA_FEEDBACK_TYPE, 0)) {
            case TYPE_REGISTER:
                // This result carries no token, unlike the SDK's, so an app cannot read one from
                // it here.
                onRegisterResult(context, code, new XGPushRegisterResult());
                break;
            case TYPE_UNREGISTER:
                onUnregisterResult(context, code);
                break;
            case TYPE_SET_TAG:
                onSetTagResult(context, code, tag == null ? "" : tag);
                break;
            case TYPE_DELETE_TAG:
                onDeleteTagResult(context, code, tag == null ? "" : tag);
                break;
            case TYPE_CLICKED:
                onNotifactionClickedResult(context, new XGPushClickedResult());
                break;
            case TYPE_SHOWED:
                onNotifactionShowedResult(context, new XGPushShowedResult());
                break;
            default:
                break;
        }
    }

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult result);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult result);
}

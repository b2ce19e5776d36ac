/*
 * Handles messages from the XG push SDK. onTextMessage turns a pass-through message that has a
 * title, a body and custom content into a notification; tapping it opens a report detail screen.
 * The custom content is parsed as a JSON Message, and the message is dropped silently if parsing
 * fails or its title or last part is missing. The other callbacks only check their arguments for
 * null and do nothing else.
 */
package com.dortatec.iop.support;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.json.GsonHelper;
import com.dortatec.iop.api.services.message.objects.Message;
import com.dortatec.iop.report.ReportRouter;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

public final class PushMessageReceiver extends XGPushBaseReceiver {
    @Override
    public void onTextMessage(Context context, XGPushTextMessage xgPushTextMessage) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(xgPushTextMessage, "xgPushTextMessage");
        // If any of the three parts is null or empty, the message is ignored.
        if (!(TextUtils.isEmpty(xgPushTextMessage.getContent())
                || TextUtils.isEmpty(xgPushTextMessage.getTitle())
                || TextUtils.isEmpty(xgPushTextMessage.getCustomContent()))) {
            // 只处理有标题、正文和自定义内容的消息
            final String content = xgPushTextMessage.getCustomContent();
            final Message message;
            try {
                // Any exception from Gson, such as malformed JSON, ends handling with no
                // notification and no report.
                message = GsonHelper.INSTANCE.getGson().fromJson(content, Message.class);
            } catch (Exception e) {
                return;
            }
            // The parsed Message's title and last part decide whether the notification shows, but
            // its visible text comes from the push title and content.
            if ((message != null) && (message.getTitle() != null) && (message.getLastPart() != null)) {
                // 消息内容中包含了想要的数据，才可以显示
                final Intent intent = ReportRouter.instance.createReportDetailIntent(context, message);
                // Every push notification goes to this one fixed channel, which ensureChannel
                // creates on first use; the returned id is ignored.
                NotificationHelper.instance.showNotification(context, intent, "com.dortatec.iopcommon:xg", xgPushTextMessage.getTitle(), xgPushTextMessage.getContent());
            }
        }
    }

    @Override
    public void onDeleteTagResult(Context context, int i, String s) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(s, "s");
    }

    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult xgPushClickedResult) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(xgPushClickedResult, "message");
    }

    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult xgPushShowedResult) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(xgPushShowedResult, "message");
    }

    @Override
    public void onRegisterResult(Context context, int i, XGPushRegisterResult xgPushRegisterResult) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(xgPushRegisterResult, "xgPushRegisterResult");
    }

    @Override
    public void onSetTagResult(Context context, int i, String s) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(s, "s");
    }

    @Override
    public void onUnregisterResult(Context context, int i) {
        Intrinsics.checkParameterIsNotNull(context, "context");
    }
}

/*
 * Posts high-priority, auto-cancelling notifications that open a given Intent when tapped.
 * showNotification calls ensureChannel first, because on Android 8.0 and later a notification
 * needs an existing channel. The static createdChannelIds set records the channels created in this
 * process, so each id is registered only once until the process restarts.
 */
package com.dortatec.iop.support;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.support.clipboard.IdGenerator;
import com.dortatec.iopcommon.R;

import java.util.HashSet;

public final class NotificationHelper {
    public static final NotificationHelper instance = new NotificationHelper();
    /**
     * Shared by all callers and unsynchronized; its contents last only for the life of the
     * process.
     */
    private static final HashSet<String> createdChannelIds = new HashSet<String>();

    private NotificationHelper() {
    }

    /**
     * 显示带意图的通知
     *
     * @param context   context
     * @param intent    intent
     * @param channelId channelId
     * @param title     title
     * @param content   content
     * @return notificationId, or -1 if no notification service is available
     */
    public final int showNotification(Context context, Intent intent, String channelId,
                                      String title, String content) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(intent, "intent");
        Intrinsics.checkParameterIsNotNull(channelId, "channelId");
        Intrinsics.checkParameterIsNotNull(title, "title");
        Intrinsics.checkParameterIsNotNull(content, "content");

        final NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            // When no notification service is available, nothing is created and -1 is returned.
            return -1;
        }
        ensureChannel(nm, channelId);

        // The request code from IdGenerator keeps this PendingIntent separate from others built
        // from an equal Intent whenever the codes differ; FLAG_IMMUTABLE stops the sender from
        // changing the intent.
        final PendingIntent pendingIntent = PendingIntent.getActivity(context,
                IdGenerator.INSTANCE.nextShortId(),
                intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        final Notification notification = new NotificationCompat.Builder(context, channelId)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setPriority(Notification.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .build();
        // Keeps only the low 32 bits of the current millis, so the id can be negative, and two
        // notifications posted in the same millisecond share an id, so the second replaces the
        // first.
        int id = (int) System.currentTimeMillis();
        nm.notify(id, notification);
        return id;
    }


    /**
     * Android 8.0以上系统需要先创建通知渠道
     */
    public final void ensureChannel(NotificationManager manager, String channelId) {
        Intrinsics.checkParameterIsNotNull(manager, "manager");
        Intrinsics.checkParameterIsNotNull(channelId, "channelId");
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                && (!createdChannelIds.contains(channelId))) {
            // Initialize Channel because Android O is required.
            final NotificationChannel channel = new NotificationChannel(channelId, AndroidExtensionsKt.getString2(
                    R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(channel);
            // The id is recorded only after createNotificationChannel returns, so a failed call is
            // tried again next time.
            createdChannelIds.add(channelId);
        }
    }
}

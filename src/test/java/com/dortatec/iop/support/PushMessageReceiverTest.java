/*
 * Checks how the app's push receiver turns a push broadcast into a notification. Each test sends
 * pushes through the same broadcast path the push library uses. It then reads what the
 * notification manager holds. A usable payload must yield one notification whose tap intent opens
 * the report screen with the parsed message attached. A payload without the needed parts must
 * yield none.
 */
package com.dortatec.iop.support;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dortatec.iop.api.services.message.objects.Message;
import com.dortatec.iop.report.detail.ReportDetailActivity;
import com.tencent.android.tpush.XGPushBaseReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push becomes a notification whose tap opens the report it names. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageReceiverTest {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The broadcast is limited to the app's own package, so only the app's registered receiver
     * gets it.
     */
    private static void push(String title, String content, String custom) {
        app().sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE).setPackage(app().getPackageName())
                .putExtra(XGPushBaseReceiver.EXTRA_TITLE, title)
                .putExtra(XGPushBaseReceiver.EXTRA_CONTENT, content)
                .putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, custom));
        // Broadcasts are delivered on the main looper, so it is idled here so the receiver has run
        // and posted its notification before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static java.util.List<Notification> shown() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void pushShowsANotificationThatOpensTheReport() {
        // The message rides in the custom-content JSON, and its content field joins a code and a
        // URL with a comma.
        push("周报", "P001 的周报已生成", "{\"id\":\"MSG010\",\"title\":\"周报\",\"publish_time\":\"2024-01-01 08:00:00\","
                + "\"msg_type\":1,\"receive_status\":false,\"content\":\"P001,http://example.test/weekly/10.html\"}");
        assertEquals(1, shown().size());
        Notification notification = shown().get(0);
        assertEquals("周报", shadowOf(notification).getContentTitle().toString());
        // The notification's PendingIntent keeps the intent it wraps, so the tap target can be
        // checked without firing it.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ReportDetailActivity.class.getName(), tap.getComponent().getClassName());
        Message message = tap.getParcelableExtra("extra-data");
        // getLastPart returns the text after the comma in the content, so it yields the URL.
        assertEquals("http://example.test/weekly/10.html", message.getLastPart());
    }

    @Test
    public void pushWithoutUsablePayloadShowsNothing() {
        // These cover three bad payloads: custom content that is not JSON, JSON with no title, and
        // a push whose content text is empty.
        push("周报", "内容", "not json");
        push("周报", "内容", "{\"id\":\"MSG011\",\"publish_time\":\"2024-01-01 08:00:00\",\"content\":\"x\"}");
        push("周报", "", "{\"id\":\"MSG012\",\"title\":\"t\",\"publish_time\":\"2024-01-01 08:00:00\",\"content\":\"x\"}");
        assertEquals(0, shown().size());
    }
}

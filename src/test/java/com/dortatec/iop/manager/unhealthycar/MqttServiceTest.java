/*
 * Runs a mosquitto broker on a free loopback port for the whole class. The broker's URL is
 * published in the iop.mqtt.broker system property, which startBroker sets before any test builds
 * the service. The test publishes a retained alert and creates the MQTT service, then waits for a
 * notification. It checks the notification's text holds the plate and that its content intent
 * opens the unhealthy-car screen on the alert's park. stopBroker clears the property and waits for
 * the broker process to end.
 */
package com.dortatec.iop.manager.unhealthycar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.dortatec.iop.home.SignedIn;
import com.dortatec.iop.manager.unhealthycar.mqtt.MqttService;
import com.dortatec.iop.testing.TestSupport;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/** An alert from the broker (Debian's mosquitto on loopback) shows a notification opening the park. */
@RunWith(RobolectricTestRunner.class)
public class MqttServiceTest {

    private static Process broker;
    private static String url;

    @BeforeClass
    public static void startBroker() throws Exception {
        int port;
        // Binding port 0 lets the system pick a free loopback port. The socket closes at the end
        // of the block, so the broker can take that port.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        // The broker's combined output goes to target/mosquitto.log, so the directory is created
        // first.
        new File("target").mkdirs();
        broker = new ProcessBuilder("/usr/sbin/mosquitto", "-p", String.valueOf(port))
                .redirectErrorStream(true).redirectOutput(new File("target/mosquitto.log")).start();
        // Polls every 50 ms, for up to 10 seconds, until a TCP connect succeeds. Past the
        // deadline, the last connect error is rethrown and the class fails to start.
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            try (Socket ignored = new Socket(InetAddress.getLoopbackAddress(), port)) {
                break;
            } catch (IOException e) {
                if (System.currentTimeMillis() > deadline) {
                    throw e;
                }
                Thread.sleep(50);
            }
        }
        // The URL is set only once the broker accepts connections, so the service and the
        // publisher never meet a port that is not listening.
        url = "tcp://127.0.0.1:" + port;
        System.setProperty("iop.mqtt.broker", url);
    }

    @AfterClass
    public static void stopBroker() throws Exception {
        System.clearProperty("iop.mqtt.broker");
        // Waiting after destroy ensures the broker process has exited before the method returns.
        broker.destroy();
        broker.waitFor();
    }

    @Test
    public void alertOpensTheUnhealthyCarScreenOnThePark() throws Exception {
        SignedIn.admin();
        // The publisher keeps its session in memory, so it writes nothing to disk.
        MqttClient publisher = new MqttClient(url, "test-publisher", new MemoryPersistence());
        publisher.connect();
        // Retained, so the service gets it as soon as its subscription is made.
        publisher.publish(MqttService.Companion.getTopic(),
                "{\"vpl_number\":\"粤B12345\",\"park_code\":\"P002\"}".getBytes(StandardCharsets.UTF_8), 1, true);
        publisher.disconnect();

        // The service is only created; the wait below covers its connection, subscription and the
        // notification it posts.
        ServiceController<MqttService> service = Robolectric.buildService(MqttService.class).create();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        TestSupport.waitFor(() -> shadowOf(manager).size() > 0);
        // The service is destroyed once a notification exists; the notification stays in the
        // manager for the checks below.
        service.destroy();

        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertTrue(shadowOf(notification).getContentText().toString().contains("粤B12345"));
        // Robolectric keeps the intent wrapped by the notification's pending intent, so the screen
        // and extra it would open can be checked without firing it.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(UnhealthyCarActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("P002", opened.getStringExtra("extra-park-code"));
    }
}

/*
 * Keeps an MQTT connection open while the service runs and turns each alert message into a
 * notification. onCreate builds an async client, registers a callback and connects with automatic
 * reconnect. The callback subscribes after every connect and parses each JSON payload into an
 * UnhealthyCarQuery on the client's thread. It then posts the query to the main thread, where
 * showAlert builds the notification. onDestroy closes the connection; if building the client
 * threw, the error is reported and the field stays null.
 */
package com.dortatec.iop.manager.unhealthycar.mqtt

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.dortatec.iop.api.services.user.objects.User
import com.dortatec.iop.base.storage.UserSession
import com.dortatec.iop.database.OrmDatabase
import com.dortatec.iop.manager.unhealthycar.UnhealthyCarActivity
import com.dortatec.iop.support.AndroidExtensionsKt
import com.dortatec.iop.support.CrashReporter
import com.dortatec.iop.support.NotificationHelper
import com.dortatec.iopcommon.R
import com.google.gson.Gson
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.MqttAsyncClient
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence

/**
 * Listens on the MQTT broker for unhealthy cars seen at the user's parks and shows a notification
 * that opens the unhealthy-car screen on that park. Broker and topic are settings (system
 * properties `iop.mqtt.broker` and `iop.mqtt.topic`).
 */
class MqttService : Service() {

    /**
     * Set only once connect has started without an exception; onDestroy reads it to shut the
     * connection down.
     */
    private var client: MqttAsyncClient? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun onCreate() {
        super.onCreate()
        try {
            // The client id joins the user name with the current nano time, so each created
            // instance gets its own id.
            val client = MqttAsyncClient(brokerUrl, "iop-" + UserSession.INSTANCE.username + "-" + System.nanoTime(), MemoryPersistence())
            client.setCallback(object : MqttCallbackExtended {
                override fun connectComplete(reconnect: Boolean, serverURI: String) {
                    // A clean session forgets the subscription, so it is made again on every connect.
                    client.subscribe(topic, 1)
                }

                override fun messageArrived(topic: String, message: MqttMessage) {
                    // A null result from Gson still reaches showAlert, which then returns without
                    // a notification.
                    val query = Gson().fromJson(String(message.payload, Charsets.UTF_8), UnhealthyCarQuery::class.java)
                    mainHandler.post { showAlert(query) }
                }

                override fun connectionLost(cause: Throwable?) {}

                override fun deliveryComplete(token: IMqttDeliveryToken?) {}
            })
            val options = MqttConnectOptions()
            options.isAutomaticReconnect = true
            options.isCleanSession = true
            // connect returns at once; the connection completes later and ends in connectComplete,
            // which subscribes.
            client.connect(options)
            this.client = client
        } catch (e: Exception) {
            CrashReporter.instance.reportException(e)
        }
    }

    private fun showAlert(query: UnhealthyCarQuery?) {
        // An alert without a plate or a park code shows nothing.
        val plate = query?.plateNumber ?: return
        val parkCode = query.parkCode ?: return
        // The park's name comes from the parks stored in the local database; a park not found
        // there is shown by its code.
        val parkName = OrmDatabase.instance.queryAll(User.ParkInfo::class.java).firstOrNull { it.code == parkCode }?.name ?: parkCode
        // SINGLE_TOP with CLEAR_TOP brings back an open unhealthy-car screen with the new park
        // code instead of stacking another one.
        val intent = Intent(this, UnhealthyCarActivity::class.java)
                .putExtra("extra-park-code", parkCode)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        NotificationHelper.instance.showNotification(this, intent, CHANNEL_ID,
                AndroidExtensionsKt.getString2(R.string.title_unhealthy_car_alert),
                AndroidExtensionsKt.getFormattedString(R.string.msg_fmt_unhealthy_car_alert, plate, parkName))
    }

    /**
     * START_STICKY asks the system to recreate the service after it is killed, which runs onCreate
     * and connects again.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_STICKY

    /**
     * The service is only started, never bound.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        try {
            // Gives the disconnect at most one second before closing the client; errors are
            // reported and the field is cleared either way.
            client?.disconnectForcibly(1000)
            client?.close()
        } catch (e: Exception) {
            CrashReporter.instance.reportException(e)
        }
        client = null
        super.onDestroy()
    }

    companion object {

        private const val CHANNEL_ID = "unhealthy_car"

        /**
         * Both settings are read on each access, so topic is looked up again at every connect.
         */
        val brokerUrl: String
            get() = System.getProperty("iop.mqtt.broker", "tcp://127.0.0.1:1883")

        val topic: String
            get() = System.getProperty("iop.mqtt.topic", "iop/unhealthy_car")

        /**
         * Starting a service that is already running does not run onCreate again, so repeated
         * calls keep a single connection.
         */
        fun start(context: Context) {
            context.startService(Intent(context, MqttService::class.java))
        }
    }
}

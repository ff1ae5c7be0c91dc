/*
 * Holds one Paho async client for the gateway. initWithCallback must run first: until it succeeds,
 * and again after deInit, subscribe and publish report false because no client is stored.
 * initWithCallback builds the client with an alarm-based ping sender, shared with MqttConfigure,
 * then registers callbacks, reports init and starts an auto-reconnecting connect. Asynchronous
 * results are posted through a single main-thread Handler.
 */
package com.briberen.coldchain.mqtt

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import com.aliyun.alink.linksdk.channel.core.persistent.mqtt.MqttConfigure
import com.briberen.coldchain.utils.MCLog
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttAsyncClient
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttException
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence

/**
 * The gateway's MQTT link on Paho. The broker is the system property coldchain.mqtt.url (this machine by default).
 * The gateway publishes on /{device name}/user/update and hears /{device name}/user/get. Every result is handed on
 * on the main thread.
 */
class MqttManager(private val context: Context) {

    companion object {
        const val TAG = "MqttManager"
    }

    /**
     * The ANDROID_ID, or an empty string, serves as the client id and inside both topics. For
     * example, "abc" gives "/abc/user/get".
     */
    val getDeviceName: String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()
    private val main = Handler(Looper.getMainLooper())
    /**
     * This is null before a successful init and after deInit.
     */
    private var client: MqttAsyncClient? = null

    fun initWithCallback(
        init: (Boolean) -> Unit,
        connect: (Boolean) -> Unit,
        notify: (connectId: String, topic: String, message: String) -> Unit
    ) {
        val pingSender = MCAlarmMqttPingSender(context)
        // A bad broker URL fails here. init(false) is reported, no client is kept, and no connect
        // is tried.
        val client = try {
            MqttAsyncClient(
                System.getProperty("coldchain.mqtt.url", "tcp://127.0.0.1:1883"), getDeviceName,
                MemoryPersistence(), pingSender
            )
        } catch (e: MqttException) {
            MCLog.e(TAG, "" + e.message)
            init(false)
            return
        }
        MqttConfigure.pingSender = pingSender
        this.client = client
        client.setCallback(object : MqttCallbackExtended {
            override fun connectComplete(reconnect: Boolean, serverURI: String) {
                // The first connect is reported by the connect listener, so only reconnects are
                // reported here and a success is not reported twice.
                if (reconnect) main.post { connect(true) }
            }

            override fun connectionLost(cause: Throwable?) {
                // With automatic reconnect on, a later connectComplete with reconnect set reports
                // true again.
                main.post { connect(false) }
            }

            override fun messageArrived(topic: String, message: MqttMessage) {
                // The payload is decoded as UTF-8, and the client id is passed as connectId.
                main.post { notify(client.clientId, topic, String(message.payload)) }
            }

            // Publish results already reach the caller through the listener passed to publish.
            override fun deliveryComplete(token: IMqttDeliveryToken?) {}
        })
        // true here only means the client was built. The connection result comes separately
        // through connect.
        init(true)
        val options = MqttConnectOptions().apply {
            isAutomaticReconnect = true
            // Longer than the ping sender's first alarm (2 min), so the broker keeps the link until then
            keepAliveInterval = 120
        }
        try {
            // The outcome reaches connect on the main thread through listener.
            client.connect(options, null, listener(connect))
        } catch (e: MqttException) {
            MCLog.e(TAG, "" + e.message)
            connect(false)
        }
    }

    fun subscribe(callback: (Boolean) -> Unit) {
        try {
            // This uses QoS 1. With no client, false is reported at once on the caller's thread
            // instead of being posted.
            client?.subscribe("/$getDeviceName/user/get", 1, null, listener(callback)) ?: callback(false)
        } catch (e: MqttException) {
            MCLog.e(TAG, "" + e.message)
            callback(false)
        }
    }

    fun publish(message: String, callback: (Boolean) -> Unit) {
        try {
            // The message is sent as UTF-8 bytes at QoS 1 and is not retained. A missing client
            // reports false synchronously.
            client?.publish("/$getDeviceName/user/update", message.toByteArray(), 1, false, null, listener(callback))
                ?: callback(false)
        } catch (e: MqttException) {
            MCLog.e(TAG, "" + e.message)
            callback(false)
        }
    }

    fun deInit() {
        try {
            // A disconnect error is only logged. The client is cleared anyway, so later calls
            // report false.
            client?.disconnect()
        } catch (e: MqttException) {
            MCLog.e(TAG, "" + e.message)
        }
        client = null
    }

    /**
     * A fresh listener is made for each call. Failures are logged before the result is posted to
     * the main thread.
     */
    private fun listener(callback: (Boolean) -> Unit) = object : IMqttActionListener {
        override fun onSuccess(asyncActionToken: IMqttToken?) {
            main.post { callback(true) }
        }

        override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
            MCLog.e(TAG, "" + exception?.message)
            main.post { callback(false) }
        }
    }
}

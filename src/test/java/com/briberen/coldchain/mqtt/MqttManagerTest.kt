/*
 * Checks MqttManager against a Moquette broker on a free local port, with a Paho client playing
 * the server side. Writing gw01 as ANDROID_ID sets the topics. The test connects, subscribes,
 * publishes to /gw01/user/update and expects a message sent on /gw01/user/get to reach the
 * callback. MqttManager's results arrive on the main looper, so each step is pumped with awaitMain
 * before the next. Subscribing and publishing come only after the connect result is true.
 */
package com.briberen.coldchain.mqtt

import android.app.Application
import android.os.Looper
import android.provider.Settings
import io.moquette.broker.Server
import java.net.ServerSocket
import java.util.Properties
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MqttManagerTest {
    private val broker = Server()
    private var port = 0

    @Before
    fun startBroker() {
        port = ServerSocket(0).use { it.localPort }
        broker.startServer(Properties().apply {
            setProperty("host", "127.0.0.1")
            setProperty("port", "$port")
            setProperty("persistence_enabled", "false")
        })
        System.setProperty("coldchain.mqtt.url", "tcp://127.0.0.1:$port")
    }

    @After
    fun stopBroker() {
        broker.stopServer()
        System.clearProperty("coldchain.mqtt.url")
    }

    /** Runs the main looper until [done] holds, as the callbacks arrive there from Paho's threads. */
    private fun awaitMain(done: () -> Boolean) {
        // After 10 s the loop simply returns, and the next assertion then fails on the still-null
        // result.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            // Idling alone does not wait for Paho's threads, so the sleep gives them time to post.
            Thread.sleep(20)
        }
    }

    @Test
    fun publishesToTheBrokerAndHandsOnGetMessages() {
        val context = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "gw01")
        val server = MqttClient("tcp://127.0.0.1:$port", "server", MemoryPersistence())
        server.connect()
        val uploads = LinkedBlockingQueue<String>()
        server.subscribe("/gw01/user/update") { _, message -> uploads.add(String(message.payload)) }

        val manager = MqttManager(context)
        var connected: Boolean? = null
        var subscribed: Boolean? = null
        val heard = mutableListOf<String>()
        // The first callback is left empty. The second receives the connect result, and the third
        // gets each incoming message with its topic.
        manager.initWithCallback({}, { connected = it }, { _, topic, message -> heard += "$topic $message" })
        awaitMain { connected != null }
        assertEquals(true, connected)
        manager.subscribe { subscribed = it }
        awaitMain { subscribed != null }
        assertEquals(true, subscribed)

        var published: Boolean? = null
        manager.publish("""{"gw":"gw01"}""") { published = it }
        // The broker delivers to the server client on Paho's thread, so the payload is awaited
        // with poll, independent of the looper.
        assertEquals("""{"gw":"gw01"}""", uploads.poll(10, TimeUnit.SECONDS))
        awaitMain { published != null }
        assertEquals(true, published)

        // Sent with QoS 1 and not retained, so only a subscriber that is present now receives it.
        server.publish("/gw01/user/get", "refresh".toByteArray(), 1, false)
        awaitMain { heard.isNotEmpty() }
        assertEquals(listOf("/gw01/user/get refresh"), heard)

        manager.deInit()
        server.disconnect()
    }
}

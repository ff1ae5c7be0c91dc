/*
 * Runs the gateway flow end to end against an embedded Moquette broker and the app's server. A
 * Paho client subscribed to the upload topic queues every payload the gateway publishes, and
 * SimTag supplies simulated tags. A Robolectric-built GatewayService is registered as the binder
 * for bindService, so pages reach it as on a device. Each test registers orders (these form the
 * white list), adds tags, drives the pages, advances the clock and reads the JSON back from the
 * queue. Setup order matters: the broker and its URL property exist before the service is created,
 * and tests start only after the service reports MQTT ready.
 */
package com.briberen.coldchain.gateway

import android.app.AlarmManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.provider.Settings
import android.view.View
import android.widget.TextView
import com.briberen.coldchain.AppTest
import com.briberen.coldchain.R
import com.briberen.coldchain.adapter.GatewayMainAdapter
import com.briberen.coldchain.fragment.GatewayMainFragment
import com.briberen.coldchain.fragment.GatewayNameFragment
import com.briberen.coldchain.fragment.ModeSelectorFragment
import com.briberen.coldchain.fragment.ReceiveOrderFragment
import com.briberen.coldchain.service.GatewayService
import com.briberen.coldchain.utils.MCUtils
import com.velviria.fastble.sim.SimTag
import io.moquette.broker.Server
import java.net.ServerSocket
import java.util.Properties
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowBroadcastReceiver
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer

class GatewayTest : AppTest() {
    private val broker = Server()
    /**
     * Filled on Paho's thread and read with poll, so a test can block until a publish arrives.
     */
    private val uploads = LinkedBlockingQueue<String>()
    private lateinit var listener: MqttClient
    private lateinit var service: ServiceController<GatewayService>
    private lateinit var page: GatewayMainFragment

    /** A broker, the device id gw01 and a running GatewayService that the page binds to, linked to the broker. */
    @Before
    fun startGateway() {
        // Port 0 lets the OS pick a free port, and the socket is closed at once so the broker can
        // bind to it.
        val port = ServerSocket(0).use { it.localPort }
        broker.startServer(Properties().apply {
            setProperty("host", "127.0.0.1")
            setProperty("port", "$port")
            setProperty("persistence_enabled", "false")
        })
        // Set before the service is created and cleared after each test, so no later test keeps a
        // stopped broker's URL.
        System.setProperty("coldchain.mqtt.url", "tcp://127.0.0.1:$port")
        listener = MqttClient("tcp://127.0.0.1:$port", "server", MemoryPersistence())
        listener.connect()
        // gw01 in the topic matches the ANDROID_ID written below, which names the gateway's
        // topics.
        listener.subscribe("/gw01/user/update") { _, message -> uploads.add(String(message.payload)) }
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "gw01")
        // Otherwise tags added by an earlier test would be scanned again.
        SimTag.clear()
        // Gives every data source a 1000 ms duration and no preparation delay, so the alarm sound
        // can be prepared and played under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        // This LiveData sits on the companion and would still be true from the previous test.
        // Resetting it makes the wait below see this service's own connection.
        GatewayService.mqttReadyLiveData.value = false
        service = Robolectric.buildService(GatewayService::class.java).create()
        // Without this, Robolectric's bindService has no binder to hand out for GatewayService.
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, GatewayService::class.java), service.get().onBind(null)
        )
        waitFor { GatewayService.mqttReadyLiveData.value == true }
    }

    @After
    fun stopGateway() {
        // Only some tests open a page, hence the check. The page goes first, while the service it
        // is bound to still exists.
        if (::page.isInitialized) page.parentFragmentManager.beginTransaction().remove(page).commitNowAllowingStateLoss()
        service.destroy()
        listener.disconnect()
        broker.stopServer()
        System.clearProperty("coldchain.mqtt.url")
    }

    @Test
    fun aScanPublishesTheWhiteListedTagsUnderTheGatewayName() {
        val app = RuntimeEnvironment.getApplication()
        login()
        // Only FE9000000001 gets an order. FE:90:00:00:00:03 is advertised too, but it is not on
        // the white list.
        currentOrder("FE9000000001")
        tag("FE:90:00:00:00:01", 500)
        tag("FE:90:00:00:00:03", 2340)
        val name = open(GatewayNameFragment::class.java).requireView()
        name.findViewById<TextView>(R.id.et_gateway_name).text = "Dock 3"
        name.findViewById<View>(R.id.btn_ok).performClick()

        // The click guard keeps its time across tests, on a clock that starts again near 0 for each test.
        MCUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, -1_000_000)
        // With every permission granted the mode page asks for none, so the next activity it starts is the gateway's.
        shadowOf(app).grantPermissions(*app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!)
        val modes = open(ModeSelectorFragment::class.java)
        tap(modes.requireView(), modes.getString(R.string.mode_gateway))
        modes.requireView().findViewById<View>(R.id.btn_next).performClick()
        waitFor { shadowOf(modes.requireActivity()).peekNextStartedActivity() != null }
        page = top(next(modes.requireActivity())) as GatewayMainFragment
        waitFor { items().isNotEmpty() }
        // The server keeps registered gateways in a private map, and reflection confirms gw01 is
        // there before the scan.
        assertTrue((server.javaClass.getDeclaredField("gateways").apply { isAccessible = true }.get(server) as Map<*, *>).containsKey("gw01"))

        // Moves the clock far enough for a scan to run and publish.
        idle(91_000)
        val payload = Json.parseToJsonElement(uploads.poll(10, TimeUnit.SECONDS)!!).jsonObject
        assertEquals("gw01", payload["gw"]!!.jsonPrimitive.content)
        assertEquals("Dock 3", payload["n"]!!.jsonPrimitive.content)
        val tags = payload["d"]!!.jsonArray.map { it.jsonObject }
        // Only the white-listed tag is sent. Its 500 hundredths arrive as the text "5.0", which
        // lies inside 2..8, so the row does not alarm.
        assertEquals(listOf("FE9000000001"), tags.map { it["d"]!!.jsonPrimitive.content })
        assertEquals("5.0", tags[0]["t"]!!.jsonPrimitive.content)
        assertFalse(items().single().isAlarm)
    }

    @Test
    fun eachTagShowsItsOwnReadingAndOnlyTheOverRangeOneAlarms() {
        login()
        currentOrder("FE9000000041")
        currentOrder("FE9000000042")
        tag("FE:90:00:00:00:41", 610)
        // 610 becomes 6.1, inside 2..8. −1210 becomes −12.1, below 2, so only tag 42 should alarm.
        // Tag 43 has no order.
        tag("FE:90:00:00:00:42", -1210)
        tag("FE:90:00:00:00:43", 2340)
        page = open(GatewayMainFragment::class.java)
        // Waiting on −12.1 shows the negative reading has been decoded.
        waitFor { items().any { it.temperature == -12.1 } }
        idle()

        // The server keeps the other tests' orders, whose tags are not in range here.
        val ours = items().filter { it.mac.startsWith("FE900000004") }
        // Because the map holds only 41 and 42, it also shows that 43 never appears, even though
        // it matches the prefix.
        assertEquals(mapOf("FE9000000041" to 6.1, "FE9000000042" to -12.1), ours.associate { it.mac to it.temperature })
        assertEquals(listOf("FE9000000042"), ours.filter { it.isAlarm }.map { it.mac })
        val row = items().indexOf(ours.single { it.isAlarm })
        val holder = page.binding.recyclerView.findViewHolderForAdapterPosition(row) as GatewayMainAdapter.GatewayMainViewHolder
        // createdFromResId names the drawable the background was built from, here the red one.
        assertEquals(R.drawable.bg_gateway_item_red, shadowOf(holder.content.background).createdFromResId)
        // Reflection reads the page's private player, and isPlaying shows the alarm sound started.
        val player = GatewayMainFragment::class.java.getDeclaredField("soundPlayer").apply { isAccessible = true }.get(page)
        assertTrue((player as MediaPlayer).isPlaying)
    }

    @Test
    fun aMessageOnTheGetTopicReloadsTheWhiteList() {
        login()
        currentOrder("FE9000000011")
        page = open(GatewayMainFragment::class.java)
        // The white list is loaded when the page opens.
        waitFor { items().any { it.mac == "FE9000000011" } }
        currentOrder("FE9000000012")
        // An order registered later stays unseen without a reload, even after a second of clock
        // time.
        idle(1000)
        assertTrue(items().none { it.mac == "FE9000000012" })

        // A message on the get topic makes the gateway fetch its white list again.
        listener.publish("/gw01/user/get", MqttMessage("{}".toByteArray()))
        waitFor { items().any { it.mac == "FE9000000012" } }
    }

    /** Robolectric's activity manager finds no running service; the bound GatewayService is found as on a device. */
    @Implements(BroadcastReceiver::class)
    class PeekService : ShadowBroadcastReceiver() {
        @Implementation
        protected fun peekService(context: Context, intent: Intent): IBinder? = binder
        /**
         * Kept on the companion, so the value stays set after the test ends.
         */
        companion object { var binder: IBinder? = null }
    }

    @Test
    @Config(shadows = [PeekService::class])
    fun theAlarmStartsTheNextScanAndPublishesItAndSetsTheFollowingAlarm() {
        // There is no login and no page here: the white list is handed to the service directly.
        tag("FE:90:00:00:00:21", 500)
        service.get().updateWhiteList(listOf("FE9000000021"))
        PeekService.binder = service.get().onBind(null)
        val alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager::class.java))
        // Other components can schedule alarms too. Only alarms whose PendingIntent targets
        // GatewayService.AlarmReceiver count.
        val ours = { alarms.scheduledAlarms.filter { shadowOf(it.operation).savedIntent.component?.className == GatewayService.AlarmReceiver::class.java.name } }
        val alarm = ours().single()
        // Up to 5 s of slack covers the time between scheduling and this check.
        assertTrue(alarm.triggerAtMs - System.currentTimeMillis() in GatewayService.SCAN_INTERVAL - 5000..GatewayService.SCAN_INTERVAL)

        // Firing sends the PendingIntent, so AlarmReceiver runs and reaches the service through
        // PeekService.
        alarms.fireAlarm(alarm)
        idle(91_000)
        val payload = Json.parseToJsonElement(uploads.poll(10, TimeUnit.SECONDS)!!).jsonObject
        // distinct() lets the same tag appear more than once in the payload.
        assertEquals(listOf("FE9000000021"), payload["d"]!!.jsonArray.map { it.jsonObject["d"]!!.jsonPrimitive.content }.distinct())
        // There is still exactly one alarm after the scan, now later than the fired one, so each
        // scan schedules the next.
        assertTrue(ours().single().triggerAtMs > alarm.triggerAtMs)
    }

    @Test
    fun tappingATagOpensItsOrdersForReceiving() {
        login()
        currentOrder("FE9000000031")
        tag("FE:90:00:00:00:31", 500)
        page = open(GatewayMainFragment::class.java)
        // Waiting for 5.0 as well ensures the tag's reading has reached the row, not just its
        // order.
        waitFor { items().any { it.mac == "FE9000000031" && it.temperature == 5.0 } }
        idle()

        val row = items().indexOfFirst { it.mac == "FE9000000031" }
        // The other tests' orders stay on the server and may push the row off the screen.
        page.binding.recyclerView.scrollToPosition(row)
        idle()
        // Only a laid-out row has a view holder, hence the scroll and idle first.
        val holder = page.binding.recyclerView.findViewHolderForAdapterPosition(row)
        (holder as GatewayMainAdapter.GatewayMainViewHolder).content.performClick()
        // The loading dialog, then the tag's orders
        waitFor { ShadowDialog.getShownDialogs().size == 2 }
        tapDialogButton(page.getString(R.string.select_all))
        tapDialogButton(page.getString(R.string.ok))
        val receive = top(next(page.requireActivity())) as ReceiveOrderFragment
        // The number follows the N-<mac> pattern that currentOrder registers.
        assertEquals(listOf("N-FE9000000031"), receive.orders.map { it.number })
    }

    /**
     * The adapter's backing list, checked directly instead of through the views.
     */
    private fun items() = (page.binding.recyclerView.adapter as GatewayMainAdapter).list

    /** A gateway order for [mac] with the range 2..8 ℃, registered as a sender would. */
    private fun currentOrder(mac: String) = api(
        "order/register/", """{"is_current":1,"data":{"goodsType":{"high_temperature":8.0,"low_temperature":2.0,
        "content":{"triggers":[{"type":0,"temp1":2.0,"temp2":8.0}]}},
        "list":[{"index":0,"trayNumber":"T1","startTime":"2026-01-01 00:00:00","tagList":[{"mac":"$mac"}],"orderList":[{"number":"N-$mac"}]}]}}"""
    )

    /** A simulated tag advertising [hundredths] of a degree in the library's record layout. */
    private fun tag(mac: String, hundredths: Int) {
        // Packs 16 bits low byte first. 500 gives 0xF4, 0x01, and −1210 gives 0x46, 0xFB, since
        // shr keeps the sign.
        val le16 = { v: Int -> byteArrayOf(v.toByte(), (v shr 8).toByte()) }
        // The MAC's six hex pairs go in as bytes, "FE" becoming 0xFE. The reading is packed near
        // the end of the record.
        val record = byteArrayOf(2, 1, 6, 3, 3, 0x09, 0x18, 23, 0xFF.toByte(), 1, 0) +
            mac.split(":").map { it.toInt(16).toByte() }.toByteArray() + le16(850) + le16(-200) + le16(0) + le16(0) +
            byteArrayOf(1, 160.toByte()) + le16(hundredths) + byteArrayOf(3, 2)
        // A registered tag stays until SimTag.clear runs in the setup.
        SimTag.add(SimTag(mac, "MOT-U202", -60, record))
    }
}

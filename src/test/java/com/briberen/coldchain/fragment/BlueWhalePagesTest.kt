/*
 * Drives the blue-whale sender, receiver and real-time pages against simulated tags and the test
 * server. The sender test fills the order form through dialogs, sends it, and checks both the
 * server's order and the local send record. The receiver test registers an order through the API
 * and closes it by number. The real-time test uploads two readings, checks the three chart series,
 * and opens the map, whose JsWebView shadow records every script so their order and arguments can
 * be matched against functions in map.html. The private helpers read dialog text, build upload
 * readings and create the simulated tag.
 */
package com.briberen.coldchain.fragment

import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import com.briberen.coldchain.AppTest
import com.briberen.coldchain.R
import com.briberen.coldchain.database.DBUtil
import com.briberen.coldchain.utils.MCUtils
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartView
import com.velviria.fastble.sim.SimTag
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWebView

/** A blue-whale tag's code: "U606", then its MAC as the tag broadcasts it (24 characters in all). */
private const val CODE = "U60600000000C10203040506"

/** Codes of the tags whose orders the receiver and real-time tests register themselves. */
private const val CODE_2 = "U60600000000C10203040507"
private const val CODE_3 = "U60600000000C10203040508"

class BlueWhalePagesTest : AppTest() {

    /** No tags around, and no tap of an earlier test (on its own clock) counts as the last one. */
    @Before
    fun clearTags() {
        // Simulated tags are shared state, so each test starts with none around.
        SimTag.clear()
    }

    @Test
    fun senderRegistersTheTagWithItsGoodsAndKeepsASendRecord() {
        // The battery value 87 reappears as the server order's battery_level "87.0".
        SimTag.add(whale(battery = 87))
        login()
        val page = open(SenderBlueWhaleFragment::class.java)
        val root = page.requireView()

        // Entering the code starts the lookup; a dialog containing 25.6 shows that the tag was
        // found and its reading decoded.
        root.findViewById<EditText>(R.id.et_mac).setText(CODE)
        waitFor(30_000) { dialogText().contains("25.6") }
        tapDialogButton(page.getString(R.string.ok))
        // The order form only becomes visible after the tag dialog is confirmed.
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.ll_order_content).visibility)

        // Each button opens a list dialog whose text starts with the given title; the probe button
        // also uses the goods_type title. Confirming takes the preselected entry, which the server
        // check below expects to be Vaccines 2-8 and Dry 30-60%.
        for ((button, title) in listOf(R.id.btn_good_type to R.string.goods_type, R.id.btn_probe_type to R.string.goods_type,
            R.id.btn_humidity_type to R.string.humidity_type)) {
            // Every tap in these tests is preceded by idle(600), spacing taps apart.
            idle(600)
            root.findViewById<View>(button).performClick()
            waitFor(30_000) { dialogText().startsWith(page.getString(title)) }
            tapDialogButton(page.getString(R.string.ok))
        }
        // The tray field reuses the et_mac id, so the lookup is scoped to tray_number_item to
        // avoid matching the tag field.
        root.findViewById<View>(R.id.tray_number_item).findViewById<EditText>(R.id.et_mac).setText("T-7")

        idle(600)
        root.findViewById<View>(R.id.ordersView).findViewById<View>(R.id.btn_add_order).performClick()
        idle()
        // top() returns the page now shown above the sender page.
        val addOrder = top(page.requireActivity()) as SenderAddOrderFragment
        idle(600)
        // btn_create_id fills et_order with a generated number, which is read back for the server
        // and database checks.
        addOrder.requireView().findViewById<View>(R.id.btn_create_id).performClick()
        val number = addOrder.requireView().findViewById<EditText>(R.id.et_order).text.toString()
        idle(600)
        addOrder.requireView().findViewById<View>(R.id.btn_save).performClick()
        idle()

        idle(600)
        root.findViewById<View>(R.id.btn_send).performClick()
        waitFor(30_000) { dialogText().contains(page.getString(R.string.sender_success)) }
        // single() also asserts that the tag got exactly one server order.
        val order = api("order/get/", """{"mac":"$CODE"}""")["orders"]!!.jsonArray.single().jsonObject
        assertEquals(
            listOf(number, "Vaccines 2-8", "Vaccines 2-8", "Dry 30-60%", "121.4737,31.2304", "87.0"),
            listOf("number", "good_type", "good_type_third", "good_type_hum", "send_coordinate", "battery_level").map { order.s(it) }
        )
        // The send record is written asynchronously, so the test polls until it exists before
        // reading it.
        waitFor(30_000) { runBlocking { DBUtil.getInstance().getAllSendOrder() }.isNotEmpty() }
        val record = runBlocking { DBUtil.getInstance().getAllSendOrder() }.single()
        // The local record keeps only the last 12 characters of CODE as its MAC.
        assertEquals(listOf("C10203040506", number, "Vaccines 2-8", "25.6"), listOf(record.mac, record.number, record.goodsType, "${record.temperature}"))
    }

    @Test
    fun senderRefusesATagWithAnEmptyBattery() {
        SimTag.add(whale(battery = 0))
        login()
        val page = open(SenderBlueWhaleFragment::class.java)
        page.requireView().findViewById<EditText>(R.id.et_mac).setText(CODE)
        // A tag with zero battery is refused with low_battery_change, and the order form stays
        // hidden.
        waitFor(30_000) { dialogText().contains(page.getString(R.string.low_battery_change)) }
        assertEquals(View.GONE, page.requireView().findViewById<View>(R.id.ll_order_content).visibility)
    }

    @Test
    fun receiverFindsTheOrderByNumberAndClosesIt() {
        login()
        // Registers the order directly at the server, as the sender page would.
        register(CODE_2, "BW-2")
        val page = open(ReceiverBlueWhaleFragment::class.java)
        val root = page.requireView()
        // The receiver looks the order up by its number, not by the tag code.
        root.findViewById<EditText>(R.id.et_mac).setText("BW-2")
        root.findViewById<View>(R.id.saveButton).performClick()
        waitFor(30_000) { root.findViewById<View>(R.id.scr_content).visibility == View.VISIBLE }
        // The found order's tag code is shown in the blue_whale_id row.
        assertEquals(CODE_2, root.findViewById<View>(R.id.blue_whale_id).findViewById<TextView>(R.id.tv_content).text)

        idle(600)
        // The same button now closes the order.
        root.findViewById<View>(R.id.saveButton).performClick()
        waitFor(30_000) { dialogText().contains(page.getString(R.string.receive_success)) }
        // After closing, the order's server result must read 4.
        assertEquals(4, api("order/get/", """{"number":"BW-2"}""")["result"]!!.jsonPrimitive.int)
    }

    @Test
    @Config(shadows = [JsWebView::class])
    fun realTimeDataChartsTheOrderAndTheMapDrawsItsTrack() {
        // scripts is static and survives between tests, so it is cleared before this one.
        JsWebView.scripts.clear()
        login()
        register(CODE_3, "BW-3")
        // Uploads two readings for CODE_3, each with a temperature, a probe value, a humidity and
        // a GPS point, in that order.
        server.upload(CODE_3, reading("00:05", 5.0, -20.0, 45.0, "120.1,30.1"), reading("00:10", 9.5, -20.0, 50.0, "120.2,30.2"))
        val page = open(BlueWhaleRealTimeDataFragment::class.java)
        val root = page.requireView()
        root.findViewById<EditText>(R.id.et_mac).setText(CODE_3)
        root.findViewById<View>(R.id.real_time_btn_sure).performClick()
        // The found order is shown in a dialog titled with the order string, which must be
        // confirmed before the data panel appears.
        waitFor(30_000) { dialogText().startsWith(page.getString(R.string.order)) }
        tapDialogButton(page.getString(R.string.ok))
        waitFor(30_000) { root.findViewById<View>(R.id.blue_whale_sl_content).visibility == View.VISIBLE }
        idle()
        assertEquals("BW-3", root.findViewById<TextView>(R.id.blue_whale_real_time_order_id_content).text.toString())
        // The temperature and humidity charts hold the two uploaded values in upload order.
        assertEquals(listOf(5.0, 9.5), series(root, R.id.temp_chart_view))
        assertEquals(listOf(45.0, 50.0), series(root, R.id.hum_chart_view))
        // The probe chart is only checked after btn_probe_data has been pressed.
        root.findViewById<View>(R.id.btn_probe_data).performClick()
        assertEquals(listOf(-20.0, -20.0), series(root, R.id.probe_chart_view))

        root.findViewById<View>(R.id.iv_map).performClick()
        idle()
        val map = top(page.requireActivity()) as MapFragment
        val webView = map.requireView().findViewById<WebView>(R.id.webView)
        assertEquals("file:///android_asset/map.html", shadowOf(webView).lastLoadedUrl)
        // Robolectric does not run the page, so onPageFinished is called by hand; this is what
        // makes the fragment emit its scripts.
        shadowOf(webView).webViewClient.onPageFinished(webView, "file:///android_asset/map.html")
        val calls = JsWebView.scripts.map { it.removePrefix("javascript:").substringBefore('(') }
        // The label text comes first, then the start marker, then the track.
        assertEquals(listOf("setInternationalizedText", "addStartMarker", "drawTrackPath"), calls)
        // The start marker sits at the registered send coordinate "120,30".
        assertTrue(JsWebView.scripts[1].contains("\"lng\":120,\"lat\":30"))
        // Each uploaded GPS point becomes a track point in upload order, together with the color
        // the page assigns to its reading.
        assertTrue(JsWebView.scripts[2].contains("""[{"lng":120.1,"lat":30.1,"color":0},{"lng":120.2,"lat":30.2,"color":2}]"""))
        val html = page.requireContext().assets.open("map.html").bufferedReader().readText()
        // Each function name the fragment calls must be defined in map.html, so renaming one on
        // either side fails here.
        calls.forEach { assertTrue(it, html.contains("function $it(")) }
    }

    /** Records every script a WebView is given, where Robolectric keeps only the last. */
    @Implements(WebView::class)
    class JsWebView : ShadowWebView() {
        @Implementation
        override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
            // The script is recorded before delegating, so the base shadow still keeps its own
            // state.
            scripts += script
            super.evaluateJavascript(script, callback)
        }

        companion object {
            /**
             * Kept in a companion object, so it is shared by every shadow instance and across
             * tests.
             */
            val scripts = mutableListOf<String>()
        }
    }

    /** A sent blue-whale order, as the sender page registers it. */
    private fun register(code: String, number: String) = api(
        "order/lanjing/register/", """{"mac":"$code","number":"$number","startTime":"2024-01-01 00:00:00","battery":"87.0",
        "sendCoordinate":"120,30","goodType":"Vaccines 2-8","highTemp":8.0,"lowTemp":2.0,"goodTypeThird":"Frozen -25..-15",
        "thirdHighTemp":-15.0,"thirdLowTemp":-25.0,"goodTypeHum":"Dry 30-60%","highHum":60,"lowHum":30}"""
    )

    /**
     * The t2 value is the probe reading plotted on probe_chart_view, and ti is a time of day on a
     * fixed date.
     */
    private fun reading(time: String, t: Double, probe: Double, h: Double, gps: String) = JsonObject(
        mapOf("ti" to JsonPrimitive("2024-01-01 $time:00"), "tm" to JsonPrimitive(t), "t2" to JsonPrimitive(probe),
            "h" to JsonPrimitive(h), "gps" to JsonPrimitive(gps))
    )

    /**
     * The data of the first series only. The !! operators fail the test if the chart has no
     * options yet.
     */
    private fun series(root: View, id: Int) = root.findViewById<AAChartView>(id).options!!.series!![0].data!!.toList()

    private fun dialogText(): String {
        // Walks the view tree depth first and joins every TextView's text with a trailing newline
        // each. contains() can match any view, while startsWith() matches the first TextView,
        // which the tests use for titles.
        fun text(view: View): String = when (view) {
            is TextView -> view.text.toString() + "\n"
            is android.view.ViewGroup -> (0 until view.childCount).joinToString("") { text(view.getChildAt(it)) }
            else -> ""
        }
        // Returns "" when there is no dialog or the latest one has been dismissed, so waitFor
        // keeps polling until the next dialog shows.
        return ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let(::text) ?: ""
    }

    /**
     * Returns the primitive's textual content, so numbers are compared in forms such as "87.0".
     */
    private fun JsonObject.s(key: String) = this[key]!!.jsonPrimitive.content

    /** A blue-whale tag named U606 with a 5-minute interval, 25.6 °C and a probe inserted. */
    private fun whale(battery: Int) = SimTag("C1:02:03:04:05:06", "U606", -70,
        byteArrayOf(2, 1, 6, 23, 0xFF.toByte(), 1, 0, 0xC1.toByte(), 2, 3, 4, 5, 6) +
            byteArrayOf(5, 0, 0, 0, 1, 0, 0, 0, battery.toByte(), 0, 1, 12, 0x65, 2))
}

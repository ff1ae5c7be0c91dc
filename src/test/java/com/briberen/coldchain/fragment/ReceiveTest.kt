/*
 * Runs the receive flows against simulated tags that answer a history read, and a test server
 * holding orders registered through the API. Registered orders are found by number, their tags are
 * read, and saving stores one order whose readings must match the server's copy. Unknown tags go
 * through the direct-receive page, which refuses to save until goods, tag, humidity profile,
 * number and time window are valid, checked in that order. Helpers wait for dialog answers, pick
 * times on the wheel picker, and compare the latest toast against expected refusals.
 */
package com.briberen.coldchain.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.briberen.coldchain.AppTest
import com.briberen.coldchain.R
import com.briberen.coldchain.database.DBReceiveOrder
import com.briberen.coldchain.database.DBUtil
import com.briberen.coldchain.utils.PageUtil
import com.github.gzuliyujiang.wheelpicker.DatimePicker
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.github.gzuliyujiang.wheelpicker.entity.DatimeEntity
import com.github.gzuliyujiang.wheelpicker.entity.TimeEntity
import com.velviria.fastble.sim.SimTag
import com.velviria.mcblelibrary.data.MCTemperatureModel
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.function.Consumer
import java.util.function.Supplier
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.decodeFromByteArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.double
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.protobuf.ProtoBuf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class ReceiveTest : AppTest() {
    /**
     * A getter, so each access asks DBUtil.getInstance() again.
     */
    private val db get() = DBUtil.getInstance()

    @Before
    fun noTags() {
        // No tag from an earlier test is visible; each test adds its own.
        SimTag.clear()
    }

    @Test
    fun anOrdersTagHistoryIsSavedAndUploaded() {
        login()
        tag("FE9000000001")
        // The start is 40 minutes back, and the tag records one value per minute, so the later
        // check asks for at least 35 readings, leaving some slack.
        register("FE9000000001" to "A-100", start = now() - 40 * 60)
        val orderId = api("order/get/", """{"number":"A-100"}""")["orders"]!!.jsonArray[0].jsonObject["order_id"]!!.jsonPrimitive.int
        val page = open(ReceiverFragment::class.java)
        // Selecting all of the order's tags and confirming opens ReceiveOrderFragment.
        query(page, "A-100")
        tapDialogButton(str(R.string.select_all))
        tapDialogButton(str(R.string.ok))
        val order = top(page.requireActivity()) as ReceiveOrderFragment
        // Each tag row is tagged with its MAC; the row shows ℃ once the tag's reading has arrived.
        waitFor { order.requireView().findViewWithTag<TextView>("FE9000000001").text.contains("℃") }

        idle(600)
        order.binding.saveButton.performClick()
        // Waits until the single saved order is marked uploaded.
        val saved = stored { it.isUpload == 1 }
        assertEquals(listOf("A-100", "FE9000000001", orderId.toLong()), listOf(saved.orderNum, saved.mac, saved.orderId))
        assertTrue(saved.recordCount >= 35)
        assertHistoryAtServerAndInDb(saved)
        val row = order.binding.llRecord.findViewWithTag<ViewGroup>("FE9000000001")
        // The row's status changes to temp_upload_success after the upload.
        waitFor { row.findViewById<TextView>(R.id.tv_isUpload).text.toString() == str(R.string.temp_upload_success) }
    }

    @Test
    fun anUnknownTagIsReceivedDirectly() {
        login()
        // A humidity tag, so its readings carry %RH and its order keeps humidity limits.
        tag("FE9000000002", "MOT-U212-2", humidity = true)
        val page = open(ReceiverFragment::class.java)
        // A lowercase MAC with no registered order leads to the direct-receive page once the
        // dialog is confirmed.
        query(page, "fe9000000002")
        tapDialogButton(str(R.string.ok))
        val direct = top(page.requireActivity()) as ReceiveDirectFragment
        waitFor { direct.binding.mmcItem.tvInfo.text.contains("%RH") }

        // Takes the first goods profile, then the first humidity profile.
        choose(direct.binding.goodsTypeItem.clItem)
        choose(direct.binding.humTypeItem.clItem)
        direct.binding.numItem.etInfo.setText("D-1")
        direct.binding.companyItem.etInfo.setText("Acme")
        pick(direct.binding.startTimeItem.clContent, now() - 40 * 60)
        idle(600)
        direct.binding.saveButton.performClick()
        val saved = stored { it.isUpload == 1 }
        // The humidity limits 30 and 60 come from the chosen humidity profile.
        assertEquals(listOf("D-1", "FE9000000002", "Acme", 30.0, 60.0), listOf(saved.orderNum, saved.mac, saved.companyName, saved.expMinHum, saved.expMaxHum))
        assertTrue(saved.recordCount >= 35 && saved.maxHum > 0)
        // In range of the registered goods profile, so the server has its limits
        assertTrue(assertHistoryAtServerAndInDb(saved).all { it["color_t"]!!.jsonPrimitive.int == 0 })
    }

    @Test
    fun receiverRefusesUnknownNumbersAndOrdersOfDifferentClients() {
        login()
        val page = open(ReceiverFragment::class.java)
        query(page, "NO-SUCH")
        // An unknown number gets the title_sender_not_set dialog.
        assertTrue(dialogShows(str(R.string.title_sender_not_set)))
        tapDialogButton(str(R.string.ok))

        // Two tags share number C-1 but have different clients (X for index 0, Y for index 1), so
        // receiving them together must be refused.
        register("FE9000000003" to "C-1", "FE9000000004" to "C-1", start = now() - 3600, clients = listOf("X", "Y"))
        query(page, "C-1")
        tapDialogButton(str(R.string.select_all))
        tapDialogButton(str(R.string.ok))
        assertTrue(dialogShows(str(R.string.receive_not_same)))
        // After the refusal, ReceiverFragment is still on top.
        assertTrue(top(page.requireActivity()) is ReceiverFragment)
    }

    @Test
    fun receiveOrderRefusesSavingWhileScanningMissingTagsAndWindowsOutOfBounds() {
        login()
        // The order starts 50 days back, which is outside the window bounds checked below.
        register("FE9000000005" to "W-1", start = now() - 50 * 86400)
        val page = open(ReceiverFragment::class.java)
        query(page, "W-1")
        tapDialogButton(str(R.string.select_all))
        tapDialogButton(str(R.string.ok))
        val order = top(page.requireActivity()) as ReceiveOrderFragment
        idle(600)
        order.binding.saveButton.performClick()
        // Saving during the scan is refused with the ble_scanning toast.
        assertEquals(str(R.string.ble_scanning), ShadowToast.getTextOfLatestToast())
        // Lets the scan run out; with no tag added, the not-found dialog shows.
        idle(91_000)
        assertTrue(dialogShows(str(R.string.mmc_ble_not_found)))
        tapDialogButton(str(R.string.cancel))

        val start = order.binding.startTimeItem.clContent
        val end = order.binding.endTimeItem.clContent
        // A start 46 days back and one 2 minutes back are both refused with start_time_fail, a
        // start in the future with start_time_to_late, and an end at epoch 0 with start_time_late.
        refuses(R.string.start_time_fail) { pick(start, now() - 46 * 86400) }
        refuses(R.string.start_time_fail) { pick(start, now() - 120) }
        refuses(R.string.start_time_to_late) { pick(start, now() + 60) }
        refuses(R.string.start_time_late) { pick(end, 0) }
        // Waits over a second of wall time and clears toasts, so a null toast afterwards means the
        // final pick was accepted.
        Thread.sleep(1100)
        ShadowToast.reset()
        pick(end, now())
        assertNull(ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun directReceiveChecksGoodsTagHumidityNumberAndWindowInOrder() {
        login()
        val page = open(ReceiverFragment::class.java)
        // Opens the direct page for tag FE9000000006 with request code 1011, handing the MAC over
        // under the RECEIVE_DIRECT key.
        PageUtil.create(ReceiveDirectFragment::class.java, 1011).setBundle(Bundle().apply { putString("RECEIVE_DIRECT", "FE9000000006") }).open(page)
        idle()
        val direct = top(page.requireActivity()) as ReceiveDirectFragment
        val save = direct.binding.saveButton
        // Lets the scan end with no tag present.
        idle(91_000)
        // The goods check comes first. After a profile is taken, the next save is refused because
        // the tag is missing.
        refuses(R.string.goods_not_empty) { save.performClick() }
        waitForAnswer()
        tapDialogButton(str(R.string.ok))
        refuses(R.string.mmc_ble_not_found) { save.performClick() }

        tag("FE9000000006", "MOT-U212-2", humidity = true)
        // The scan is restarted by hand, since the tag was only added after the first scan ended.
        direct.startScan()
        waitFor { direct.binding.mmcItem.tvInfo.text.contains("%RH") }
        // A humidity tag also needs a humidity profile.
        refuses(R.string.humidity_not_empty) { save.performClick() }
        waitForAnswer()
        tapDialogButton(str(R.string.ok))
        idle(600)
        save.performClick()
        // An empty order number is refused with a dialog rather than a toast.
        assertTrue(dialogShows(str(R.string.order_not_empty)))
        tapDialogButton(str(R.string.ok))

        val start = direct.binding.startTimeItem.clContent
        val end = direct.binding.endTimeItem.clContent
        refuses(R.string.start_time_fail) { pick(start, now() - 120) }
        refuses(R.string.start_time_to_late) { pick(start, now() + 60) }
        refuses(R.string.start_time_late) { pick(end, 0) }
        Thread.sleep(1100)
        ShadowToast.reset()
        pick(end, now())
        assertNull(ShadowToast.getTextOfLatestToast())
        // None of the refused saves stored an order.
        assertTrue(runBlocking { db.getAllReceiveOrder() }.isEmpty())
    }

    /** The server holds the order's readings, and the database the same readings under the order; returns the server's. */
    private fun assertHistoryAtServerAndInDb(saved: DBReceiveOrder): List<JsonObject> {
        // The wide 2000 to 2100 window asks for every reading of the order.
        val readings = api("temperature/get_compressed/",
            """{"order_id":${saved.orderId},"mac":"${saved.mac}","start_time":"2000-01-01 00:00:00","end_time":"2100-01-01 00:00:00"}""")
        val datas = readings["datas"]!!.jsonArray.map { it.jsonObject }
        val temps = ProtoBuf.decodeFromByteArray<List<MCTemperatureModel>>(runBlocking { db.getTemperature(saved.tempsId) }.temperatureList)
        assertEquals(saved.recordCount.toInt(), temps.size)
        // Compared as ordered temperature/humidity pairs, so the server and the database must hold
        // the same sequence.
        assertEquals(temps.map { it.temperature to it.humidity }, datas.map { it["t"]!!.jsonPrimitive.double to it["h"]!!.jsonPrimitive.double })
        return datas
    }

    private fun stored(done: (DBReceiveOrder) -> Boolean): DBReceiveOrder {
        // singleOrNull() keeps the wait going while there are no rows or more than one.
        waitFor(60_000) { runBlocking { db.getAllReceiveOrder() }.singleOrNull()?.let(done) == true }
        return runBlocking { db.getAllReceiveOrder() }.single()
    }

    /** Registers orders (tag to number) at the server as a sender would. */
    private fun register(vararg orders: Pair<String, String>, start: Long, clients: List<String> = listOf("Acme")) {
        // The goods profile has 2 to 8 °C triggers and a record interval of 1.0.
        val goods = """{"delivery_of_goods":"Vaccines 2-8","record_interval":1.0,"content":{"triggers":[{"type":0,"temp1":2.0,"temp2":8.0}]}}"""
        // Order i gets tray T-i and client clients[i % size]; with clients X and Y, the first
        // order goes to X and the second to Y. The start is sent as UTC time.
        val list = orders.mapIndexed { i, (mac, number) ->
            """{"index":$i,"trayNumber":"T-$i","startTime":"${utc(start)}","orderList":[{"number":"$number","companyName":"${clients[i % clients.size]}"}],"tagList":[{"mac":"$mac"}]}"""
        }
        api("order/register/", """{"data":{"goodsType":$goods,"list":$list}}""")
    }

    private fun query(page: ReceiverFragment, text: String) {
        // Enters the number or MAC in et_mac, then presses btn_next and waits for the answer
        // dialog.
        page.requireView().findViewById<TextView>(R.id.et_mac).text = text
        idle(600)
        page.requireView().findViewById<View>(R.id.btn_next).performClick()
        waitForAnswer()
    }

    /** Waits until the request's dialog has given way to the dialog of its answer. */
    private fun waitForAnswer() = waitFor { ShadowDialog.getLatestDialog()?.isShowing == true && !dialogShows(str(R.string.dialog_content_loading)) }

    /** Opens a profile list and takes its first entry. */
    private fun choose(item: View) {
        idle(600)
        item.performClick()
        waitForAnswer()
        tapDialogButton(str(R.string.ok))
    }

    /** Picks a time (clamped to the picker's range, as its wheels are) on the picker that [item] opens. */
    private fun pick(item: View, seconds: Long) {
        idle(600)
        item.performClick()
        // Casts the latest dialog, so the test fails if a different dialog is showing.
        val picker = ShadowDialog.getLatestDialog() as DatimePicker
        // Seconds are turned into milliseconds for Date.
        val date = Date(seconds * 1000)
        picker.wheelLayout.setDefaultValue(DatimeEntity().apply { this.date = DateEntity.target(date); time = TimeEntity.target(date) })
        tapDialogButton(str(android.R.string.ok))
    }

    private fun refuses(message: Int, action: () -> Unit) {
        // Clears earlier toasts, so a missing refusal compares null against the expected text.
        ShadowToast.reset()
        idle(600)
        action()
        assertEquals(str(message), ShadowToast.getTextOfLatestToast())
    }

    private fun str(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    private fun dialogShows(text: String): Boolean {
        fun find(view: View): Boolean = when (view) {
            is TextView -> view.text.contains(text)
            is ViewGroup -> (0 until view.childCount).any { find(view.getChildAt(it)) }
            else -> false
        }
        // Returns false when there is no dialog or the latest one is no longer showing.
        return ShadowDialog.getLatestDialog()?.let { it.isShowing && find(it.window!!.decorView) } == true
    }

    /**
     * Whole seconds since the epoch, matching the tag's minute clock below.
     */
    private fun now() = System.currentTimeMillis() / 1000

    /**
     * Formats epoch seconds as a yyyy-MM-dd HH:mm:ss string in UTC.
     */
    private fun utc(seconds: Long) = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC).format(Instant.ofEpochSecond(seconds))

    /**
     * A simulated tag (as in MCManagerTest) recording every minute since the epoch, t / 60 % 50 + 20 tenths of a degree
     * and, with humidity, t / 60 % 30 + 40 %RH; it answers the reads and writes of a history read.
     */
    private fun tag(id: String, name: String = "MOT-U202", humidity: Boolean = false) {
        // For example, "FE9000000001" becomes "FE:90:00:00:00:01".
        val mac = id.chunked(2).joinToString(":")
        // Empty until the app writes the range through fff4; the fff3 notifications then stream
        // the minutes in it.
        var range = IntRange.EMPTY
        // The six MAC bytes are spliced in after the header, so each simulated tag advertises its
        // own address.
        val record = byteArrayOf(2, 1, 6, 3, 3, 0x09, 0x18, 23, 0xFF.toByte(), 1, 0) + mac.split(":").map { it.toInt(16).toByte() } +
            le16(450) + le16(-200) + le16(0) + le16(0) + byteArrayOf(1, 160.toByte()) + le16(450) + byteArrayOf(3, 2)
        SimTag.add(SimTag(mac, name, -60, record).apply {
            reads[uuid("2a26")] = Supplier { "5.1.2".toByteArray() }
            // The current epoch minute is split into its low and high 16-bit halves, so the tag's
            // clock follows the test's clock.
            reads[uuid("fff1")] = Supplier { le16(0) + le16(0) + le16((now() / 60).toInt()) + le16((now() / 60).toInt() shr 16) }
            reads[uuid("fff2")] = Supplier { byteArrayOf(3, 0, 2, 0) }
            reads[uuid("fffb")] = Supplier { le16(850) + le16(-200) + byteArrayOf(1, 90) + le16(430) + le16(365) + le16(2900) }
            writes[uuid("fffa")] = Consumer {}
            writes[uuid("ff01")] = Consumer {}
            // The write holds two little-endian 32-bit ints at offsets 0 and 4, kept as an
            // inclusive range.
            writes[uuid("fff4")] = Consumer { range = int32(it, 0)..int32(it, 4) }
            notifications[uuid("fff3")] = Supplier {
                // Sends ten minutes per packet. Each packet starts with its first minute as two
                // 16-bit halves, then a value per minute. For example, minute 1000 gives (1000 %
                // 50 + 20) × 10 = 200, and with humidity (1000 % 30 + 40) × 10 = 500.
                range.chunked(10).map { part ->
                    part.fold(le16(part[0]) + le16(part[0] shr 16)) { packet, i ->
                        packet + le16((i % 50 + 20) * 10) + if (humidity) le16((i % 30 + 40) * 10) else byteArrayOf()
                    }
                }
            }
        })
    }

    /**
     * Expands a 16-bit short id into the standard Bluetooth base UUID.
     */
    private fun uuid(short: String) = "0000$short-0000-1000-8000-00805f9b34fb"

    /**
     * Low byte first; bits above 16 are dropped.
     */
    private fun le16(v: Int) = byteArrayOf(v.toByte(), (v shr 8).toByte())

    /**
     * Reads the four bytes at the given offset as a little-endian int.
     */
    private fun int32(b: ByteArray, at: Int) = ByteBuffer.wrap(b, at, 4).order(ByteOrder.LITTLE_ENDIAN).int
}

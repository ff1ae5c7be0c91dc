/*
 * Runs try mode end to end. One simulated MOT-U212 tag is scanned from the login page and limits
 * are picked. The test then checks the saved order, its stored records and alarms, and the chart.
 * The fff1 read gives the number of 600 s steps since the epoch, and a write to fff4 sets the
 * index range that the fff3 notifications send. Each index i has the time i × 600 s, so the
 * expected values follow from hundredthsAt and humidityAt.
 */
package com.briberen.coldchain.trymode

import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import com.briberen.coldchain.AppTest
import com.briberen.coldchain.R
import com.briberen.coldchain.activity.QRScanActivity
import com.briberen.coldchain.database.DBUtil
import com.briberen.coldchain.fragment.ChartFragment
import com.briberen.coldchain.fragment.LoginFragment
import com.briberen.coldchain.fragment.TryModeFragment
import com.briberen.coldchain.model.DBHumidityAlarm
import com.briberen.coldchain.model.DBTemperatureAlarm
import com.briberen.coldchain.utils.JsonUtil
import com.briberen.coldchain.utils.MCUtils
import com.king.camera.scan.CameraScan
import com.velviria.fastble.sim.SimTag
import com.velviria.mcblelibrary.data.MCTemperatureModel
import java.util.function.Consumer
import java.util.function.Supplier
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.decodeFromByteArray
import kotlinx.serialization.protobuf.ProtoBuf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

private const val INTERVAL = 20 // 30 s steps: a record every 10 min

/** Record i is taken at second i * 600: 2.0 to 11.0 °C and 40 to 79 %RH, rising by the record. */
private fun hundredthsAt(t: Long) = (200 + t / 600 % 10 * 100).toInt()
/**
 * t = 3000 is step 5: 45 %RH, and 700 hundredths from hundredthsAt.
 */
private fun humidityAt(t: Long) = (40 + t / 600 % 40).toInt()

class TryModeTest : AppTest() {
    @Before
    fun simulatedTag() {
        // Rebuilt before each test, so the range starts empty and no tag is left from before.
        SimTag.clear()
        val mac = "FE:90:00:00:00:01"
        val macBytes = mac.split(":").map { it.toInt(16).toByte() }.toByteArray()
        // Flags, the 0x1809 service, then maker data: version, MAC, max, min, count, status, battery, temp, delay, interval
        val record = byteArrayOf(2, 1, 6, 3, 3, 0x09, 0x18, 23, 0xFF.toByte(), 1, 0) + macBytes + le16(850) + le16(-200) +
            le32(0) + byteArrayOf(1, 160.toByte()) + le16(2340) + byteArrayOf(0, INTERVAL.toByte())
        val sim = SimTag(mac, "MOT-U212", -60, record)
        // Set by the fff4 write and read by the fff3 notification; it stays empty until the app
        // asks for records.
        var range = IntRange.EMPTY
        sim.reads[uuid("2a26")] = Supplier { "5.1.2".toByteArray() }
        // The second value counts whole 600 s steps since the epoch; at 1 200 000 s it is 2000.
        sim.reads[uuid("fff1")] = Supplier { le32(0) + le32((System.currentTimeMillis() / 1000 / (INTERVAL * 30)).toInt()) }
        sim.reads[uuid("fff2")] = Supplier { byteArrayOf(0, 0, INTERVAL.toByte(), 0) }
        sim.reads[uuid("fffb")] = Supplier { le16(850) + le16(-200) + byteArrayOf(1, 90) + le16(430) + le16(365) + le16(2900) }
        sim.writes[uuid("fffa")] = Consumer {}
        sim.writes[uuid("ff01")] = Consumer {}
        // Start and end index, four bytes each, little-endian; no CRC is checked here.
        sim.writes[uuid("fff4")] = Consumer { range = int32(it, 0)..int32(it, 4) }
        sim.notifications[uuid("fff3")] = Supplier {
            // Packets of up to ten records. Each starts with the four-byte index of its first
            // record, followed by two bytes of hundredths and two of humidity per record. A range
            // of 0..24 gives packets of 10, 10 and 5 records.
            range.chunked(10).map { part ->
                part.fold(le32(part[0])) { packet, i ->
                    val t = i * INTERVAL * 30L
                    packet + le16(hundredthsAt(t)) + le16(humidityAt(t))
                }
            }
        }
        SimTag.add(sim)
    }

    /** Picks [values] on the picker dialog shown last and confirms. */
    private fun pick(vararg values: Int) {
        val root = ShadowDialog.getLatestDialog().window!!.decorView
        fun pickers(v: View): List<NumberPicker> = when (v) {
            is NumberPicker -> listOf(v)
            is ViewGroup -> (0 until v.childCount).flatMap { pickers(v.getChildAt(it)) }
            else -> emptyList()
        }
        // Pickers are set in tree order, and the ones without a value keep what they show, so
        // pick() alone confirms the presets.
        pickers(root).zip(values.toList()).forEach { (p, value) -> p.value = value }
        tap(root, root.context.getString(R.string.ok))
        idle(600)
    }

    @Test
    fun scannedTagsHistoryIsSavedWithTheChosenLimitsAndCharted() {
        val login = open(LoginFragment::class.java)
        val activity = login.requireActivity()
        // Try mode starts from the login page, and its confirm dialog leads to QRScanActivity.
        login.requireView().findViewById<View>(R.id.btn_try).performClick()
        tapDialogButton(login.getString(R.string.ok))
        val scanner = next(activity) as QRScanActivity
        // Set after the scanner has started; 300 ms of looper time pass before its result is
        // handed to the login activity.
        CameraScan.nextScannedCode = "https://tags.example/t?id=FE9000000001"
        idle(300)
        shadowOf(activity).receiveResult(scanner.intent, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        idle()

        val page = top(activity) as TryModeFragment
        val b = page.binding
        assertEquals("FE9000000001", b.mmcItem.tvContent.text.toString())
        waitFor { b.saveButton.isEnabled }
        b.minTempItem.clContent.performClick()
        pick() // the preset 10.0
        assertEquals(10.0, page.minTemp, 0.0)
        b.minTempItem.clContent.performClick()
        pick(33, 0, 0) // 3.0
        b.maxTempItem.clContent.performClick()
        // A maximum at or below the 3.0 minimum is refused with a toast, and the maximum keeps its
        // preset of 30.0.
        pick(32, 0, 0) // 2.0: not above the minimum
        assertEquals(page.getString(R.string.temp_range_error), ShadowToast.getTextOfLatestToast())
        assertEquals(30.0, page.maxTemp, 0.0)
        b.maxTempItem.clContent.performClick()
        pick(38, 0, 5) // 8.5

        b.saveButton.performClick()
        // dbOrder throws until the save has set it, so runCatching is used, with up to 60 s
        // allowed for the history read.
        waitFor(60_000) { runCatching { page.dbOrder }.isSuccess }
        val order = runBlocking { DBUtil.getInstance().getOrderById(0) }
        assertTrue(order.orderNum.endsWith("FE9000000001_mmcTry996"))
        // The humidity limits 70 and 10 are not picked in this test; they come from the page.
        assertEquals(listOf(8.5, 3.0, 70.0, 10.0), listOf(order.expMax, order.expMin, order.expMaxHum, order.expMinHum))
        val stored = runBlocking { DBUtil.getInstance().getTemperature(order.tempsId) }
        val temps = ProtoBuf.decodeFromByteArray<List<MCTemperatureModel>>(stored.temperatureList)
        // Each stored time must map back to its own value, which shows the times are in seconds at
        // 600 s steps.
        assertEquals(temps.map { hundredthsAt(it.time) / 100.0 }, temps.map { it.temperature })
        // The alarms are compared with what initForTryMode and init build from the same records,
        // limits and 600 s interval.
        assertEquals(
            DBTemperatureAlarm.initForTryMode(temps, 8.5, 3.0, 600),
            ProtoBuf.decodeFromByteArray<List<DBTemperatureAlarm>>(stored.alarmList)
        )
        assertEquals(DBHumidityAlarm.init(temps, 70.0, 10.0, 600), JsonUtil.json.decodeFromString<DBHumidityAlarm>(stored.humAlarmJson!!))

        idle(600)
        // After saving, the same button reads go_chart and opens ChartFragment.
        assertEquals(page.getString(R.string.go_chart), b.saveButton.text.toString())
        b.saveButton.performClick()
        idle()
        val chart = top(activity) as ChartFragment
        waitFor { chart.binding.chartView.options != null }
        assertEquals(temps.map { it.temperature }, chart.binding.chartView.options!!.series!![0].data!!.toList())
        assertEquals(temps.map { it.humidity }, chart.binding.humidityChartView.options!!.series!![0].data!!.toList())
    }
}

/**
 * Private to this file: a 16-bit id in the Bluetooth base UUID, little-endian writers, and a
 * little-endian four-byte reader used for the fff4 write.
 */
private fun uuid(short: String) = "0000$short-0000-1000-8000-00805f9b34fb"

private fun le16(v: Int) = byteArrayOf(v.toByte(), (v shr 8).toByte())

private fun le32(v: Int) = le16(v) + le16(v shr 16)

private fun int32(b: ByteArray, at: Int) = java.nio.ByteBuffer.wrap(b, at, 4).order(java.nio.ByteOrder.LITTLE_ENDIAN).int

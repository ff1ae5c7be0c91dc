/*
 * Stores a received order locally and opens it in ChartFragment through PageUtil, with the order
 * in the bundle. From the chart's report button it reaches ReportFragment. The tests check the
 * charted series and the report's figures, then follow the report into Bluetooth printing,
 * emailing through the server, and QR printing on the built-in printer. The printer classes record
 * each printed item in lists that the tests clear and then inspect.
 */
package com.briberen.coldchain.report

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import com.briberen.coldchain.AppTest
import com.briberen.coldchain.R
import com.briberen.coldchain.activity.MainActivity
import com.briberen.coldchain.database.DBReceiveOrder
import com.briberen.coldchain.fragment.ChartFragment
import com.briberen.coldchain.fragment.EmailFragment
import com.briberen.coldchain.fragment.PrintQrFragment
import com.briberen.coldchain.fragment.ReportFragment
import com.briberen.coldchain.model.ReceiveDirectRegisterModel
import com.briberen.coldchain.utils.MCDate
import com.briberen.coldchain.utils.MCUtils
import com.briberen.coldchain.utils.PageUtil
import com.mazenrashed.printooth.Printooth
import com.mazenrashed.printooth.data.printable.ImagePrintable
import com.mazenrashed.printooth.data.printable.RawPrintable
import com.sunmi.peripheral.printer.InnerPrinterManager
import com.velviria.mcblelibrary.data.MCBroadcastModel
import com.velviria.mcblelibrary.data.MCEnum
import com.velviria.mcblelibrary.data.MCMultipleTagsTemperaturesModel
import com.velviria.mcblelibrary.data.MCTemperatureModel
import com.velviria.mcblelibrary.utils.MCTextUtil
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowToast

class ChartReportTest : AppTest() {
    /** Five readings 5 min apart; 9.5 is the first over the 8 °C limit. */
    private val temps = listOf(5.0, 9.5, 7.0, 11.0, 6.0).mapIndexed { i, t -> MCTemperatureModel(t, 1_700_000_000L + i * 300, i) }

    /** A received order stored as the direct receive stores it: registration, the tag's read, then save. */
    private fun storeOrder(orderId: Long): DBReceiveOrder {
        val reg = ReceiveDirectRegisterModel(
            number = "WB-1", orderId = orderId, highTemp = 8.0, lowTemp = 2.0, goodType = "vaccine",
            content = """{"triggers":[{"type":0,"temp1":2.0,"temp2":8.0,"symbol1":1,"symbol2":1},{"type":1,"temp":8.0}]}"""
        )
        val mc = MCBroadcastModel("FE9000000001", "", "", 0, 6.0, 90.0, 0.0, 0.0, 0, 0.0, 5, 10, 3, 0, MCEnum.TagVersion.PRO)
        val values = temps.map { it.temperature }
        // Max, min, mean and MKT are computed from the same values the report is expected to show.
        val tag = MCMultipleTagsTemperaturesModel(
            mc, temps, values.max(), values.min(), values.average(), MCTextUtil.calculateMKT(values), 0.0, 0.0, 0.0, "1.2.3"
        )
        // save suspends, so it runs under runBlocking, and the order comes back only after it is
        // stored.
        return DBReceiveOrder.create(reg, listOf(tag), 1_700_010_000).also { runBlocking { it.save() } }
    }

    private fun openChart(order: DBReceiveOrder): ChartFragment {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // idle lets the page transaction run before top reads the fragment.
        PageUtil.create(ChartFragment::class.java, 1006).setBundle(bundleOf("LOCAL_RECEIVE_LIST" to order)).open(activity)
        idle()
        return top(activity) as ChartFragment
    }

    /** The chart's report button, which shows once the chart has drawn. */
    private fun openReport(chart: ChartFragment): ReportFragment {
        waitFor { chart.binding.btnGoReport.isShown }
        chart.binding.btnGoReport.performClick()
        idle(1000)
        return top(chart.requireActivity()) as ReportFragment
    }

    @Test
    fun storedOrderIsChartedAndReported() {
        val chart = openChart(storeOrder(7))
        waitFor { chart.binding.chartView.options != null }
        // The first series holds the five readings in their stored order.
        assertEquals(temps.map { it.temperature }, chart.binding.chartView.options!!.series!![0].data!!.toList())

        val report = openReport(chart)
        val preview = report.binding.previewItem
        fun shown(id: Int, value: String) = report.getString(id, value)
        assertEquals(shown(R.string.report_item_max, "11.0℃"), preview.tvMax.text.toString())
        assertEquals(shown(R.string.report_item_min, "5.0℃"), preview.tvMin.text.toString())
        assertEquals(shown(R.string.report_item_avg, "7.7℃"), preview.tvAverage.text.toString())
        // MKT comes from the same library call, formatted to one decimal, so the check does not
        // depend on the formula.
        val mkt = "%.1f℃".format(MCTextUtil.calculateMKT(temps.map { it.temperature }))
        assertEquals(shown(R.string.report_item_mkt, mkt), preview.tvMkt.text.toString())
        assertEquals(shown(R.string.report_item_count, "5"), preview.tvCount.text.toString())
        assertEquals(shown(R.string.report_item_duration, MCUtils.minutesToTime(report.requireContext(), 25)), preview.tvDuration.text.toString())
        // 1_700_000_300 is the time of the 9.5 reading, the first one above 8.
        assertEquals(shown(R.string.report_item_alarm_first, MCDate.secondToLocal(1_700_000_300)), preview.tvFirstAlarm.text.toString())
        val delay = report.getString(R.string.report_item_delay, "15" + report.getString(R.string.minute))
        assertEquals(delay, report.requireView().findViewById<TextView>(R.id.tv_delay).text.toString())
        // The report draws the same series as the chart.
        assertEquals(temps.map { it.temperature }, report.binding.chartView.options!!.series!![0].data!!.toList())
    }

    @Test
    fun reportPrintsThroughTheBluetoothPrinterOncePaired() {
        val report = openReport(openChart(storeOrder(7)))
        val activity = report.requireActivity()
        // The list is shared, and clearing it keeps earlier output out of the checks.
        Printooth.printed.clear()
        report.binding.btnPrint.performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult.intent
        // Cancelling the printer pick hands the report no printer.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null)
        idle()
        assertTrue("a cancelled printer pick prints nothing", Printooth.printed.isEmpty())

        report.binding.btnPrint.performClick()
        val again = next(activity)
        // Passes the pick activity's own result code back to the report, which then prints.
        shadowOf(activity).receiveResult(again.intent, shadowOf(again).resultCode, null)
        // Image output can lag, so this wait is longer than the others.
        waitFor(15_000) { Printooth.printed.any { it is ImagePrintable && it.bitmap.width == 384 } }
        val raw = Printooth.printed.filterIsInstance<RawPrintable>()
        // The raw bytes are read as GBK, so the strings asserted below must survive that charset.
        val text = raw.joinToString("") { String(it.bytes, charset("GBK")) }
        listOf(report.getString(R.string.data_report), "FE9000000001", "WB-1", "11.0℃", "5.0℃", "7.7℃").forEach {
            assertTrue("printed $it", it in text)
        }
        listOf(R.string.data_report, R.string.report_alarm_title).forEach {
            // Each title must be followed by a line break in the printed text.
            assertTrue("the title ends its line", report.getString(it) + "\n" in text)
        }
        assertTrue("empty lines and the paper feed are sent", raw.none { it.bytes.isEmpty() })
    }

    @Test
    fun emailActionPostsTheReportRequest() {
        login()
        // An order registered on the server supplies a real id that the email request has to
        // carry.
        val orderId = api("order/register/", """{"mac":"FE9000000001","number":"WB-1","start_time":"2023-11-14 22:00:00"}""")
            .getValue("order_id").jsonPrimitive.int
        val report = openReport(openChart(storeOrder(orderId.toLong())))
        tap(report.binding.tbNav, report.getString(R.string.send_email))
        val email = top(report.requireActivity()) as EmailFragment
        val page = email.requireView()
        page.findViewById<TextView>(R.id.btn_add_tag).performClick()
        idle(1000)
        val address = page.findViewById<EditText>(R.id.et_mac)
        // The server's private list of received report requests, read by reflection.
        val reports = server.javaClass.getDeclaredField("reports").apply { isAccessible = true }.get(server) as List<*>

        address.setText("not-an-address")
        page.findViewById<TextView>(R.id.btn_send).performClick()
        idle(500)
        // An invalid address shows this toast and sends nothing.
        assertEquals(report.getString(R.string.email_add_tips), ShadowToast.getTextOfLatestToast())
        assertTrue(reports.isEmpty())

        address.setText("qa@example.com")
        idle(1000)
        page.findViewById<TextView>(R.id.btn_send).performClick()
        // Sending happens asynchronously, so the list is polled until the request lands.
        waitFor { reports.isNotEmpty() }
        val stored = reports.single() as Map<*, *>
        assertEquals(listOf(orderId), stored["order_id"])
        // The addresses are sent as a JSON array.
        assertEquals("[\"qa@example.com\"]", stored["email"].toString())
    }

    @Test
    fun qrLabelIsPrintedOnTheBuiltInPrinter() {
        // The manufacturer is set before the page opens, and output is then expected on
        // InnerPrinterManager's printer.
        ShadowBuild.setManufacturer("SUNMI")
        val printed = InnerPrinterManager.printer.printed.apply { clear() }
        val page = open(PrintQrFragment::class.java).requireView()
        val print = page.findViewById<TextView>(R.id.btn_next)
        print.performClick()
        // Entries are (method, argument) pairs. With an empty field no QR code is printed.
        assertTrue("empty text prints nothing", printed.none { it.first == "printQRCode" })

        page.findViewById<EditText>(R.id.et_mac).setText("FE9000000001")
        idle(1000)
        print.performClick()
        assertTrue(("printQRCode" to "FE9000000001") in printed)
        // The same value is printed both as a QR code and as text.
        assertTrue(("printText" to "FE9000000001") in printed)
    }
}

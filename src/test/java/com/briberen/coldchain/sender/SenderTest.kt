/*
 * Drives the sender pages under Robolectric against simulated BLE tags and the server reached
 * through api, then checks what the server and the local database hold. Each test starts at
 * openSender, which logs in, opens SenderFragment and keeps its activity in the activity field.
 * top, the scanner result and the dialogs all go through that field, so openSender must run before
 * them. openAddPackage opens the add page, and addOrder and addTag fill its order and tag rows.
 * Saving returns to SenderFragment, and sending leads to SenderResultFragment. Tags are registered
 * with SimTag by tag and cleared before each test, and the position properties are cleared after
 * it.
 */
package com.briberen.coldchain.sender

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.briberen.coldchain.AppTest
import com.briberen.coldchain.R
import com.briberen.coldchain.activity.QRScanActivity
import com.briberen.coldchain.database.DBSenderModel
import com.briberen.coldchain.database.DBUtil
import com.briberen.coldchain.fragment.SenderAddOrderFragment
import com.briberen.coldchain.fragment.SenderAddPackageFragment
import com.briberen.coldchain.fragment.SenderFragment
import com.briberen.coldchain.fragment.SenderResultFragment
import com.briberen.coldchain.model.MCAppConfig
import com.briberen.coldchain.utils.MCUtils
import com.briberen.coldchain.utils.SPUtil
import com.king.camera.scan.CameraScan
import com.velviria.fastble.sim.SimTag
import com.xuexiang.xpage.base.XPageFragment
import java.util.function.Consumer
import java.util.function.Supplier
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class SenderTest : AppTest() {
    /**
     * Set by openSender; as a lateinit it throws if top is called before that.
     */
    private lateinit var activity: Activity

    /** No tags from an earlier test. */
    @Before
    fun reset() {
        SimTag.clear()
    }

    /**
     * The position properties become the send coordinate, so clearing them keeps one test's
     * position out of the next.
     */
    @After
    fun clearPosition() {
        System.clearProperty("coldchain.lat")
        System.clearProperty("coldchain.lng")
    }

    @Test
    fun packageWithTwoOrdersAndTwoTagsIsSentAsGatewayOrder() {
        // With lat 30.5 and lng 114.25 the server stores send_coordinate as "114.25,30.5",
        // longitude first.
        System.setProperty("coldchain.lat", "30.5")
        System.setProperty("coldchain.lng", "114.25")
        // Both tags take the defaults of tag, which the add page accepts.
        tag("FE9000000001")
        tag("FE9000000002")
        val add = openAddPackage()

        addOrder(add, "A-100")
        // The second order gets its number from btn_create_id instead of typing; the generated
        // text is kept so it can be checked on the server and in the database.
        click(add, R.id.btn_add_order)
        click(top(), R.id.btn_create_id)
        val generated = text(top(), R.id.et_order)
        click(top(), R.id.btn_save)
        // A third order is added and then deleted through its row: clicking row index 2 opens a
        // page on top, its delete text is tapped, and two rows are left.
        addOrder(add, "C-300")
        val orders = add.requireView().findViewById<ViewGroup>(R.id.container_order)
        click(orders.getChildAt(2))
        tap(top().requireView(), add.getString(R.string.delete))
        assertEquals(2, orders.childCount)

        // Typed in lower case, yet it is stored and queried as FE9000000001 below.
        addTag(add, "fe9000000001")
        click(add, R.id.btn_add_tag)
        // The second tag comes from the scanner. The scan icon of the new row starts
        // QRScanActivity for a result, and the activity is built from that request. Once it
        // finishes, its result code and intent are handed back to the activity, which fills the
        // row from the id in the scanned text.
        CameraScan.nextScannedCode = "https://tags.example/id/FE9000000002"
        click(lastRow(add).findViewById(R.id.iv_scan))
        val request = shadowOf(activity).nextStartedActivityForResult
        val scanner = Robolectric.buildActivity(QRScanActivity::class.java, request.intent).setup().get()
        waitFor { scanner.isFinishing }
        shadowOf(activity).receiveResult(request.intent, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        waitForDialog(add.getString(R.string.id))
        tapDialogButton(add.getString(R.string.ok))
        // The tray number is typed into the et_mac field inside tray_number_item and comes back
        // from the server as traynumber.
        enter(add.requireView().findViewById<View>(R.id.tray_number_item).findViewById(R.id.et_mac), "T-1")
        click(add, R.id.saveButton)

        val sender = top() as SenderFragment
        // Send opens a dialog with a list; its second entry is checked before ok.
        click(sender, R.id.btn_send)
        (ShadowDialog.getLatestDialog().window!!.decorView.find<ListView>()).setItemChecked(1, true)
        tapDialogButton(sender.getString(R.string.ok))
        waitFor { top() is SenderResultFragment }

        // Each tag must hold both kept orders on the server, all current; C-300 must not appear
        // because it was deleted.
        for (mac in listOf("FE9000000001", "FE9000000002")) {
            val stored = api("order/get/", """{"mac":"$mac"}""")["orders"]!!.jsonArray.map { it.jsonObject }
            assertEquals(setOf("A-100", generated), stored.map { it["number"]!!.jsonPrimitive.content }.toSet())
            stored.forEach {
                assertTrue(it["is_current"]!!.jsonPrimitive.boolean)
                assertEquals("T-1", it["traynumber"]!!.jsonPrimitive.content)
                assertEquals("114.25,30.5", it["send_coordinate"]!!.jsonPrimitive.content)
                assertEquals("Vaccines 2-8", it["good_type"]!!.jsonPrimitive.content)
            }
        }
        // Records are written in the background, so the test waits for 2 tags × 2 orders = 4 of
        // them, one for each tag and order pair.
        waitFor { runBlocking { DBUtil.getInstance().getAllSendOrder() }.size == 4 }
        val records = runBlocking { DBUtil.getInstance().getAllSendOrder() }
        assertEquals(
            setOf("FE9000000001", "FE9000000002").flatMap { m -> listOf("A-100", generated).map { m to it } }.toSet(),
            records.map { it.mac to it.number }.toSet()
        )
        assertTrue(records.all { it.goodsType == "Vaccines 2-8" && it.temperature == 5.0 })
        // One package was sent, so the result list has one row.
        assertEquals(1, top().requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
    }

    @Test
    fun theServersIssuesShowOnTheResultPageAndStayOutOfTheRecords() {
        tag("FE9000000041")
        tag("FE9000000042")
        val add = openAddPackage()
        // FE9000000042 is registered to OLD-1 on the server before the package is built; after
        // sending, the result page shows the sender_issue title with two rows.
        api("order/register/", """{"mac":"FE9000000042","number":"OLD-1"}""")
        addOrder(add, "N-1")
        addTag(add, "FE9000000041")
        addTag(add, "FE9000000042")
        click(add, R.id.saveButton)
        click(top(), R.id.btn_send)
        tapDialogButton(activity.getString(R.string.ok))
        waitFor { top() is SenderResultFragment }

        val result = top().requireView()
        assertEquals(activity.getString(R.string.sender_issue), result.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals(2, result.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
        // The send made no order of FE9000000041 current on the server. Even so, the local records
        // hold that tag with N-1 and leave FE9000000042 out.
        assertTrue(api("order/get/", """{"mac":"FE9000000041"}""")["orders"]!!.jsonArray.none {
            it.jsonObject["is_current"]!!.jsonPrimitive.boolean
        })
        waitFor { runBlocking { DBUtil.getInstance().getAllSendOrder() }.isNotEmpty() }
        assertEquals(listOf("FE9000000041" to "N-1"), runBlocking { DBUtil.getInstance().getAllSendOrder() }.map { it.mac to it.number })
    }

    @Test
    fun aTagIsRefusedWhenDuplicateOutOfRangeFlatInUseLowOnVoltageOrMixed() {
        // Each tag differs from the defaults in one way, matched to its refusal in the loop below;
        // FE9000000011 is added once first, so entering it again is a duplicate.
        tag("FE9000000011")
        tag("FE9000000012", temp = 2340)
        tag("FE9000000013", battery = 0)
        tag("FE9000000014", interval = 4)
        tag("FE9000000015", battery = 40, voltage = 2400)
        tag("FE9000000016", name = "MOT-U212", humidity = 55)
        val add = openAddPackage()
        // FE9000000014 has interval 4 and a registered order and is refused with use_change; with
        // no order the same interval leads to a reset instead, as the next test shows.
        api("order/register/", """{"mac":"FE9000000014","number":"OLD-1"}""")
        // The temperature check is turned on before any tag is entered, and the temp_range refusal
        // of FE9000000012 is expected with it on.
        SPUtil(add.requireContext()).putBoolean("tempCheckSwitch", true)
        addTag(add, "FE9000000011")
        click(add, R.id.btn_add_tag)
        for ((id, refusal) in listOf(
            "FE9000000011" to R.string.add_repeat, "FE9000000012" to R.string.temp_range,
            "FE9000000013" to R.string.low_battery_change, "FE9000000014" to R.string.use_change,
            "FE9000000015" to R.string.low_battery_40, "FE9000000016" to R.string.pro2_pro3_change
        )) {
            // Every id goes into the same last row because a refused id leaves the row open; each
            // refusal dialog is dismissed before the next entry.
            enter(lastRow(add).findViewById(R.id.et_mac), id)
            waitForDialog(add.getString(refusal))
            tapDialogButton(add.getString(R.string.ok))
        }
        // An accepted id disables its field, as the reset test shows, so an enabled field means no
        // id was taken.
        assertTrue(lastRow(add).findViewById<View>(R.id.et_mac).isEnabled)
    }

    @Test
    fun aTagWithAnotherIntervalAndNoOrderIsResetAndThenAccepted() {
        // delay 3 and interval 4 sit in record bytes 29 and 30, and no order is registered for
        // this tag.
        val sim = tag("FE9000000021", delay = 3, interval = 4)
        val add = openAddPackage()
        click(add, R.id.btn_add_tag)
        val field = lastRow(add).findViewById<EditText>(R.id.et_mac)
        enter(field, "FE9000000021")
        waitForDialog(add.getString(R.string.need_reset_interval))
        // ok_use leads to a write of fff2. The write consumer of tag copies bytes 0 and 2 into the
        // advertisement, which then holds 0 and 10.
        tapDialogButton(add.getString(R.string.ok_use))
        waitForDialog(add.getString(R.string.ble_reset_success_rescan))
        assertEquals(listOf<Byte>(0, 10), listOf(sim.scanRecord[29], sim.scanRecord[30]))
        tapDialogButton(add.getString(R.string.ok))
        idle(3000)
        // The same field is used again; this time the id dialog appears and the field is disabled.
        enter(field, "FE9000000021")
        waitForDialog(add.getString(R.string.id))
        assertTrue(!field.isEnabled)
    }

    @Test
    fun saveAndOrderChecksRefuseUntilThePackageIsComplete() {
        tag("FE9000000031", name = "MOT-U212", humidity = 55)
        val sender = openSender()
        // With no package yet, send shows a literal toast, not a resource string.
        click(sender, R.id.btn_send)
        assertEquals("货物为空", ShadowToast.getTextOfLatestToast())

        click(sender, R.id.btn_add)
        val add = top() as SenderAddPackageFragment
        waitFor { MCAppConfig.goodsList != null }
        // Cancelling the goods dialog leaves the goods type unset. Save is then refused in turn
        // for goods, orders, tags and humidity as each is filled in.
        tapDialogButton(add.getString(R.string.cancel))
        saveRefused(add, R.string.goods_not_empty)
        click(add, R.id.btn_good_type)
        tapDialogButton(add.getString(R.string.ok))
        saveRefused(add, R.string.order_list_not_empty)

        click(add, R.id.btn_add_order)
        val order = top() as SenderAddOrderFragment
        // On the order page an empty number is refused, and then a number alone is refused as
        // well.
        click(order, R.id.btn_save)
        assertDialog(add.getString(R.string.order_not_empty))
        order.requireView().findViewById<EditText>(R.id.et_order).setText("A-1")
        click(order, R.id.btn_save)
        assertDialog(add.getString(R.string.second_number_not_empty))
        // The same open order page is passed on, so addOrder saves it instead of opening another.
        addOrder(add, "A-1", order)
        click(add, R.id.btn_add_order)
        // Entering A-1 again on a new order page is refused as a repeat, and the page is then
        // popped directly.
        enter(top().requireView().findViewById(R.id.et_order), "A-1")
        click(top(), R.id.btn_save)
        assertDialog(add.getString(R.string.order_repeat_check))
        tapDialogButton(add.getString(R.string.ok))
        top().popToBack()
        idle()

        saveRefused(add, R.string.tag_list_not_empty)
        addTag(add, "FE9000000031")
        // After a MOT-U212 tag is added, save asks for a humidity type.
        saveRefused(add, R.string.humidity_not_empty)
        click(add, R.id.btn_humidity_type)
        waitFor { MCAppConfig.humidityList != null }
        tapDialogButton(add.getString(R.string.ok))
        click(add, R.id.saveButton)
        assertEquals(1, sender.requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
        // Confirming the humidity dialog without changes picks the type named dry.
        assertEquals("dry", MCAppConfig.currentHumidityType?.name)
    }

    /** Opens the add page from the sender home page and picks the first goods type. */
    private fun openAddPackage(): SenderAddPackageFragment {
        val sender = openSender()
        click(sender, R.id.btn_add)
        val add = top() as SenderAddPackageFragment
        // The goods dialog is confirmed only after the goods list has loaded, and then two seconds
        // of looper time pass before returning.
        waitFor { MCAppConfig.goodsList != null }
        tapDialogButton(add.getString(R.string.ok))
        idle(2000)
        return add
    }

    private fun openSender(): SenderFragment {
        // Bluetooth is switched on in the shadow adapter, and after opening the test waits for the
        // device config, seen through its vol of 2500.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        login()
        val sender = open(SenderFragment::class.java)
        activity = sender.requireActivity()
        waitFor { MCAppConfig.deviceConfig?.vol == 2500 }
        return sender
    }

    private fun addOrder(add: SenderAddPackageFragment, number: String, opened: XPageFragment? = null) {
        // A page that is already open can be passed as opened; otherwise btn_add_order opens one
        // and the top page is used. Afterwards the last order row must carry the number as its
        // view tag.
        val order = opened ?: click(add, R.id.btn_add_order).let { top() }
        enter(order.requireView().findViewById(R.id.et_order), number)
        click(order, R.id.btn_save)
        assertEquals(number, add.requireView().findViewById<ViewGroup>(R.id.container_order).let {
            it.getChildAt(it.childCount - 1).tag
        })
    }

    /**
     * Each tag goes into a new row at the end of container_tag and is confirmed in the dialog that
     * shows the id text.
     */
    private fun addTag(add: SenderAddPackageFragment, id: String) {
        click(add, R.id.btn_add_tag)
        enter(lastRow(add).findViewById(R.id.et_mac), id)
        waitForDialog(add.getString(R.string.id))
        tapDialogButton(add.getString(R.string.ok))
    }

    private fun saveRefused(add: SenderAddPackageFragment, tip: Int) {
        click(add, R.id.saveButton)
        assertDialog(add.getString(tip))
        tapDialogButton(add.getString(R.string.ok))
    }

    /**
     * New rows are appended, so the last child is the one just added.
     */
    private fun lastRow(add: SenderAddPackageFragment) =
        add.requireView().findViewById<ViewGroup>(R.id.container_tag).let { it.getChildAt(it.childCount - 1) }

    private fun top() = top(activity)

    private fun text(page: XPageFragment, id: Int) = page.requireView().findViewById<TextView>(id).text.toString()

    private fun click(page: XPageFragment, id: Int) = click(page.requireView().findViewById(id))

    /**
     * Runs 600 ms of looper time before the click and the pending work after it.
     */
    private fun click(view: View) {
        idle(600)
        view.performClick()
        idle()
    }

    /**
     * The done action is sent after the text is set, so any editor-action listener of the field
     * sees the new text.
     */
    private fun enter(field: EditText, text: String) {
        field.setText(text)
        field.onEditorAction(EditorInfo.IME_ACTION_DONE)
        idle()
    }

    /**
     * Joins the text of every TextView in the latest dialog while it is showing and gives no text
     * otherwise, so a wait for a dialog keeps going until one shows.
     */
    private fun dialogText() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView
        ?.findAll<TextView>()?.joinToString("\n") { it.text } ?: ""

    private fun assertDialog(text: String) = assertTrue(dialogText(), dialogText().contains(text))

    /**
     * Waits up to 20 s.
     */
    private fun waitForDialog(text: String) = waitFor(20_000) { dialogText().contains(text) }

    /**
     * Depth-first list of root and every view under it, root first.
     */
    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private inline fun <reified T : View> View.findAll(): List<T> = views(this).filterIsInstance<T>()

    private inline fun <reified T : View> View.find(): T = findAll<T>().first()

    /** A simulated tag as the sender reads it: its advertisement, info, interval and firmware. */
    private fun tag(
        id: String, name: String = "MOT-U202-3", battery: Int = 68, temp: Int = 500, delay: Int = 0, interval: Int = 10,
        humidity: Int = 0, voltage: Int = 2900
    ): SimTag {
        // FE9000000001 becomes the six bytes FE 90 00 00 00 01.
        val mac = id.chunked(2).map { it.toInt(16).toByte() }.toByteArray()
        // The record is 31 bytes, so index 29 holds delay and index 30 holds interval, the last
        // two bytes appended; temp and the two fixed values go low byte first.
        val record = byteArrayOf(2, 1, 6, 3, 3, 0x09, 0x18, 23, 0xFF.toByte(), 1, 0) + mac + le16(850) + le16(-200) +
            byteArrayOf(0, 0, 0, humidity.toByte(), 1, battery.toByte()) + le16(temp) + byteArrayOf(delay.toByte(), interval.toByte())
        return SimTag(id.chunked(2).joinToString(":"), name, -60, record).apply {
            reads[uuid("2a26")] = Supplier { "5.1.2".toByteArray() }
            // Built from the record on each read, so it follows any write.
            reads[uuid("fff2")] = Supplier { byteArrayOf(record[29], 0, record[30], 0) }
            // The info read carries the battery and voltage passed to tag.
            reads[uuid("fffb")] = Supplier { le16(850) + le16(-200) + byteArrayOf(1, battery.toByte()) + le16(430) + le16(365) + le16(voltage) }
            // Writes change the advertisement in place, so later scans see the new delay and
            // interval.
            writes[uuid("fff2")] = Consumer { record[29] = it[0]; record[30] = it[2] }
            SimTag.add(this)
        }
    }

    /**
     * Expands a 16-bit id into the Bluetooth base UUID.
     */
    private fun uuid(short: String) = "0000$short-0000-1000-8000-00805f9b34fb"

    /**
     * Two bytes, low byte first; -200 gives 0x38, 0xFF.
     */
    private fun le16(v: Int) = byteArrayOf(v.toByte(), (v shr 8).toByte())
}

/*
 * Registers two orders on the server that started two hours ago and opens ResetStartTimeFragment.
 * It checks that the search box narrows the list, then selects both rows in multiple-option mode.
 * It sets a start time one hour later in the date-time picker and confirms it, then polls the
 * server until every order reports that time.
 */
package com.briberen.coldchain.fragment

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.briberen.coldchain.AppTest
import com.briberen.coldchain.R
import com.briberen.coldchain.utils.MCDate
import com.github.gzuliyujiang.wheelpicker.DatimePicker
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.github.gzuliyujiang.wheelpicker.entity.DatimeEntity
import com.github.gzuliyujiang.wheelpicker.entity.TimeEntity
import java.util.Date
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class ResetStartTimeTest : AppTest() {
    @Test
    fun selectedOrdersGetTheNewStartTimeAtTheServer() {
        login()
        // Epoch seconds, cut down to a whole minute and moved back 120 minutes. For now =
        // 1_000_000_000_000 ms this gives (16_666_666 − 120) × 60 = 999_992_760.
        val start = (System.currentTimeMillis() / 60_000 - 120) * 60
        listOf("A-1" to "FE9000000001", "B-2" to "FE9000000002").forEach { (number, mac) ->
            api("order/register/", """{"mac":"$mac","number":"$number","start_time":"${MCDate.timeToUtc(start * 1000, MCDate.YDM_Hms)}"}""")
        }
        val page = open(ResetStartTimeFragment::class.java)
        val list = page.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Rows arrive from the server asynchronously, so filtering starts only once both are in
        // the adapter.
        waitFor { list.adapter?.itemCount == 2 }

        val search = page.requireView().findViewById<TextView>(R.id.et_text)
        search.text = "A-1"
        // The count is read right after the text changes, so the filter has to update the adapter
        // without a looper pass.
        assertEquals(1, list.adapter!!.itemCount)
        search.text = "B-2"
        assertEquals(1, list.adapter!!.itemCount)
        // Clearing the search brings both rows back before they are selected.
        search.text = ""
        idle()

        tap(page.requireView(), page.getString(R.string.multiple_options))
        (0..1).forEach {
            list.scrollToPosition(it)
            // findViewByPosition stays null until the row is laid out, so each row is scrolled to
            // and waited for before its click.
            waitFor { list.layoutManager!!.findViewByPosition(it) != null }
            list.layoutManager!!.findViewByPosition(it)!!.performClick()
        }
        idle(600)
        page.requireView().findViewById<TextView>(R.id.btn_set_time).performClick()
        val picked = Date((start + 3600) * 1000)
        (ShadowDialog.getLatestDialog() as DatimePicker).wheelLayout
            .setDefaultValue(DatimeEntity().apply { date = DateEntity.target(picked); time = TimeEntity.target(picked) })
        tapDialogButton(page.getString(android.R.string.ok))
        // The picker closes with the platform's OK label, and a second dialog is confirmed with
        // the app's own OK string.
        tapDialogButton(page.getString(R.string.ok))

        // The server returns the time with a 'T' separator and a +00:00 offset, so the
        // space-separated MCDate.YDM_Hms string is reshaped to match.
        val expected = MCDate.timeToUtc(picked.time, MCDate.YDM_Hms).replace(' ', 'T') + "+00:00"
        waitFor {
            // The update reaches the server asynchronously, so the check is polled instead of
            // asserted once.
            api("order/get/orderinfo/")["data"]!!.jsonArray.all { it.jsonObject["start_time"]!!.jsonPrimitive.content == expected }
        }
    }
}

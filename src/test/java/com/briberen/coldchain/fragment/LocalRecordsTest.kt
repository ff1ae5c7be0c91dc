/*
 * Checks the local send and receive record pages against rows written straight into the database.
 * The send test lists two records, filters them by a lowercase second number, deletes one with a
 * long press (which also reaches the server), then clears all. The receive test saves two orders
 * plus one try order, checks that only two are listed, filters one, opens its chart and returns,
 * deletes it, then clears all along with its stored readings.
 */
package com.briberen.coldchain.fragment

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.briberen.coldchain.AppTest
import com.briberen.coldchain.R
import com.briberen.coldchain.database.DBReceiveOrder
import com.briberen.coldchain.database.DBSenderModel
import com.briberen.coldchain.model.ReceiveDirectRegisterModel
import com.velviria.mcblelibrary.data.MCBroadcastModel
import com.velviria.mcblelibrary.data.MCEnum
import com.velviria.mcblelibrary.data.MCMultipleTagsTemperaturesModel
import com.velviria.mcblelibrary.data.MCTemperatureModel
import com.briberen.coldchain.database.DBUtil
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Test

class LocalRecordsTest : AppTest() {
    /**
     * A getter, so each access asks DBUtil.getInstance() again.
     */
    private val db get() = DBUtil.getInstance()

    private fun list(page: LocalSendFragment) = page.requireView().findViewById<RecyclerView>(R.id.recyclerView)

    @Test
    fun sendRecordsAreListedSearchedUnboundAndCleared() {
        login()
        runBlocking {
            db.insertSendOrder(DBSenderModel("FE9000000001", "A-100", "S-1", "冷藏", 4.0, 1_700_000_000))
            db.insertSendOrder(DBSenderModel("FE9000000002", "B-200", "", "冷冻", -18.0, 1_700_000_100))
        }
        // Registers A-100 at the server, so deleting its local record has a server-side effect to
        // check.
        api("order/register/", """{"mac":"FE9000000001","number":"A-100"}""")
        val page = open(LocalSendFragment::class.java)
        waitFor { list(page).adapter?.itemCount == 2 }

        // The lowercase "s-1" matching "S-1" shows the search ignores case and also looks at the
        // second number.
        page.requireView().findViewById<TextView>(R.id.et_text).text = "s-1"
        waitFor { page.adapter.items.map { it.number } == listOf("A-100") }

        // A long press on the first row opens the delete dialog for that record.
        list(page).layoutManager!!.findViewByPosition(0)!!.performLongClick()
        tapDialogButton(page.getString(R.string.delete))
        waitFor { runBlocking { db.getAllSendOrder() }.size == 1 }
        // The deletion also reaches the server, whose result for the tag's order must then be 4.
        assertEquals(4, api("order/get/", """{"mac":"FE9000000001"}""")["result"]!!.jsonPrimitive.int)

        idle(600)
        // Taps the view labelled local_sender_delete to clear every record, then confirms.
        tap(page.requireView(), page.getString(R.string.local_sender_delete))
        tapDialogButton(page.getString(R.string.delete))
        waitFor { runBlocking { db.getAllSendOrder() }.isEmpty() }
        assertEquals(0, page.adapter.itemCount)
    }

    /**
     * The order id is also built into the MAC. For example, order id 2 gives tag FE9000000002 and,
     * saved at 3000, temperature id "FE9000000002_3000".
     */
    private fun receive(number: String, orderId: Long, saveTime: Long): DBReceiveOrder {
        val reg = ReceiveDirectRegisterModel(number = number, orderId = orderId, highTemp = 8.0, lowTemp = 2.0,
            content = """{"triggers":[{"type":0,"temp1":2.0,"temp2":8.0,"symbol1":1,"symbol2":1}]}""")
        val mc = MCBroadcastModel("FE900000000$orderId", "", "", 0, 6.0, 90.0, 9.0, 5.0, 0, 0.0, 3, 10, 0, 0, MCEnum.TagVersion.PRO)
        val temps = listOf(MCTemperatureModel(5.0, 1000, 0, 0.0), MCTemperatureModel(9.0, 1300, 1, 0.0))
        return DBReceiveOrder.create(reg, listOf(MCMultipleTagsTemperaturesModel(mc, temps, 9.0, 5.0, 7.0, 7.0, 0.0, 0.0, 0.0, "1.2.3")), saveTime)
    }

    @Test
    fun receiveRecordsLeaveTryOrdersOutAndAreSearchedChartedAndDeleted() {
        login()
        runBlocking {
            receive("R-1", 1, 2000).save()
            receive("R-2", 2, 3000).save()
            // Inserted through insertReceiveOrder rather than save(). Its number carries the try
            // marker, so it must not be listed.
            db.insertReceiveOrder(listOf(receive("FE9000000003_mmcTry996", 3, 4000)))
        }
        val page = open(LocalReceiveFragment::class.java)
        val list = page.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Two items although three rows exist, because the try order is left out.
        waitFor { list.adapter?.itemCount == 2 }

        page.requireView().findViewById<TextView>(R.id.et_text).text = "r-1"
        waitFor { page.adapter.items.map { it.orderNum } == listOf("R-1") }
        // Tapping the row opens ChartFragment for that order.
        list.layoutManager!!.findViewByPosition(0)!!.performClick()
        idle()
        assertEquals("R-1", (top(page.requireActivity()) as ChartFragment).order.orderNum)
        // Returns to the list before the long press, since the chart page is on top.
        top(page.requireActivity()).popToBack()
        idle(600)

        list.layoutManager!!.findViewByPosition(0)!!.performLongClick()
        tapDialogButton(page.getString(R.string.delete))
        waitFor { runBlocking { db.getAllReceiveOrder() }.map { it.orderNum } == listOf("R-2") }

        idle(600)
        // Both the clear action and its confirm button carry the delete_clean text.
        tap(page.requireView(), page.getString(R.string.delete_clean))
        tapDialogButton(page.getString(R.string.delete_clean))
        waitFor { runBlocking { db.getAllReceiveOrder() }.isEmpty() }
        // Clearing also removed R-2's temperature row.
        assertEquals(null, runBlocking { db.getTemperature("FE9000000002_3000") })
    }
}

package com.briberen.coldchain.fragment

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.briberen.coldchain.AppTest
import com.briberen.coldchain.R
import com.briberen.coldchain.database.DBSenderModel
import com.briberen.coldchain.database.DBUtil
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Test

class LocalRecordsTest : AppTest() {
    private val db get() = DBUtil.getInstance()

    private fun list(page: LocalSendFragment) = page.requireView().findViewById<RecyclerView>(R.id.recyclerView)

    @Test
    fun sendRecordsAreListedSearchedUnboundAndCleared() {
        login()
        runBlocking {
            db.insertSendOrder(DBSenderModel("FE9000000001", "A-100", "S-1", "冷藏", 4.0, 1_700_000_000))
            db.insertSendOrder(DBSenderModel("FE9000000002", "B-200", "", "冷冻", -18.0, 1_700_000_100))
        }
        api("order/register/", """{"mac":"FE9000000001","number":"A-100"}""")
        val page = open(LocalSendFragment::class.java)
        waitFor { list(page).adapter?.itemCount == 2 }

        page.requireView().findViewById<TextView>(R.id.et_text).text = "s-1"
        idle(300)
        assertEquals(listOf("A-100"), page.adapter.items.map { it.number })

        list(page).layoutManager!!.findViewByPosition(0)!!.performLongClick()
        tapDialogButton(page.getString(R.string.delete))
        waitFor { runBlocking { db.getAllSendOrder() }.size == 1 }
        assertEquals(4, api("order/get/", """{"mac":"FE9000000001"}""")["result"]!!.jsonPrimitive.int)

        idle(600)
        tap(page.requireView(), page.getString(R.string.local_sender_delete))
        tapDialogButton(page.getString(R.string.delete))
        waitFor { runBlocking { db.getAllSendOrder() }.isEmpty() }
        assertEquals(0, page.adapter.itemCount)
    }
}

/*
 * Drives the local receive-record list of LocalReceiveFragment. The database is read on the
 * calling coroutine, while every view change runs on Main. The adapter callback opens a chart page
 * or a confirm-delete dialog. A title-bar action clears all records after confirmation, and search
 * results are pushed into the same adapter.
 */
package com.briberen.coldchain.fragment

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.briberen.coldchain.R
import com.briberen.coldchain.adapter.LocalReceiveAdapter
import com.briberen.coldchain.database.DBReceiveOrder
import com.briberen.coldchain.utils.MCConst
import com.briberen.coldchain.utils.MCUtils
import com.briberen.coldchain.utils.PageUtil
import com.xuexiang.xui.widget.actionbar.TitleBar
import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the stored receive records (try orders left out) into the list: a tap opens the chart, a long press offers to
 * delete the record.
 */
suspend fun loadLocalRecords(fragment: LocalReceiveFragment) {
    val list = fragment.db.getAllReceiveOrder()
    withContext(Dispatchers.Main) {
        // This appends rather than replaces, so items should be empty when the list is loaded.
        fragment.items.addAll(list)
        // The adapter gets its own copy, so changes to its list leave fragment.items untouched.
        fragment.adapter = LocalReceiveAdapter(ArrayList(list)) { item, action ->
            if (action == 0) {
                // The record travels as a Parcelable, which drops id and the attached temperature.
                // The chart page reloads the samples by tempsId.
                PageUtil.create(ChartFragment::class.java, MCConst.LOCAL_RECEIVE_LIST_ID)
                    .putAll(bundleOf(MCConst.LOCAL_RECEIVE_LIST to item)).open(fragment)
            } else {
                val delete = fragment.getString(R.string.delete)
                // The order number is the dialog message. The record is deleted only when the user
                // confirms.
                fragment.createAlertDialog(delete, item.orderNum, delete) { _, _ -> fragment.deleteAction(item) }
            }
        }
        fragment.binding.recyclerView.layoutManager = LinearLayoutManager(fragment.context)
        fragment.binding.recyclerView.adapter = fragment.adapter
    }
}

/**
 * Must be called on the main thread because it updates the adapter.
 */
fun showSearchResult(fragment: LocalReceiveFragment, filterList: List<DBReceiveOrder>) {
    // This relies on the adapter set by loadLocalRecords, so it must run after that load.
    fragment.adapter.refreshData(filterList)
}

fun deleteCleanAction(text: String, fragment: LocalReceiveFragment) = object : TitleBar.TextAction(text) {
    override fun performAction(view: View) {
        // A second tap within 500 ms of the last accepted tap is ignored.
        if (MCUtils.isFastDoubleClick()) {
            return
        }
        val tip = fragment.getString(R.string.delete_clean_tip_sender)
        // The text serves as both the dialog title and the confirm button. deleteAll runs only on
        // confirmation.
        fragment.createAlertDialog(text, tip, text) { _, _ -> fragment.deleteAll() }
    }
}

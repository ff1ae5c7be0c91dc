/*
 * Loads database sender records into the list screen. It shows the empty view when no records are
 * given, appends the records to both allItems and items, builds a LocalSenderAdapter over
 * allItems, and attaches it to the RecyclerView. Finally it shows the total in the title.
 */
package com.briberen.coldchain.fragment

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.briberen.coldchain.R
import com.briberen.coldchain.adapter.LocalSenderAdapter
import com.briberen.coldchain.database.DBSenderModel

fun LocalSendFragment.populateItems(dbItems: MutableList<DBSenderModel>) {

    if (dbItems.isEmpty()) binding.localEmptyView.root.visibility = View.VISIBLE else
        binding.localEmptyView.root.visibility = View.GONE

    // Records are appended rather than replacing earlier contents, so repeated calls add to the
    // lists.
    allItems.addAll(dbItems)
    items.addAll(dbItems)
    // The adapter is built over allItems, not items; the callback acts only when pos is 1.
    adapter = LocalSenderAdapter(allItems) { dbItem, pos ->
        // A long press offers to unbind the order at the server and drop it locally.
        if (pos == 1) createAlertDialog(getString(R.string.delete), dbItem.number, getString(R.string.delete)) { _, _ -> netCancelOrder(dbItem) }
    }
    binding.recyclerView.adapter = adapter
    binding.recyclerView.layoutManager = LinearLayoutManager(context)
    adapter.notifyItemRangeChanged(0, allItems.size - 1)
    // Three records give the local_sender text followed by (3), with 3 as the count.
    setNavTitle( getString(R.string.local_sender) + "(" + allItems.size + ")", allItems.size)

}

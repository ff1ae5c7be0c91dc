/*
 * Queries sender orders within one day from a given time. On the main thread it then shows the
 * results, updates the title count and the date button, and toggles the empty view.
 */
package com.briberen.coldchain.fragment

import android.view.View

import com.briberen.coldchain.R
import com.briberen.coldchain.utils.MCDate

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LocalSendFragment.searchByDate(datetime:Long) {
    // 86400 seconds is one day, so datetime is in seconds; 1000 queries 1000 to 87400.
    val filterList = db.getSendOrderByTime(datetime,datetime+86400)
    // View updates must run on the main thread; the query runs in the caller's coroutine context.
    withContext(Dispatchers.Main) {
        adapter.refreshData(filterList)
        setNavTitle( getString(R.string.local_sender) + "(" + filterList.size + ")", filterList.size)
        binding.btnDate.text = MCDate.secondToLocal(datetime,"yy-MM-dd")
        if (filterList.isEmpty()) binding.localEmptyView.root.visibility = View.VISIBLE else
            binding.localEmptyView.root.visibility = View.GONE

    }

}

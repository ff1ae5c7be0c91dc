/*
 * Replaces the adapter contents with an already filtered list, updates the title count, and shows
 * the empty view when nothing matched.
 */
package com.briberen.coldchain.fragment

import android.view.View

import com.briberen.coldchain.R
import com.briberen.coldchain.database.DBSenderModel

fun LocalSendFragment.showSearchResult(filterList: List<DBSenderModel>) {

    // Unlike searchByDate, this does not switch threads, so callers must already be on the main
    // thread.
    adapter.refreshData(filterList)
    setNavTitle( getString(R.string.local_sender) + "(" + filterList.size + ")", filterList.size)

    if (filterList.isEmpty()) binding.localEmptyView.root.visibility = View.VISIBLE else
        binding.localEmptyView.root.visibility = View.GONE
}

/*
 * Removes one sender item from the adapter with a removal notice and lowers the title count by
 * one.
 */
package com.briberen.coldchain.fragment

import com.briberen.coldchain.R
import com.briberen.coldchain.database.DBSenderModel

fun LocalSendFragment.deleteSenderItem(item: DBSenderModel) {
    // The index is taken before removal, because indexOf can no longer find the item afterwards.
    val index = adapter.items.indexOf(item)
    adapter.items.remove(item)
    adapter.notifyItemRemoved(index)
    // The new count is showCount minus one, so 5 becomes 4.
    setNavTitle(getString(R.string.local_sender) + "(" + (showCount - 1) + ")", showCount - 1)

}

/*
 * Empties the sender list, redraws it, and sets the title count to zero.
 */
package com.briberen.coldchain.fragment

import com.briberen.coldchain.R

fun LocalSendFragment.clearSenderItems() {
    adapter.items.clear()
    adapter.notifyDataSetChanged()
    setNavTitle( getString(R.string.local_sender) + "(0)", 0)

}

/*
 * Provides a title-bar text action that asks for confirmation before calling the fragment's
 * deleteAll on every sender record.
 */
package com.briberen.coldchain.fragment

import android.view.View

import com.briberen.coldchain.R
import com.briberen.coldchain.utils.MCUtils
import com.xuexiang.xui.widget.actionbar.TitleBar

class DeleteAllAction(text: String, private val fragment: LocalSendFragment) : TitleBar.TextAction(text) {
    override fun performAction(view: View) {
        // Returns early whenever MCUtils.isFastDoubleClick reports true, so no dialog opens.
        if (MCUtils.isFastDoubleClick()) {
            return
        }
        val string1 = fragment.getString(R.string.delete_clean_tip_sender)
        val string2 = fragment.getString(R.string.delete)
        // deleteAll runs only from the dialog callback; the delete text is passed as both first
        // and third arguments.
        fragment.createAlertDialog(string2, string1, string2) { _, _ -> fragment.deleteAll() }
    }
}

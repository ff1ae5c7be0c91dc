/*
 * Closes the temperature loading dialog if one is set; otherwise does nothing.
 */
package com.briberen.coldchain.fragment

/**
 * Dismisses the temperature loading dialog.
 */
internal class TempReadFinishDismiss(
    private val fragment: ReceiveOrderFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.tempLoadingDialog?.dismiss()
    }
}

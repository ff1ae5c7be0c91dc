/*
 * Callback that closes the fragment's temperature loading dialog, if one exists.
 */
package com.briberen.coldchain.fragment

internal class BleReadFinishDismiss(
    private val fragment: ReceiveDirectFragment,
) : () -> Unit {

    override fun invoke() {
        fragment.tempLoadingDialog?.dismiss()
    }
}

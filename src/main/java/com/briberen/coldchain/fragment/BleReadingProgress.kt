/*
 * Callback that moves the loading dialog's progress to the stored value, when a dialog exists.
 */
package com.briberen.coldchain.fragment

internal class BleReadingProgress(
    private val fragment: ReceiveDirectFragment,
    private val value: Int,
) : () -> Unit {

    override fun invoke() {
        fragment.tempLoadingDialog?.setProgress(value)
    }
}

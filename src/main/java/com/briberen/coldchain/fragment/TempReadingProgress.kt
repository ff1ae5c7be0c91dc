/*
 * Sets the loading dialog progress to the percent fixed at construction, if a dialog exists.
 */
package com.briberen.coldchain.fragment

/**
 * Updates the loading dialog progress.
 */
internal class TempReadingProgress(
    private val fragment: ReceiveOrderFragment,
    private val percent: Int,
) : () -> Unit {
    override fun invoke() {
        fragment.tempLoadingDialog?.setProgress(percent)
    }
}

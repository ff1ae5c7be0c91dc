/*
 * Shows which device is being read, as the count over the total plus the device id, and resets the
 * dialog progress to its starting value.
 */
package com.briberen.coldchain.fragment

import com.briberen.coldchain.R
import kotlin.jvm.internal.Ref

/**
 * Updates the loading dialog start state for the current device.
 */
internal class TempReadStartUpdate(
    private val fragment: ReceiveOrderFragment,
    private val readingCount: Ref.IntRef,
    private val contentTotal: Int,
    private val mcId: String,
) : () -> Unit {
    override fun invoke() {
        // The count is read from the shared reference when invoked, so it reflects increments made
        // after construction.
        val content = fragment.getString(R.string.dialog_loading_size, readingCount.element, contentTotal) +
            " \n " + fragment.getString(R.string.mmc_temp_loading, mcId)
        fragment.tempLoadingDialog?.setContent(content)
        fragment.tempLoadingDialog?.setProgress(1)
    }
}

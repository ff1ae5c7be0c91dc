/*
 * Callback that labels the loading dialog with the given mcId and starts its progress at 1.
 */
package com.briberen.coldchain.fragment

import com.briberen.coldchain.R

internal class BleReadStartUpdate(
    private val fragment: ReceiveDirectFragment,
    private val mcId: String,
) : () -> Unit {

    override fun invoke() {
        fragment.tempLoadingDialog?.setContent(fragment.getString(R.string.mmc_temp_loading, mcId))
        fragment.tempLoadingDialog?.setProgress(1)
    }
}

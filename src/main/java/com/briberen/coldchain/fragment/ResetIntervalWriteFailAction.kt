/*
 * Callback for a failed record-interval write: hides the loading dialog, reports false to the
 * caller and logs the failure.
 */
package com.briberen.coldchain.fragment

import com.briberen.coldchain.utils.MCLog

internal class ResetIntervalWriteFailAction(
    private val fragment: SenderAddPackageFragment,
    private val block: (Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        fragment.loadingDialog?.dismiss()
        block(false)
        MCLog.e(fragment.aTAG, "重置记录间隔失败")
    }
}

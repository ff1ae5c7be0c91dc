/*
 * Responds to the outcome of a BLE interval reset on the given fragment. On success it shows a tip
 * and starts a new scan; on failure it shows a failure tip and closes the loading dialog.
 */
package com.briberen.coldchain.fragment

import com.briberen.coldchain.R
import com.velviria.mcblelibrary.data.MCBroadcastModel

class ShowWarningIntervalCallback(
    private val fragment: SenderAddPackageFragment
)  : (Boolean) -> Unit  {

    override fun invoke(success: Boolean) {
        if (success) {
            fragment.createTipDialog(content = fragment.getString(R.string.ble_reset_success_rescan))
            // The new scan uses an empty string and a callback that ignores its results.
            fragment.startScan("") { _: Boolean, _: MCBroadcastModel? -> }
        } else {
            fragment.createTipDialog(content = fragment.getString(R.string.ble_reset_interval_failed))
            // The loading dialog is dismissed only on this failure path.
            fragment.loadingDialog?.dismiss()
        }
    }
}

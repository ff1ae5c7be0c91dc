/*
 * Shows the reset-interval progress dialog titled with the device MAC, reusing the fragment's
 * dialog when one exists and creating it otherwise.
 */
package com.briberen.coldchain.fragment

import com.briberen.coldchain.R

internal class ResetIntervalWriteStartAction(
    private val fragment: SenderAddPackageFragment,
    private val mac: String
) : () -> Unit {
    override fun invoke() {
        if (fragment.loadingDialog == null) {
            val content = fragment.getString(R.string.ble_reset_interval)
            fragment.loadingDialog = fragment.createLoadingDialog(mac, content)
            // On first use the dialog is only created and stored; this method does not call show()
            // on it.
            return
        }
        if (fragment.loadingDialog!!.isShowing) {
            fragment.loadingDialog?.setTitle(mac)
            fragment.loadingDialog!!.setContent(fragment.getString(R.string.ble_reset_interval))
        } else {
            fragment.loadingDialog!!.setContent(fragment.getString(R.string.ble_reset_interval))
            fragment.loadingDialog?.setTitle(mac)
            fragment.loadingDialog?.show()
        }
    }
}

/*
 * Runs after the record-interval write reports success and confirms it by reading the tag's info
 * back from the device. The read result drives the caller's callback: true only when the device's
 * interval equals the requested one and its delay value is zero, false otherwise or when the read
 * fails. The loading dialog is dismissed on success, on failure and on disconnect.
 */
package com.briberen.coldchain.fragment

import com.briberen.coldchain.utils.MCLog
import com.velviria.mcblelibrary.callback.MCReadTagInfoCallback
import com.velviria.mcblelibrary.data.MCBleException
import com.velviria.mcblelibrary.data.MCBroadcastModel
import com.velviria.mcblelibrary.data.MCControlModel
import com.velviria.mcblelibrary.data.MCEnum
import com.velviria.mcblelibrary.data.MCTagInfoModel
import com.velviria.mcblelibrary.data.MCTemperatureLimitModel

internal class ResetIntervalWriteSuccessAction(
    private val fragment: SenderAddPackageFragment,
    private val mcModel: MCBroadcastModel,
    private val interval: MCEnum.MCRecordInterval,
    private val block: (Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        fragment.mcManager.readTagInfo(mcModel.mac, true, object : MCReadTagInfoCallback {
            override fun onReadStart(start: Boolean) {}
            override fun onReadSuccess(
                mcModel: MCBroadcastModel,
                infoModel: MCTagInfoModel,
                limitModel: MCTemperatureLimitModel?,
                controlModel: MCControlModel,
                firmware: String
            ) {
                fragment.loadingDialog?.dismiss()
                // Example: the requested interval is read back but the delay value is 5, so block
                // receives false.
                if (controlModel.interval == interval && controlModel.delay.value == 0) {
                    block(true)
                    MCLog.e(fragment.aTAG, "重置记录间隔成功")
                } else {
                    block(false)
                    MCLog.e(fragment.aTAG, "重置记录间隔失败")
                }
            }

            override fun onReadFail(mcId: String, exception: MCBleException) {
                fragment.loadingDialog?.dismiss()
                block(false)
            }

            // A disconnect only dismisses the dialog; block is not called here.
            override fun onDisConnect(mcId: String, isActiveDisConnected: Boolean) {
                fragment.loadingDialog?.dismiss()
            }
        })
    }
}

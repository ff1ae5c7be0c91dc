/*
 * Handles the FFF2 read in the tag-info sequence. The parsed control model joins the tag info and
 * limit already collected, and a firmware-version read follows after 150 ms through
 * DelayedFirmwareVerRead. Every error goes to the MCReadTagInfoCallback given at construction, not
 * to a shared MCManager callback.
 */
package com.velviria.mcblelibrary

import com.velviria.fastble.callback.BleReadCallback
import com.velviria.fastble.data.BleDevice
import com.velviria.fastble.exception.BleException
import com.velviria.mcblelibrary.MCManager.delayTimeRun
import com.velviria.mcblelibrary.callback.MCReadTagInfoCallback
import com.velviria.mcblelibrary.data.MCBleException
import com.velviria.mcblelibrary.data.MCBroadcastModel
import com.velviria.mcblelibrary.data.MCTagInfoModel
import com.velviria.mcblelibrary.data.MCTemperatureLimitModel
import com.velviria.mcblelibrary.utils.MCLog

class FFF2ReadCallback(
    private val callback: MCReadTagInfoCallback,
    private val mcModel: MCBroadcastModel,
    private val bleDevice: BleDevice,
    private val tagInfo: MCTagInfoModel,
    private val limit: MCTemperatureLimitModel?,
) : BleReadCallback() {
    override fun onReadSuccess(data: ByteArray?) {
        if (data == null) {
            MCLog.e(
                "MCManager",
                "onReadSuccess: (2.秒测工具类回调 读取记录时间戳空异常"
            )
            // Null data reports code 113 and stops the sequence, so no firmware read is scheduled.
            callback.onReadFail(
                mcModel.mac,
                MCBleException(
                    113,
                    "读取记录时间戳常空"
                )
            )
            return
        }
        MCLog.d("MCManager", "onReadSuccess: 读取FFF2成功")
        val control = MCDataParsing.parsingFFF2(data)
        // limit may be null and is forwarded as is.
        delayTimeRun(150, DelayedFirmwareVerRead(mcModel, bleDevice, tagInfo, limit, control, callback))
    }

    override fun onReadFailure(exception: BleException?) {
        // The BleException is dropped, so callers only see the generic read-info code.
        callback.onReadFail(
            mcModel.mac,
            MCBleException(MCBleException.BLE_ERROR_CODE_READ_INFO, "读取标签信息异常")
        )
    }
}

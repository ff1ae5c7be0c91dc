/*
 * Final step of the tag-info sequence. The firmware version is decoded as a string and delivered
 * together with the tag info, limit and control model collected by earlier steps. The device is
 * then disconnected if MCManager.isAutoDisConnect is set. Null data and read failures go to the
 * same caller callback, with codes 113 and BLE_ERROR_CODE_READ_INFO.
 */
package com.velviria.mcblelibrary

import com.velviria.fastble.callback.BleReadCallback
import com.velviria.fastble.data.BleDevice
import com.velviria.fastble.exception.BleException
import com.velviria.mcblelibrary.MCManager.bleManager
import com.velviria.mcblelibrary.MCManager.isAutoDisConnect
import com.velviria.mcblelibrary.callback.MCReadTagInfoCallback
import com.velviria.mcblelibrary.data.MCBleException
import com.velviria.mcblelibrary.data.MCBroadcastModel
import com.velviria.mcblelibrary.data.MCControlModel
import com.velviria.mcblelibrary.data.MCTagInfoModel
import com.velviria.mcblelibrary.data.MCTemperatureLimitModel
import com.velviria.mcblelibrary.utils.MCLog

internal class FirmwareVerReadCallback(
    private val callback: MCReadTagInfoCallback,
    private val mcModel: MCBroadcastModel,
    private val tagInfo: MCTagInfoModel,
    private val limit: MCTemperatureLimitModel?,
    private val control: MCControlModel,
    private val bleDevice: BleDevice
) : BleReadCallback() {
    override fun onReadSuccess(data: ByteArray?) {
        if (data == null) {
            MCLog.e(
                "MCManager",
                "onReadSuccess: (2.秒测工具类回调 读取固件版本异常"
            )
            callback.onReadFail(
                mcModel.mac,
                MCBleException(
                    113,
                    "读取固件版本异常空"
                )
            )
            return
        }
        // Decodes with Kotlin's default charset, UTF-8, and keeps every byte of the value in the
        // string.
        val firmwareVer = String(data)
        MCLog.d("MCManager", "onReadSuccess: 读取Info成功结束")
        callback.onReadSuccess(mcModel, tagInfo, limit, control, firmwareVer)
        // 读设备信息的时候断开连接。
        if (isAutoDisConnect) {
            bleManager.disconnect(bleDevice)
        }
    }

    override fun onReadFailure(exception: BleException?) {
        callback.onReadFail(
            mcModel.mac,
            MCBleException(MCBleException.BLE_ERROR_CODE_READ_INFO, "读取标签信息异常")
        )
    }
}

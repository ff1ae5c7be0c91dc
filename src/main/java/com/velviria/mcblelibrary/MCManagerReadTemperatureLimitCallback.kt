/*
 * Handles the temperature-limit read in the tag-info chain. The raw bytes are parsed with
 * MCDataParsing.parsingFFF5, and the limit plus the info model read earlier are passed on to
 * MCManager.readFFF2. A null payload or a read failure stops the chain with onReadFail for the
 * tag's mac.
 */
package com.velviria.mcblelibrary

import com.velviria.fastble.callback.BleReadCallback
import com.velviria.fastble.data.BleDevice
import com.velviria.fastble.exception.BleException
import com.velviria.mcblelibrary.callback.MCReadTagInfoCallback
import com.velviria.mcblelibrary.data.MCBleException
import com.velviria.mcblelibrary.data.MCBroadcastModel
import com.velviria.mcblelibrary.data.MCTagInfoModel
import com.velviria.mcblelibrary.utils.MCLog

internal class MCManagerReadTemperatureLimitCallback(private val callback: MCReadTagInfoCallback, private val mcModel: MCBroadcastModel, private val bleDevice: BleDevice, private val info: MCTagInfoModel) : BleReadCallback() {
    override fun onReadSuccess(data: ByteArray?) {
        if (data == null) {
            // 设备无返回值 直接返回错误
            MCLog.e("MCManager", "onReadSuccess: (2.秒测工具类回调 读取温度上下限数据空异常")
            callback.onReadFail(mcModel.mac, MCBleException(MCBleException.BLE_ERROR_CODE_READ_LIMIT, "读取温度上下限异常空"))
            return
        }

        // info is passed through unchanged, so readFFF2 receives both the info and the limit from
        // this single call.
        val limit = MCDataParsing.parsingFFF5(data)
        MCLog.d("MCManager", "onReadSuccess: 读取Limit成功,准备读FFF2")
        MCManager.readFFF2(mcModel, bleDevice, info, limit, callback)
    }

    override fun onReadFailure(exception: BleException?) {
        callback.onReadFail(mcModel.mac, MCBleException(MCBleException.BLE_ERROR_CODE_READ_INFO, "读取标签上下限数据异常"))
    }
}

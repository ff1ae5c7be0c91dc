/*
 * Handles the result of reading the FFF1 index during a temperature-history read. Parsed data
 * moves on to readFFF2 together with the requested time range. Null data or a read failure ends
 * the chain by reporting code 106 to the shared readTemperatureListCallBack.
 */
package com.velviria.mcblelibrary

import com.velviria.fastble.callback.BleReadCallback
import com.velviria.fastble.data.BleDevice
import com.velviria.fastble.exception.BleException
import com.velviria.mcblelibrary.MCManager.readFFF2
import com.velviria.mcblelibrary.MCManager.readTemperatureListCallBack
import com.velviria.mcblelibrary.data.MCBleException
import com.velviria.mcblelibrary.data.MCBroadcastModel
import com.velviria.mcblelibrary.utils.MCLog

/**
 * 读取测温工具FFF1 Index(点数)的回调。
 * 读取index成功后继续读取 FFF2。
 */
internal class FFF1ReadCallback(
    private val mcModel: MCBroadcastModel,
    private val bleDevice: BleDevice,
    private val startTime: Long,
    private val endTime: Long
) : BleReadCallback() {
    override fun onReadSuccess(data: ByteArray?) {
        // Null data is treated like a failed read, and the return keeps parsing from running.
        if (data == null) {
            MCLog.e("MCManager", "onReadSuccess: (2.秒测工具类回调) STEP 3: 读取index数据异常")
            readTemperatureListCallBack.onReadFail(
                mcModel.mac,
                MCBleException(
                    106,
                    "读取温度历史count异常"
                )
            )
            return
        }
        val f1Model = MCDataParsing.parsingFFF1(data)
        MCLog.d("MCManager", "onReadSuccess: (2.秒测工具类回调) STEP 3: 读取index数据成功 $f1Model")
        // startTime and endTime are only carried through here, for the later steps of the chain.
        readFFF2(mcModel, bleDevice, f1Model, startTime, endTime)
    }

    override fun onReadFailure(exception: BleException?) {
        MCLog.e("MCManager", "onReadFailure: (2.秒测工具类回调) STEP 3: 读取index数据失败")
        // The BleException is dropped, so listeners only see code 106 with a fixed message.
        readTemperatureListCallBack.onReadFail(
            mcModel.mac,
            MCBleException(
                106,
                "读取温度历史count失败"
            )
        )
    }
}

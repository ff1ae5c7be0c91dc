/*
 * Handles the FFF2 read that follows FFF1 in the temperature-history sequence. The parsed control
 * model is stored in MCManager.currentTagFFF2. It is then combined with the FFF1 index, the
 * current time and the requested range into an FFF4 packet, which writeFFF4 sends to the device.
 * Failures end the sequence with code 106 on readTemperatureListCallBack.
 */
package com.velviria.mcblelibrary

import com.velviria.fastble.callback.BleReadCallback
import com.velviria.fastble.data.BleDevice
import com.velviria.fastble.exception.BleException
import com.velviria.mcblelibrary.MCManager.readTemperatureListCallBack
import com.velviria.mcblelibrary.MCManager.writeFFF4
import com.velviria.mcblelibrary.data.MCBleException
import com.velviria.mcblelibrary.data.MCBroadcastModel
import com.velviria.mcblelibrary.utils.MCLog

/**
 * 读取测温历史时间戳数据的成功和失败回调。
 * 时间戳读取成功后封装 FFF4 数据包并写入设备。
 */
internal class FFF2TimestampReadCallback(
    private val mcModel: MCBroadcastModel,
    private val f1Model: MCFFF1Model,
    private val startTime: Long,
    private val endTime: Long,
    private val bleDevice: BleDevice
) : BleReadCallback() {
    override fun onReadSuccess(data: ByteArray?) {
        if (data == null) {
            MCLog.e(
                "MCManager",
                "onReadSuccess: (2.秒测工具类回调) STEP 3.5: 读取时间戳数据异常"
            )
            readTemperatureListCallBack.onReadFail(
                mcModel.mac,
                MCBleException(
                    106,
                    "读取温度历史count异常"
                )
            )
            return
        }
        val controlModel = MCDataParsing.parsingFFF2(data)
        // This is shared MCManager state, so each later timestamp read overwrites it.
        MCManager.currentTagFFF2 = controlModel
        // System.currentTimeMillis() is taken at the moment this read completes, not when the
        // sequence began.
        val fff4Bean = MCDataParsing.makeFFF4ModelWithControl(
            f1Model,
            controlModel
        , System.currentTimeMillis()
        , startTime
        , endTime
        )
        MCLog.d("MCManager", "onReadSuccess: (2.秒测工具类回调) STEP 3: 封装FFF4成功 $fff4Bean")
        writeFFF4(mcModel, bleDevice, fff4Bean)
    }

    override fun onReadFailure(exception: BleException?) {
        readTemperatureListCallBack.onReadFail(
            mcModel.mac,
            MCBleException(
                106,
                "读取温度历史时间戳失败"
            )
        )
    }
}

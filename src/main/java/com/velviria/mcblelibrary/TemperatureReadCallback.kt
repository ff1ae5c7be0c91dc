/*
 * Final read of the temperature-history sequence. The current temperature from FFFB becomes one
 * more entry, appended to the shared MCManager.temperatureModelList. Notifications on FFF3 are
 * then stopped, the full list is reported to readTemperatureListCallBack, and writeFF01Rest is
 * sent. Both outcomes schedule a reset of temperatureReadingTimer 100 ms later.
 */
package com.velviria.mcblelibrary

import com.velviria.fastble.callback.BleReadCallback
import com.velviria.fastble.data.BleDevice
import com.velviria.fastble.exception.BleException
import com.velviria.mcblelibrary.MCManager.bleEndTime
import com.velviria.mcblelibrary.MCManager.bleManager
import com.velviria.mcblelibrary.MCManager.delayTimeRun
import com.velviria.mcblelibrary.MCManager.readTemperatureListCallBack
import com.velviria.mcblelibrary.MCManager.systemCurrentTime
import com.velviria.mcblelibrary.MCManager.temperatureModelList
import com.velviria.mcblelibrary.MCManager.writeFF01Rest
import com.velviria.mcblelibrary.data.MCBleException
import com.velviria.mcblelibrary.data.MCBroadcastModel
import com.velviria.mcblelibrary.utils.MCLog
import com.velviria.mcblelibrary.utils.MCTextUtil

/**
 * 读取实时温度并补入温度列表的成功和失败回调。
 */
internal class TemperatureReadCallback(
    private val mcModel: MCBroadcastModel,
    private val bleDevice: BleDevice
) : BleReadCallback() {
    override fun onReadSuccess(data: ByteArray?) {
        // The reset is scheduled first, before the null check, so the timer is reset even when the
        // data is unusable.
        delayTimeRun(100, TemperatureTimerResetOnSuccess)
        if (data == null) {
            MCLog.e("MCManager", "onReadSuccess: (2.秒测工具类回调) STEP 7: 读取实时温度数据异常")
            readTemperatureListCallBack.onReadFail(
                mcModel.mac, MCBleException(
                    109,
                    "读取实时温度异常"
                )
            )
            return
        }
        MCLog.d("MCManager", "onReadSuccess: (2.秒测工具类回调) STEP 7: 读取实时温度数据成功")
        val temperatureModel = MCDataParsing.parsingFFFB(data)
        MCTextUtil.getNoSecondTimestamp(bleEndTime)
        // The entry is stamped with MCManager.systemCurrentTime rather than a time decoded from
        // the packet, and it carries the broadcast humidity.
        val mcTemperatureModel = MCDataParsing.makeMCTemperatureMode(
            systemCurrentTime,
            temperatureModel.currentTemperature,
            -1,
            mcModel.humidity
        )
        // The list is shared MCManager state and is not cleared here, so this entry goes after
        // whatever the list already holds.
        temperatureModelList.add(mcTemperatureModel)
        MCLog.e("MCManager", "补实时温度: $mcTemperatureModel")
        bleManager.stopNotify(
            bleDevice,
            MCConst.BLE_SEV_UUID_FFF0,
            MCConst.BLE_CHA_UUID_FFF3
        )
        readTemperatureListCallBack.onReadSuccess(mcModel, temperatureModelList)
        writeFF01Rest(bleDevice)
    }

    override fun onReadFailure(exception: BleException?) {
        delayTimeRun(100, TemperatureTimerResetOnFailure)
        MCLog.e("MCManager", "onReadFailure: (2.秒测工具类回调) STEP 7: 读取index数据失败")
        readTemperatureListCallBack.onReadFail(
            mcModel.mac,
            MCBleException(
                109,
                "读取实时温度失败"
            )
        )
    }
}

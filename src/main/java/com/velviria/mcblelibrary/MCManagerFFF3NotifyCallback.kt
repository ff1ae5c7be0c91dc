/*
 * Handles notifications from the FFF3 characteristic while a tag's temperature history is being
 * read. Each packet is parsed into temperatures, and humidities where the tag version has them.
 * The values are appended to the caller-owned temperatureList, and models built from them are
 * appended to MCManager.temperatureModelList, both capped at maxCount. Progress and failures go to
 * MCManager.readTemperatureListCallBack. Once the cap is reached, stopFFF3Notify is called, and
 * temperatureReadingTimer is re-armed on every packet that carries data.
 */
package com.velviria.mcblelibrary

import com.velviria.fastble.callback.BleNotifyCallback
import com.velviria.fastble.data.BleDevice
import com.velviria.fastble.exception.BleException
import com.velviria.mcblelibrary.MCDataParsing.Companion.makeTemperatureModelArray
import com.velviria.mcblelibrary.MCDataParsing.Companion.parsingFFF3
import com.velviria.mcblelibrary.MCDataParsing.Companion.parsingHumidityFFF3
import com.velviria.mcblelibrary.MCManager.bleEndTime
import com.velviria.mcblelibrary.MCManager.bleStartTime
import com.velviria.mcblelibrary.MCManager.currentBleDevice
import com.velviria.mcblelibrary.MCManager.currentTagFFF2
import com.velviria.mcblelibrary.MCManager.readTemperatureListCallBack
import com.velviria.mcblelibrary.MCManager.stopFFF3Notify
import com.velviria.mcblelibrary.MCManager.systemCurrentTime
import com.velviria.mcblelibrary.MCManager.temperatureModelList
import com.velviria.mcblelibrary.MCManager.temperatureReadingTimer
import com.velviria.mcblelibrary.data.MCBleException
import com.velviria.mcblelibrary.data.MCBroadcastModel
import com.velviria.mcblelibrary.data.MCEnum
import com.velviria.mcblelibrary.utils.MCLog

class MCManagerFFF3NotifyCallback(var mcModel: MCBroadcastModel,  var temperatureList: ArrayList<Double>, var maxCount: Int, var f4Model: MCFFF4Model, var bleDevice: BleDevice):
    BleNotifyCallback() {

    override fun onNotifySuccess() {
        MCLog.d("MCManager","onNotifySuccess: (2.秒测工具类回调) STEP 5: 开启Notify成功")
    }

    override fun onNotifyFailure(exception: BleException?) {
        MCLog.e("MCManager","onNotifyFailure: (2.秒测工具类回调) STEP 5: 读取Notify 失败 $exception")
        readTemperatureListCallBack.onReadFail(mcModel.mac, MCBleException(MCBleException.BLE_ERROR_CODE_READ_NOTIFY, "读取Notify失败"))
    }

    override fun onCharacteristicChanged(data: ByteArray?) {
        // The timer is reset on every notification but restarted only for non-null data, so a null
        // packet leaves it un-armed while the failure is reported.
        temperatureReadingTimer.reset()
        if (data != null) {
            temperatureReadingTimer.start()
            // 解析温度数据
            var model = when (mcModel.version) {

                MCEnum.TagVersion.PRO3 -> {
                    parsingHumidityFFF3(data, "MOT-U212")
                }
                else -> {
                    if (currentBleDevice?.name == MCEnum.TagVersion.PRO3.toRaw()) {
                        parsingHumidityFFF3(data, "MOT-U212")
                    } else if (mcModel.version == MCEnum.TagVersion.PRO3_2 || currentBleDevice?.name == MCEnum.TagVersion.PRO3_2.toRaw()) {
                        parsingHumidityFFF3(data, "MOT-U212-2")
                    } else {
                        parsingFFF3(data)
                    }
                }
            }

            var file = model.tempList.toMutableList()
            // 判断采集温度的总长度是否会大于maxCount 如果大于不能全部加进来
            if (temperatureList.size + file.size > maxCount) {
                // 计算出超出的数据个数
                val offset = temperatureList.count() + file.size - maxCount
                file = file.subList(0, file.count() - offset)

                temperatureList.addAll(file)
                // In this trimmed branch the humidity list is trimmed to the same count as the
                // temperatures.
                val latter = makeTemperatureModelArray(
                    bleStartTime,
                    bleEndTime,
                    systemCurrentTime,
                    model.index,
                    currentTagFFF2,
                    f4Model,
                    file,
                    ArrayList(model.humidityList.take(file.size)))
                temperatureModelList.addAll(latter)
            } else {
                temperatureList.addAll(file)
                // Untrimmed branch: the whole packet fits, so the full humidity list is passed
                // along with the temperatures.
                val latter = makeTemperatureModelArray(
                    bleStartTime,
                    bleEndTime,
                    systemCurrentTime,
                    model.index,
                    currentTagFFF2,
                    f4Model,
                    file,
                    model.humidityList)
                temperatureModelList.addAll(latter)
            }

            // onReading receives the running count, the cap and the shared model list, which holds
            // models from every packet so far.
            readTemperatureListCallBack.onReading(temperatureList.size, maxCount, temperatureModelList)
            // Reaching the cap ends the read, passing f4Model.endIndex + 1 to stopFFF3Notify.
            if (temperatureList.size >= maxCount) {
                stopFFF3Notify(mcModel, bleDevice, f4Model.endIndex + 1)
            }

        } else {
            MCLog.e("MCManager","onCharacteristicChanged: (2.秒测工具类回调) STEP 5: 读取Notify 数据异常 null")
            readTemperatureListCallBack.onReadFail(mcModel.mac, MCBleException(MCBleException.BLE_ERROR_CODE_READ_NOTIFY, "读取Notify数据异常"))
        }
    }

}

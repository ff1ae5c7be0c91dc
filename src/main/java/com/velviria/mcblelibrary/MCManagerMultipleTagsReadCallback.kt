/*
 * Adapts one tag's temperature-list read into a batch read over many tags. Start and progress
 * events go to the shared MCReadMultipleTemperatureListCallback, tagged with the tag's mac. A
 * finished read is summarised into an MCMultipleTagsTemperaturesModel and appended to the shared
 * successList, and a failed read adds the id to the shared failList. onReadSuccess never touches
 * the shared CountDownLatch. The fail path counts it down 1000 ms after requesting a disconnect,
 * and the disconnect path hands it to CountDownOnDisconnect after the same delay.
 */
package com.velviria.mcblelibrary

import com.velviria.mcblelibrary.callback.MCReadMultipleTemperatureListCallback
import com.velviria.mcblelibrary.callback.MCReadTemperatureListCallback
import com.velviria.mcblelibrary.data.MCBleException
import com.velviria.mcblelibrary.data.MCBroadcastModel
import com.velviria.mcblelibrary.data.MCEnum
import com.velviria.mcblelibrary.data.MCMultipleTagsTemperaturesModel
import com.velviria.mcblelibrary.data.MCTemperatureModel
import com.velviria.mcblelibrary.utils.MCLog
import com.velviria.mcblelibrary.utils.MCTextUtil
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.concurrent.CountDownLatch

/**
 * successList, failList and latch are shared with the other tags in the batch. index and readList
 * are used only to report this tag's position and the batch size when its read starts.
 */
internal class MCManagerMultipleTagsReadCallback(private val successList: ArrayList<MCMultipleTagsTemperaturesModel>,
                                                              private val callback: MCReadMultipleTemperatureListCallback,
                                                              private val item: MCBroadcastModel,
                                                              private val index: Int,
                                                              private val readList: List<MCBroadcastModel>,
                                                              private val failList: ArrayList<String>,
                                                              private val latch: CountDownLatch) : MCReadTemperatureListCallback {

    override fun onReadStart(start: Boolean) {
        callback.onReadStart(item.mac, index, readList.size)
    }

    override fun onReading(current: Int, total: Int, temperatureList: ArrayList<MCTemperatureModel>) {
        callback.onReading(item.mac, current, total)
    }

    /**
     * One pass over the readings collects the temperature sum, maximum and minimum. Humidity
     * figures are gathered too, but only for PRO3 and PRO3_2 tags. The summary is then appended to
     * successList.
     */
    override fun onReadSuccess(mcModel: MCBroadcastModel, temperatureList: ArrayList<MCTemperatureModel>) {
        MCLog.d("MCManager", "onReadSuccess: ${mcModel.mac} 读取成功结束")
        // PRO3 / PRO3_2 标签带湿度数据
        val isRh = mcModel.version == MCEnum.TagVersion.PRO3 || mcModel.version == MCEnum.TagVersion.PRO3_2

        // These are sentinels. With an empty list they survive unchanged, so the model then
        // carries a maximum of -9999.0 and a minimum of 9999.0.
        var maxTemp = -9999.0
        var minTemp = 9999.0
        var totalTemp = 0.0

        var maxRh = -9999.0
        var minRh = 9999.0
        var totalRh = 0.0

        for (item in temperatureList) {
            totalTemp += item.temperature
            if (item.temperature > maxTemp) {
                maxTemp = item.temperature
            }

            if (item.temperature < minTemp) {
                minTemp = item.temperature
            }

            if (isRh) {
                totalRh += item.humidity

                if (item.humidity > maxRh) {
                    maxRh = item.humidity
                }

                if (item.humidity < minRh) {
                    minRh = item.humidity
                }
            }
        }
        // This value is not rounded, and an empty list gives 0.0/0 = NaN. For example, readings of
        // 2.0, 4.0 and 6.0 give a sum of 12.0, an average of 4.0, a maximum of 6.0 and a minimum
        // of 2.0.
        val avgTemp = totalTemp / temperatureList.size
        val mkt = MCTextUtil.calculateMKT(temperatureList.map { it.temperature })
        val avgRh: Double
        if (isRh) {
            // Building the BigDecimal from the Double's string rounds the printed value half-up to
            // one decimal. For example, humidities of 45.0 and 45.5 average 45.25, which becomes
            // 45.3. An empty list returns NaN explicitly.
            avgRh = if (temperatureList.isEmpty()) Double.NaN else BigDecimal((totalRh / temperatureList.size).toString()).setScale(1, RoundingMode.HALF_UP).toDouble()
        } else {
            // Tags without humidity report 0.0 for all three humidity fields instead of the
            // sentinels.
            avgRh = 0.0
            maxRh = 0.0
            minRh = 0.0
        }

        MCLog.e("MCManager", "读完标签 $isRh PRO3 最大湿度: $maxRh 最小湿度:$minRh 平均湿度:$avgRh ")

        // The firmware name is not read from this tag here. It is taken from
        // MCManager.cacheFirmware, which MCManagerReadTemperatureListOnFirmware writes.
        val firmName = MCManager.cacheFirmware
        MCLog.e("MCManager", "使用固件缓存: $firmName")
        val model = MCMultipleTagsTemperaturesModel(mcModel, temperatureList, maxTemp, minTemp, avgTemp, mkt, maxRh, minRh, avgRh, firmName)
        successList.add(model)
        MCLog.e("MCManager", "完成标签数据: $model")
    }

    override fun onReadFail(mcId: String, exception: MCBleException) {
        MCLog.e("MCManager", "onReadFail: $mcId  读取失败: $exception")
        failList.add(mcId)
        // The disconnect is requested first, and the latch is counted down only when the 1000 ms
        // delay elapses.
        MCManager.disConnect(mcId)
        MCManager.delayTimeRun(1000) {
            latch.countDown()
        }
    }

    override fun onDisConnect(mcId: String, isActiveDisConnected: Boolean) {
        MCLog.e("MCManager", "onDisConnect: $mcId 连接断开 主动: $isActiveDisConnected, latch锁数量: ${latch.count}")
        callback.onDisConnect(mcId, isActiveDisConnected)
        MCManager.delayTimeRun(1000, CountDownOnDisconnect(latch))
    }

}

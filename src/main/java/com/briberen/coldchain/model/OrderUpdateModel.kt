/*
 * Builds the serializable upload payload for one tag's temperature and humidity record. The
 * companion init copies summary statistics and device details from an
 * MCMultipleTagsTemperaturesModel into a new OrderUpdateModel. It scales timestamps from seconds
 * to milliseconds before formatting them, and encodes flags as 0 or 1. Each reading becomes a
 * nested Temp entry, and the device model and app version are read from the running Android
 * system.
 */
package com.briberen.coldchain.model

import android.os.Build
import com.dylanc.longan.application
import com.briberen.coldchain.utils.MCDate
import com.velviria.mcblelibrary.data.MCMultipleTagsTemperaturesModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so an empty instance can be created first and then filled one field
 * at a time; recordInterval is serialized under the name record_interval.
 */
@Serializable
data class OrderUpdateModel(
    var orderId: List<Int> = listOf(),
    var deviceMac : String = "",
    var isAbnormal: Int = 0,

    var endTime: String = "",
    var startTime: String = "",
    var mkt: Double = 0.0,
    var avg: Double = 0.0,
    var highestTemp: Double = 0.0,
    var lowestTemp: Double = 0.0,
    var highestHum: Double = 0.0,
    var lowestHum: Double = 0.0,
    var avgHum: Double = 0.0,
    var isAbnormalHum: Int = 0,

    var tagTime: Int = 0,
    var softVersion: String = "",
    var modelNum: String = "",
    @SerialName("record_interval")
    var recordInterval: Double = 0.0,
    var tempList: List<Temp> = listOf(),

    var receiveOS : Int = 0,
    var receiveCoordinate : String = "",
    var platform: String = "",
    var version: String = "",
){
    /**
     * One reading in the upload; humidity is serialized as "h" and stays at -1.0 unless it is
     * assigned.
     */
    @Serializable
    data class Temp(
        var ti: String = "",
        var tm: Double = 0.0,
        var seq: Int = 0,
        @SerialName("h")
        var humidity: Double = -1.0,
    )

    companion object{
        //根据标签温度数据构建上传模型
        fun init(orderIds: List<Int>,mcModel: MCMultipleTagsTemperaturesModel, startTime: Long,endTime:Long, location: String, isAbnormal: Boolean,isAbnormalHum :Boolean): OrderUpdateModel {
            val orderUpdateModel = OrderUpdateModel()
            orderUpdateModel.orderId = orderIds
            orderUpdateModel.deviceMac = mcModel.mcModel.mac
            // Timestamps arrive in seconds and are scaled to milliseconds before formatting, so 60
            // becomes 60000.
            orderUpdateModel.startTime = MCDate.timeToUtc00(startTime * 1000)
            orderUpdateModel.endTime = MCDate.timeToUtc00(endTime * 1000)
            // The payload stores booleans as integers: true gives 1 and false gives 0.
            orderUpdateModel.isAbnormal = if (isAbnormal)1 else 0
            orderUpdateModel.mkt = mcModel.mkt
            orderUpdateModel.avg = mcModel.average
            orderUpdateModel.highestTemp = mcModel.max
            orderUpdateModel.lowestTemp = mcModel.min

            //湿度
            orderUpdateModel.highestHum = mcModel.maxHumidity
            orderUpdateModel.lowestHum = mcModel.minHumidity
            orderUpdateModel.avgHum = mcModel.aveHumidity
            orderUpdateModel.isAbnormalHum = if (isAbnormalHum) 1 else 0


            orderUpdateModel.tagTime = mcModel.mcModel.tagTime
            orderUpdateModel.softVersion = mcModel.firmware
            orderUpdateModel.modelNum = mcModel.mcModel.version.toRaw()
            orderUpdateModel.recordInterval = mcModel.mcModel.intervalToMinute()
            // Every model built by init has receiveOS set to 1.
            orderUpdateModel.receiveOS = 1
            orderUpdateModel.receiveCoordinate = location
            orderUpdateModel.platform = Build.MODEL
            // platform holds the device model name, and version holds the installed app's version
            // name.
            orderUpdateModel.version = application.packageManager.getPackageInfo(application.packageName, 0).versionName

            val tempList = mutableListOf<Temp>()
            for (i in mcModel.temperatureListModel) {
                val temp = Temp()
                // The L suffix makes the product a Long, so large second counts cannot overflow
                // Int when scaled; entries keep the order of temperatureListModel, with bleIndex
                // as seq.
                temp.ti = MCDate.timeToUtc00(i.time * 1000L)
                temp.tm = i.temperature
                temp.seq = i.bleIndex
                temp.humidity = i.humidity
                tempList.add(temp)
            }
            orderUpdateModel.tempList = tempList
            return orderUpdateModel
        }
    }
}

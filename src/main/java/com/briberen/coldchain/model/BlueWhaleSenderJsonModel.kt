/*
 * Holds one serializable report payload that combines the sender's GPS string, device details, the
 * order number and optional goods, probe and humidity thresholds. The companion init builds it
 * from the first tag and first order of the first package. kotlinx.serialization writes the probe
 * fields under the "third" JSON keys and the auto-close fields under the "autoclose_" keys named
 * in @SerialName.
 */
package com.briberen.coldchain.model

import com.velviria.mcblelibrary.data.MCBroadcastModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The auto-close fields default to -1 and init never sets them, so they stay -1 unless assigned
 * later through their var setters.
 */
@Serializable
data class BlueWhaleSenderJsonModel(
    val sendCoordinate:String,        //发送gps定位信息
    val senderOS:String,               //发送方的系统类型
    val battery:String,                //电量
    val modelNum:String,               //型号
    val softwareRev:String,            //版本号
    var goodType:String?,           //商品名称
    var lowTemp:Double?,            //低温要求
    var highTemp:Double?,           //高温要求
    var content:ContentModel?,          //商品内容
    @SerialName("goodTypeThird") val probeGoodType:String?,  //探头商品名称
    @SerialName("thirdLowTemp") val probeLowTemp:Double?,     //探头低温要求
    @SerialName("thirdHighTemp") val probeHighTemp:Double?,    //探头高温要求
    @SerialName("thirdContent") val probeContent:ContentModel?,     //探头商品内容
    val goodTypeHum:String?,      //湿度类型
    val lowHum:Int?,             //低湿度要求
    val highHum:Int?,            //高湿度要求
    val mac:String,                    //序列号
    val number:String,                 //单据号
    val startTime:String,              //启动时间
    @SerialName("autoclose_t1") var autoCloseTemp1:Int = -1,
    @SerialName("autoclose_t2") var autoCloseTemp2:Int = -1,
    @SerialName("autoclose_h") var autoCloseHum:Int = -1,
) {
    companion object {

        /**
         * 创建上报数据的基本数据
         * @param mac String
         * @param goodsType GoodsTypeModel?
         * @param probeGoodsType ProbeGoodsTypeModel?
         * @param humidityType HumidityTypeModel?
         * @param packageList List<PackageModel>
         * @param gps String
         * @param startTime String
         * @return BlueWhaleSenderJsonModel
         */
        fun init(
            mac: String,
            goodsType: GoodsTypeModel?,
            probeGoodsType: ProbeGoodsTypeModel?,
            humidityType: HumidityTypeModel?,
            packageList: List<PackageModel>,
            gps:String,
            startTime:String
        ): BlueWhaleSenderJsonModel {
            // packageList and its first tagList must be non-empty and that tag must be an
            // MCBroadcastModel, or this line throws IndexOutOfBoundsException or
            // ClassCastException. Battery, model and version come only from this one tag.
            val tagModel = packageList[0].tagList[0] as MCBroadcastModel
            val battery = tagModel.battery.toString()
            val modelNum = tagModel.modelNum
            val softwareRev = tagModel.softVersion
            // The first package's orderList needs at least one element, and that element must be
            // an OrderModel.
            val orderModel = packageList[0].orderList[0] as OrderModel
            val number = orderModel.number

            // senderOS is always "2". A null type model leaves its own fields null: for example, a
            // null humidityType gives null goodTypeHum, lowHum and highHum.
            return BlueWhaleSenderJsonModel(
                sendCoordinate = gps,
                senderOS = "2",
                battery = battery,
                modelNum = modelNum,
                softwareRev = softwareRev,
                goodType = goodsType?.goodsName,
                lowTemp = goodsType?.expMinTemp(),
                highTemp = goodsType?.expMaxTemp(),
                content = goodsType?.content,
                probeGoodType = probeGoodsType?.goodsName,
                probeLowTemp = probeGoodsType?.expMinTemp(),
                probeHighTemp = probeGoodsType?.expMaxTemp(),
                probeContent = probeGoodsType?.content,
                goodTypeHum = humidityType?.goodsHumidity,
                lowHum = humidityType?.min,
                highHum = humidityType?.max,
                mac = mac,
                number = number,
                startTime = startTime
            )
        }
    }

}

package com.briberen.coldchain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 实时数据(点数据并绘制折线)
 * @property hum 湿度
 * @property time 启动时间
 * @property temp 温度
 * @property gps GPS
 * @property tagTemp 瞬时上报
 */
@Parcelize
@Serializable
 data class RealTimeData(
     @SerialName(value = "h") var hum:Double = 0.0,
     @SerialName(value = "tm") var time: String = "",
     @SerialName(value = "t2") var probeTemp:Double = 0.0,
     @SerialName(value = "t1") var temp:Double = 0.0,
     var gps: String = "",
     @SerialName(value = "color_t") var colorT:Int = 0,
     @SerialName(value = "color_t1") var colorT1:Int = 0,
     @SerialName(value = "color_t2") var colorT2:Int = 0,
     @SerialName(value = "color_h") var colorH:Int = 0,
     @SerialName(value = "t") var tagTemp:Double = 0.0
):Parcelable

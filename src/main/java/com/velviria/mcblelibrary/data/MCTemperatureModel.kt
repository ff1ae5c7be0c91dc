/*
 * Holds one temperature and humidity reading with its time in seconds and a BLE index, and can be
 * passed as a Parcelable or serialized with protobuf field numbers 1 to 4. Its toString shows the
 * time as formatted local time.
 */
package com.velviria.mcblelibrary.data

import android.os.Parcelable
import com.velviria.mcblelibrary.utils.MCTextUtil
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoIntegerType
import kotlinx.serialization.protobuf.ProtoNumber
import kotlinx.serialization.protobuf.ProtoType

@Parcelize
@Serializable
data class MCTemperatureModel(
    @ProtoNumber(1) var temperature: Double = 0.0,// 温度
    @ProtoType(ProtoIntegerType.DEFAULT)
    @ProtoNumber(2) var time: Long = 0,// 时间（单位：秒）
    @ProtoType(ProtoIntegerType.DEFAULT)
    @ProtoNumber(3) var bleIndex: Int = 0,// BLE下标
    @ProtoType(ProtoIntegerType.DEFAULT)
    @ProtoNumber(4) var humidity: Double = 0.0,// 湿度
) : Parcelable {
    /**
     * Recomputed on every access, this scales seconds to milliseconds before formatting, so a time
     * of 1700000000 is passed on as 1700000000000.
     */
    private val timeYMDHMS: String get() = MCTextUtil.formatLocalTime(time * 1000)
    override fun toString(): String {
        return "温度: ${temperature}, 时间: ${timeYMDHMS}, 湿度:${humidity} 下标: $bleIndex"
    }
}

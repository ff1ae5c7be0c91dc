/*
 * Holds a serializable envelope with a message, a code and a nested threshold block; every
 * property has a default, so kotlinx.serialization may omit any of them when decoding.
 */
package com.briberen.coldchain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 设备配置
 */
@Serializable
data class DeviceConfigModel(
    var message: String = "",
    var code: Int = 0,
    var data: Info = Info()
) {

    @Serializable
    data class Info(
        @SerialName("powerthreshold")
        var power: Int = 0,//电量阈值
        @SerialName("daythreshold")
        var day: Int = 0,//天数阈值
        @SerialName("voltagethreshold")
        var vol: Int = 0,//电压阈值
        var time: Long = 0L
    )
}

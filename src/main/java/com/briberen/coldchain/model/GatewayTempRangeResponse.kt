package com.briberen.coldchain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 网关温度阈值响应
 */
@Serializable
data class GatewayTempRangeResponse(
    /** 响应码 */
    @SerialName("result") val code: Int,
    val message: String,
    var data: List<TempItem> = emptyList()
) {
    /**
     * 单个温度阈值项
     *
     * - [mac]     MAC
     * - [maxTemp] 最高温度
     * - [minTemp] 最低温度
     * - [trayNum] 架号
     */
    @Serializable
    data class TempItem(
        val mac: String,
        @SerialName("highthreashold") val maxTemp: String,
        @SerialName("lowthreashold") val minTemp: String,
        @SerialName("traynumber") var trayNum: String = ""
    )
}

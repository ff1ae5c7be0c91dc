/*
 * Holds one tag's readings, with nullable warranty days and voltage; it is built directly or
 * copied field by field from an MCFFFBModel, and prints as one labelled line.
 */
package com.velviria.mcblelibrary.data

import com.velviria.mcblelibrary.MCFFFBModel

/**
 * tag的信息
 */
data class MCTagInfoModel(
    /**
     * 最高温度
     */
    val maxTemperature: Double,

    /**
     * 最低温度
     */
    val minTemperature: Double,

    /**
     * 状态
     */
    val status: Int,

    /**
     * 电量
     */
    val battery: Double,

    /**
     * 当前温度
     */
    val currentTemperature: Double,

    /**
     * 质保天数
     */
    val day: Int?,

    /**
     * 电压
     */
    val voltage: Int?
){
    /**
     * Argument order must match the primary constructor, since swapping two Doubles would still
     * compile.
     */
    constructor(fb:MCFFFBModel) :this (
        fb.maxTemperature,
        fb.minTemperature,
        fb.status,
        fb.battery,
        fb.currentTemperature,
        fb.day,
        fb.voltage)

    /**
     * Doubles print with one decimal; null day or voltage formats as the text null.
     */
    override fun toString(): String {
        return "最高温: ${String.format("%.1f", maxTemperature)} 最低温: ${String.format("%.1f", minTemperature)} 电量: ${String.format("%.1f", battery)} 当前温: ${String.format("%.1f", currentTemperature)} 质保: ${String.format("%s", day)} 天 电压: ${String.format("%.1fV", voltage?.toDouble())}"
    }
}

/*
 * Upper and lower temperature bounds, each printed to one decimal with trailing spaces.
 */
package com.velviria.mcblelibrary.data

/**
 * 温度上下限model
 */
data class MCTemperatureLimitModel(
        val upper: Double,
        val lower: Double
) {
    override fun toString(): String {
        return "上限: ${String.format("%.1f  ", upper)} 下限: ${String.format("%.1f  ", lower)}"
    }
}

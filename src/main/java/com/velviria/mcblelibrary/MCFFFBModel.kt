/*
 * Holds one current reading, where day and voltage can be null.
 */
package com.velviria.mcblelibrary

data class MCFFFBModel(
    val maxTemperature: Double,
    val minTemperature: Double,
    val status: Int,
    val battery: Double,
    val currentTemperature: Double,
    val day: Int?,
    val voltage: Int?
)

/*
 * Holds temperature readings at an index, with optional humidity readings.
 */
package com.velviria.mcblelibrary

import java.util.ArrayList

data class MCFFF3Model(
    val index: Int,
    val tempList: List<Double>, val humidityList: List<Double> = arrayListOf()
)

package com.velviria.mcblelibrary

import java.util.ArrayList

/**
 * humidityList may stay empty while tempList holds values.
 */
data class MCFFF3Model(
    val index: Int,
    val tempList: ArrayList<Double>, val humidityList: ArrayList<Double> = arrayListOf()
)

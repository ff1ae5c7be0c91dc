/*
 * Holds one goods-type profile for a probe, decoded from JSON through kotlinx.serialization and
 * passed between Android components as a Parcelable. Its expected temperature range is read from
 * the first trigger of type 0 in the content.
 */
package com.briberen.coldchain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties with defaults may be missing from the JSON. SerialName maps snake_case keys onto the
 * shorter property names.
 */
@Parcelize
@Serializable
data class ProbeGoodsTypeModel(@SerialName("profile_id") val id: Int,
                               @SerialName("delivery_of_goods") val goodsName: String,
                               var autoCloseTime: Int = -1,
                               val describe: String,
                               val delayed: Int,
                               @SerialName("high_temperature") var high: Double = 404.0,
                               @SerialName("low_temperature") var low: Double = 404.0,
                               val name: String,
                               @SerialName("record_interval") val interval: Double,
                               val content: ContentModel,
                               val version: Int) : Parcelable {

    /**
     * Throws NoSuchElementException when no trigger has type 0.
     */
    fun expMinTemp(): Double = content.triggers.first { it.type == 0 }.temp1

    /**
     * Scans the same way as expMinTemp, so both read one trigger, taking temp2 as the upper bound.
     */
    fun expMaxTemp(): Double = content.triggers.first { it.type == 0 }.temp2
}

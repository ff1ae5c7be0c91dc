/*
 * Holds one humidity profile with its limits and profile id, decoded from snake-case JSON keys and
 * Parcelable for Android bundles; autoCloseTime falls back to -1 when JSON omits it.
 */
package com.briberen.coldchain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class HumidityTypeModel(
        val name: String,
        @SerialName("delivery_of_goods_hum")
        val goodsHumidity: String,
        val describe: String,
        @SerialName("high_hum")
        val max: Int,
        @SerialName("low_hum")
        val min: Int,
        @SerialName("profileid")
        val id: Int,//湿度配置文件id
        var autoCloseTime: Int = -1
) : Parcelable

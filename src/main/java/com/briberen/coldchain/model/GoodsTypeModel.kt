/*
 * Holds a goods-type temperature profile that is read from JSON under snake_case keys and passed
 * between Android components as a Parcelable. Its helpers read the expected range from the first
 * trigger of type 0. They also turn the record interval into a rounded minute value or a library
 * enum, and find red-zone bounds across all level-2 triggers.
 */
package com.briberen.coldchain.model

import android.os.Parcelable
import com.velviria.mcblelibrary.data.MCEnum
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.Locale
import kotlin.math.max
import kotlin.math.min

@Parcelize
@Serializable
data class GoodsTypeModel(
    @SerialName("profile_id")
    val id: Int,
    @SerialName("delivery_of_goods")
    val goodsName: String,
    val describe: String,
    var autoCloseTime: Int = -1,
    val delayed: Int,
    @SerialName("high_temperature")
    var high: Double = 404.0,
    @SerialName("low_temperature")
    var low: Double = 404.0,
    val name: String,
    @SerialName("record_interval")
    val interval: Double,
    val content: ContentModel,
    val version: Int,
) : Parcelable {

    /**
     * first throws NoSuchElementException when no trigger has type 0, so every range helper needs
     * one.
     */
    fun expMinTemp(): Double = content.triggers.first { it.type == 0 }.temp1

    fun expMaxTemp(): Double = content.triggers.first { it.type == 0 }.temp2

    fun isExpRange(temp: Double): Boolean {
        val expMinTemp = expMinTemp()
        val expMaxTemp = expMaxTemp()
        // Inclusive on both ends, so a reading equal to either bound counts as in range.
        return temp in expMinTemp..expMaxTemp
    }

    // Fixed locale so the formatted value always parses back as a double
    fun intervalToMinute(): Double = "%.1f".format(Locale.ROOT, interval).toDouble()

    fun intervalToRecord(): MCEnum.MCRecordInterval {
        // Rounds to one decimal, then doubles and truncates; for example, 1.5 minutes gives 3.
        val value = (("%.1f".format(Locale.ROOT, interval).toDouble()) * 2).toInt()
        return MCEnum.MCRecordInterval.fromValue(value)
    }

    // 获取红区最低温度
    fun redMinTemp(): Double {
        val redTriggers = content.triggers.filter { it.level == 2 }
        val tempMin = redTriggers.map { it.temp }.minOrNull()
        val temp1Min = redTriggers.map { it.temp1 }.minOrNull()

        // With no level-2 triggers both minimums are null and the result is 0.0.
        return when {
            tempMin != null && temp1Min != null -> min(tempMin, temp1Min)
            temp1Min == null -> tempMin ?: 0.0
            else -> temp1Min
        }
    }

    // 获取红区最高温度
    fun redMaxTemp(): Double {
        val redTriggers = content.triggers.filter { it.level == 2 }
        val tempMax = redTriggers.map { it.temp }.maxOrNull()
        val temp1Max = redTriggers.map { it.temp1 }.maxOrNull()

        // Mirrors redMinTemp, taking the larger of the highest temp and highest temp1.
        return when {
            tempMax != null && temp1Max != null -> max(tempMax, temp1Max)
            temp1Max == null -> tempMax ?: 0.0
            else -> temp1Max
        }
    }
}

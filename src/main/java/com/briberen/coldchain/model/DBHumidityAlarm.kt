/*
 * Tallies humidity samples against a high and a low threshold into three range records, each
 * holding total time and the number of separate runs. The high and low records also keep the time
 * of their first sample. The companion init walks the list once, using three local flags to find
 * where each run starts. getFirstTime then picks the earliest out-of-range time across high and
 * low.
 */
package com.briberen.coldchain.model

import android.os.Parcelable
import com.velviria.mcblelibrary.data.MCTemperatureModel
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class DBHumidityAlarm(val ideal: Alarm, val high: Alarm, val low: Alarm) : Parcelable {

    /**
     * Treats 0 as never alarmed and returns the earlier nonzero time, e.g. high 500 and low 300
     * give 300, high 0 and low 300 give 300, both 0 give 0.
     */
    fun getFirstTime(): Long {
        return if (high.firstTime != 0L && low.firstTime != 0L) {
            if (high.firstTime < low.firstTime) high.firstTime else low.firstTime
        } else if (high.firstTime != 0L) {
            high.firstTime
        } else {
            low.firstTime
        }
    }

    /**
     * A firstTime of 0 means no out-of-range sample has been seen yet.
     */
    @Parcelize
    @Serializable
    data class Alarm(
        var humRange: String,
        var firstTime: Long = 0,
        var duration: Long = 0,
        var count: Long = 0,
        var isAlarmed: Boolean = false
    ) : Parcelable

    companion object {
        /**
         * Sorts the samples into ideal, high and low ranges. Each range sums up its time,
         * and its count grows once per run of consecutive samples in that range.
         */
        fun init(
            humList: List<MCTemperatureModel>,
            highHum: Double,
            lowHum: Double,
            recordInterval: Long
        ): DBHumidityAlarm {
            val ideal = Alarm("\u2265${lowHum} \u2264${highHum}")
            val high = Alarm(">${highHum}")
            val low = Alarm("<${lowHum}")
            var idealAlarmed = false
            var highAlarmed = false
            var lowAlarmed = false
            // A sample exactly equal to highHum or lowHum fails both strict tests and counts as
            // ideal.
            humList.forEach { humModel ->
                when {
                    humModel.humidity > highHum -> {
                        high.isAlarmed = true
                        // Duration is the sample count times recordInterval, not the span between
                        // timestamps.
                        high.duration += recordInterval
                        // Each branch clears the other two flags, so high, high, low, high gives
                        // high.count 2 and low.count 1.
                        if (!highAlarmed) {
                            high.count++
                            highAlarmed = true
                        }
                        // A sample whose own time is 0 leaves firstTime at 0, so a later sample
                        // can still set it.
                        if (high.firstTime == 0L) {
                            high.firstTime = humModel.time
                        }
                        lowAlarmed = false
                        idealAlarmed = false
                    }
                    humModel.humidity < lowHum -> {
                        low.isAlarmed = true
                        low.duration += recordInterval
                        if (!lowAlarmed) {
                            low.count++
                            lowAlarmed = true
                        }
                        if (low.firstTime == 0L) {
                            low.firstTime = humModel.time
                        }
                        highAlarmed = false
                        idealAlarmed = false
                    }
                    else -> {
                        lowAlarmed = false
                        highAlarmed = lowAlarmed
                        ideal.isAlarmed = false
                        ideal.duration += recordInterval
                        if (!idealAlarmed) {
                            ideal.count++
                            idealAlarmed = true
                        }
                    }
                }
            }
            return DBHumidityAlarm(ideal, high, low)
        }
    }
}

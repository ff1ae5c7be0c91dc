/*
 * Holds a tag's recording delay, interval and two timestamps, and turns them into readable text or
 * seconds.
 */
package com.velviria.mcblelibrary.data

import android.os.Build
import com.velviria.mcblelibrary.utils.MCTextUtil

data class MCControlModel(
    val delay: MCEnum.MCRecordDelay,//延迟
    val interval: MCEnum.MCRecordInterval,//间隔
    var startTimestamp: Int?,//启动时戳
    var currentTimestamp: Int?,//当前时戳
){
    override fun toString(): String {
        // The text is only built on API 26 and above; older devices get a fixed notice string.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            // The delay counts 5-minute units: DELAY_30_MINUTE has value 6, which prints as 30.
            val delayStr = String.format("延迟: %d分钟 ", delay.value * 5)
            // The interval counts 30-second units: RECORD_5_MINUTE has value 10, which gives 300
            // seconds and prints as 5.0.
            val intervalStr = String.format("间隔: %.1f分钟 ", interval.value * 30 / 60.0)
            val startTimeStr = String.format("记录时间戳: %d ", startTimestamp)
            // Timestamps are seconds scaled to milliseconds, and a null timestamp formats as epoch
            // 0.
            val startTimeStrFormat = String.format("记录时间: %s ", MCTextUtil.formatLocalTime((startTimestamp ?: 0) * 1000L))
            val curTimeStr = String.format("标签时间戳: %d ", currentTimestamp)
            val curTimeStrFormat = String.format("标签时间: %s ", MCTextUtil.formatLocalTime((currentTimestamp ?: 0) * 1000L))
            return delayStr + intervalStr + startTimeStr + startTimeStrFormat + curTimeStr + curTimeStrFormat
        } else {
            return "安卓8以下不可用"
        }
    }

    /**
     * 当前间隔转成按秒显示
     */
    fun intervalSecond(): Int{
        // Uses the same 30-second unit: RECORD_1_MINUTE, with value 2, returns 60.
        return interval.value * 30
    }
}

/*
 * Fills the report summary with fifteen values: temperature extremes, average, start and end
 * readings, MKT, reading count, duration, start and end times, and the first-alarm times for
 * temperature and humidity. Each pre-formatted string is set into its own resource template and
 * written to a matching text view in viewGroup.
 */
package com.briberen.coldchain.view

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.briberen.coldchain.R

class ReportPreviewItem(private val context: Context, private val viewGroup: ViewGroup) {

    /**
     * The parameter order is not the view order. maxHum, minHum, aveHum and humAlarmTime come in
     * the middle of the list but go to views txt_12 to txt_15, so a caller must pass values by
     * these names.
     */
    fun init(
        max: String, min: String, avg: String, startTemp: String, endTemp: String,
        mtk: String, maxHum: String, minHum: String, aveHum: String, humAlarmTime: String,
        tempCount: String, duration: String, startTime: String, endTime: String, alarmTime: String
    ) {
        // 初始化控件
        val txt_1 = viewGroup.findViewById<TextView>(R.id.tv_max)
        val txt_2 = viewGroup.findViewById<TextView>(R.id.tv_min)
        val txt_3 = viewGroup.findViewById<TextView>(R.id.tv_average)
        val txt_4 = viewGroup.findViewById<TextView>(R.id.tv_start_temp)
        val txt_5 = viewGroup.findViewById<TextView>(R.id.tv_end_temp)
        // This MKT view is filled from the parameter named mtk.
        val txt_6 = viewGroup.findViewById<TextView>(R.id.tv_mkt)
        val txt_7 = viewGroup.findViewById<TextView>(R.id.tv_count)
        val txt_8 = viewGroup.findViewById<TextView>(R.id.tv_duration)
        val txt_9 = viewGroup.findViewById<TextView>(R.id.tv_start_time)
        val txt_10 = viewGroup.findViewById<TextView>(R.id.tv_end_time)
        val txt_11 = viewGroup.findViewById<TextView>(R.id.tv_first_alarm)
        val txt_12 = viewGroup.findViewById<TextView>(R.id.tv_max_hum)
        val txt_13 = viewGroup.findViewById<TextView>(R.id.tv_min_hum)
        val txt_14 = viewGroup.findViewById<TextView>(R.id.tv_ave_hum)
        val txt_15 = viewGroup.findViewById<TextView>(R.id.tv_first_hum_alarm)

        // 数据
        val maxText = context.getString(R.string.report_item_max, max)
        txt_1.text = maxText

        val minText = context.getString(R.string.report_item_min, min)
        txt_2.text = minText

        val avgText = context.getString(R.string.report_item_avg, avg)
        txt_3.text = avgText

        val startTempText = context.getString(R.string.report_item_start_temp, startTemp)
        txt_4.text = startTempText

        val endTempText = context.getString(R.string.report_item_end_temp, endTemp)
        txt_5.text = endTempText

        // The mtk argument goes to the tv_mkt view through the report_item_mkt template.
        val mkt = context.getString(R.string.report_item_mkt, mtk)
        txt_6.text = mkt

        val count = context.getString(R.string.report_item_count, tempCount)
        txt_7.text = count

        val durationText = context.getString(R.string.report_item_duration, duration)
        txt_8.text = durationText

        val start_time = context.getString(R.string.report_item_start_time, startTime)
        txt_9.text = start_time

        val end_time = context.getString(R.string.report_item_end_time, endTime)
        txt_10.text = end_time

        // The temperature first-alarm time uses the report_item_alarm_first template.
        val alarm_time = context.getString(R.string.report_item_alarm_first, alarmTime)
        txt_11.text = alarm_time

        val max_hum = context.getString(R.string.report_item_max_hum, maxHum)
        txt_12.text = max_hum

        val min_hum = context.getString(R.string.report_item_min_hum, minHum)
        txt_13.text = min_hum

        val ave_hum = context.getString(R.string.report_item_avg_hum, aveHum)
        txt_14.text = ave_hum

        // The humidity first-alarm time reuses the same report_item_alarm_first template, so both
        // rows carry the same label text.
        val hum_alarm_time = context.getString(R.string.report_item_alarm_first, humAlarmTime)
        txt_15.text = hum_alarm_time
    }
}

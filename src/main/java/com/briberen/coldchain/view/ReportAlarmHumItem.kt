/*
 * Fills a humidity alarm table that already exists in the container: one header row and three data
 * rows for the ideal, high and low entries of a DBHumidityAlarm. init finds the table by id, tags
 * the three data rows 0, 1 and 2, then fills each row. initSub reads that tag to choose the first
 * column's text, so tagging must happen before initSub runs.
 */
package com.briberen.coldchain.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.briberen.coldchain.R
import com.briberen.coldchain.model.DBHumidityAlarm
import com.briberen.coldchain.utils.MCDate
import com.briberen.coldchain.utils.MCUtils

class ReportAlarmHumItem(private val context:Context, private val viewGroup: ViewGroup) {

    fun init(humAlarm: DBHumidityAlarm){
        // The table must already exist inside viewGroup under this id, because nothing is inflated
        // here.
        val h = viewGroup.findViewById<View>(R.id.alarm_hum_item)

        val title = h.findViewById<View>(R.id.sub_0)
        initTitle(title)
        val sub1 = h.findViewById<View>(R.id.sub_1)
        sub1.tag = 0
        val sub2 = h.findViewById<View>(R.id.sub_2)
        sub2.tag = 1
        val sub3 = h.findViewById<View>(R.id.sub_3)
        sub3.tag = 2
        initSub(sub1, humAlarm.ideal)
        initSub(sub2, humAlarm.high)
        initSub(sub3, humAlarm.low)
    }


    private fun initTitle(view: View){
        val tvAlarm = view.findViewById<TextView>(R.id.tv_alarm)
        val tvRange = view.findViewById<TextView>(R.id.tv_range)
        val tvThreshold = view.findViewById<TextView>(R.id.tv_threshold)
        val tvDuration = view.findViewById<TextView>(R.id.tv_duration)
        val tvCount = view.findViewById<TextView>(R.id.tv_count)
        val tvTime = view.findViewById<TextView>(R.id.tv_time)
        val tvStatus = view.findViewById<TextView>(R.id.tv_status)
        tvAlarm.text = context.getString(R.string.report_item_alarm_sub)
        tvRange.text = context.getString(R.string.report_item_alarm_range)
        tvThreshold.text = context.getString(R.string.report_item_alarm_threshold)
        tvDuration.text = context.getString(R.string.report_item_alarm_duration)
        tvCount.text = context.getString(R.string.report_item_alarm_count)
        tvTime.text = context.getString(R.string.report_item_alarm_time)
        tvStatus.text = context.getString(R.string.report_item_alarm_status)
    }

    /**
     * Fills one data row from an alarm entry; the threshold column always shows a dash, and the
     * range text is copied as is from humRange.
     */
    private fun initSub(view: View, alarm: DBHumidityAlarm.Alarm){
        val tvAlarm = view.findViewById<TextView>(R.id.tv_alarm)
        val tvRange = view.findViewById<TextView>(R.id.tv_range)
        val tvThreshold = view.findViewById<TextView>(R.id.tv_threshold)
        val tvDuration = view.findViewById<TextView>(R.id.tv_duration)
        val tvCount = view.findViewById<TextView>(R.id.tv_count)
        val tvTime = view.findViewById<TextView>(R.id.tv_time)
        val tvStatus = view.findViewById<TextView>(R.id.tv_status)
        // tag 0 marks the ideal-range row; other rows show their tag number
        if (view.tag == 0) {
            tvAlarm.text = context.getString(R.string.report_item_hope_range)
        }else{
            tvAlarm.text = "${view.tag}"
        }
        tvThreshold.text = "-"
        tvRange.text = alarm.humRange

        // Duration is divided by 60 with integer division before formatting, so 150 becomes 2.
        tvDuration.text = MCUtils.minutesToTime(context, alarm.duration / 60)
        tvCount.text = "${alarm.count}"
        // A firstTime of 0 means no first occurrence is recorded, so a dash is shown instead of a
        // converted time.
        if (alarm.firstTime != 0L) {
            tvTime.text = MCDate.secondToLocal(alarm.firstTime)
        } else{
            tvTime.text = "-"
        }
        // When isAlarmed is true, report_item_alarm_no is shown in red; otherwise
        // report_item_alarm_ok is shown in the muted text color.
        if (alarm.isAlarmed){
            tvStatus.text = context.getString(R.string.report_item_alarm_no)
            tvStatus.setTextColor(context.resources.getColor(R.color.red_mmc))
        }else{
            tvStatus.text = context.getString(R.string.report_item_alarm_ok)
            tvStatus.setTextColor(context.resources.getColor(R.color.black_light_text))
        }
    }
}

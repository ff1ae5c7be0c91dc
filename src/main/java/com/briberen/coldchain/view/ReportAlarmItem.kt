/*
 * Fills the alarm table of a report inside a given view group: a header row of labels, then up to
 * seven data rows, one per alarm in list order. init finds the alarm_item container and labels its
 * header row through initTitle. It then tags the seven row views 0 to 6 and passes each alarm,
 * with its list index, to initSub. The first alarm is drawn as the expected-range row, and later
 * alarms are numbered by their index.
 */
package com.briberen.coldchain.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.briberen.coldchain.R
import com.briberen.coldchain.model.DBTemperatureAlarm
import com.briberen.coldchain.utils.MCDate
import com.briberen.coldchain.utils.MCUtils

/**
 * Reads strings and colors through context; viewGroup must contain the alarm_item layout with rows
 * sub_0 to sub_7.
 */
class ReportAlarmItem(private val context: Context, private val viewGroup: ViewGroup) {

    fun init(alarmList: MutableList<DBTemperatureAlarm>) {
        val alarItem: View = viewGroup.findViewById(R.id.alarm_item)
        val sub_0: View = alarItem.findViewById(R.id.sub_0)
        initTitle(sub_0)
        val sub_1: View = alarItem.findViewById(R.id.sub_1)
        // Each row's tag is its zero-based data position, one less than the digit in its id, so
        // sub_1 gets 0 and sub_7 gets 6.
        sub_1.tag = 0
        val sub_2: View = alarItem.findViewById(R.id.sub_2)
        sub_2.tag = 1
        val sub_3: View = alarItem.findViewById(R.id.sub_3)
        sub_3.tag = 2
        val sub_4: View = alarItem.findViewById(R.id.sub_4)
        sub_4.tag = 3
        val sub_5: View = alarItem.findViewById(R.id.sub_5)
        sub_5.tag = 4
        val sub_6: View = alarItem.findViewById(R.id.sub_6)
        sub_6.tag = 5
        val sub_7: View = alarItem.findViewById(R.id.sub_7)
        sub_7.tag = 6

        // The when only covers indexes 0 to 6, so an eighth or later alarm matches no branch and
        // is not drawn. With an empty list, only the header row is filled.
        for (i in 0 until alarmList.size) {
            when (i) {
                0 -> initSub(sub_1, i, alarmList[i])
                1 -> initSub(sub_2, i, alarmList[i])
                2 -> initSub(sub_3, i, alarmList[i])
                3 -> initSub(sub_4, i, alarmList[i])
                4 -> initSub(sub_5, i, alarmList[i])
                5 -> initSub(sub_6, i, alarmList[i])
                6 -> initSub(sub_7, i, alarmList[i])
            }
        }
    }

    /**
     * Writes one alarm into the seven text views of a row. Index 0 has different rules for the
     * label, threshold and first-time columns.
     */
    private fun initSub(subView: View, index: Int, alarm: DBTemperatureAlarm) {
        val txAlarm = subView.findViewById<TextView>(R.id.tv_alarm)
        val txRange = subView.findViewById<TextView>(R.id.tv_range)
        val txThreshold = subView.findViewById<TextView>(R.id.tv_threshold)
        val txDuration = subView.findViewById<TextView>(R.id.tv_duration)
        val txCount = subView.findViewById<TextView>(R.id.tv_count)
        val txTime = subView.findViewById<TextView>(R.id.tv_time)
        val txStatus = subView.findViewById<TextView>(R.id.tv_status)
        // Row 0 is labelled with the expected-range string and has no threshold, so it shows "-"
        // there.
        if (index == 0) {
            txAlarm.text = context.getString(R.string.report_item_hope_range)
            txThreshold.text = "-"
        } else {
            txAlarm.text = index.toString()
            // The threshold is divided by 60 before being passed to minutesToHM, so 3600 becomes
            // 60. The duration below is scaled the same way but formatted with minutesToTime.
            txThreshold.text = MCUtils.minutesToHM(context, alarm.alarmThreshold / 60)
        }
        txRange.text = alarm.tempRange
        txDuration.text = MCUtils.minutesToTime(context, alarm.alarmDuration / 60)
        txCount.text = alarm.alarmCount.toString()
        val time = alarm.alarmFirstTime
        // A first time of 0 is treated as unset and shows "-". Row 0 also always shows "-" here,
        // whatever its time.
        if (time != 0L && index != 0) {
            txTime.text = MCDate.secondToLocal(time)
        } else txTime.text = "-"
        // When the alarm fired, the row shows the report_item_alarm_no string in red_mmc.
        // Otherwise it shows report_item_alarm_ok in black_light_text.
        if (alarm.isAlarmed) {
            txStatus.text = context.getString(R.string.report_item_alarm_no)
            txStatus.setTextColor(context.resources.getColor(R.color.red_mmc))
        } else {
            txStatus.text = context.getString(R.string.report_item_alarm_ok)
            txStatus.setTextColor(context.resources.getColor(R.color.black_light_text))
        }
    }


    /**
     * Fills the header row with column labels, using the same seven view ids as the data rows so
     * the columns line up.
     */
    private fun initTitle(subView: View) {
        val txAlarm = subView.findViewById<TextView>(R.id.tv_alarm)
        val txRange = subView.findViewById<TextView>(R.id.tv_range)
        val txThreshold = subView.findViewById<TextView>(R.id.tv_threshold)
        val txDuration = subView.findViewById<TextView>(R.id.tv_duration)
        val txCount = subView.findViewById<TextView>(R.id.tv_count)
        val txTime = subView.findViewById<TextView>(R.id.tv_time)
        val txStatus = subView.findViewById<TextView>(R.id.tv_status)
        txAlarm.text = context.getString(R.string.report_item_alarm_sub)
        txRange.text = context.getString(R.string.report_item_alarm_range)
        txThreshold.text = context.getString(R.string.report_item_alarm_threshold)
        txDuration.text = context.getString(R.string.report_item_alarm_duration)
        txCount.text = context.getString(R.string.report_item_alarm_count)
        txTime.text = context.getString(R.string.report_item_alarm_time)
        txStatus.text = context.getString(R.string.report_item_alarm_status)
    }

}

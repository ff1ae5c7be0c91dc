/*
 * Sets the alarm status icons of a report. The temperature icon is always shown, while the
 * humidity icon and label appear only when the device reports humidity.
 */
package com.briberen.coldchain.view

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.briberen.coldchain.R

/**
 * Needs only the view group, because it sets images and visibility but no strings.
 */
class ReportStatusItem(private val viewGroup: ViewGroup) {
    /**
     * isAlarm picks the temperature icon and isHumAlarm the humidity icon. hasHumidity decides
     * whether the humidity icon and label are visible.
     */
    fun init(isAlarm: Boolean, hasHumidity: Boolean, isHumAlarm: Boolean) {
        val imageView_alarm = viewGroup.findViewById<ImageView>(R.id.iv_alarm_status)
        if (isAlarm) {
            imageView_alarm.setImageResource(R.mipmap.alarm)
        } else {
            imageView_alarm.setImageResource(R.mipmap.alarm_ok)
        }

        val imageView_alarm_hum = viewGroup.findViewById<ImageView>(R.id.iv_alarm_status_hum)
        val textView_humidity = viewGroup.findViewById<TextView>(R.id.tv_humidity)
        // The humidity icon is chosen even when hasHumidity is false. It is then hidden, so its
        // image only matters when humidity is present.
        if (isHumAlarm) {
            imageView_alarm_hum.setImageResource(R.mipmap.alarm)
        } else {
            imageView_alarm_hum.setImageResource(R.mipmap.alarm_ok)
        }
        // Both branches set visibility explicitly, so calling init again with a different
        // hasHumidity shows or hides the humidity parts correctly.
        if (hasHumidity) {
            imageView_alarm_hum.visibility = View.VISIBLE
            textView_humidity.visibility = View.VISIBLE
        } else {
            imageView_alarm_hum.visibility = View.GONE
            textView_humidity.visibility = View.GONE
        }
    }

}

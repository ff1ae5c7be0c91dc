/*
 * Builds summary rows for tag readings from one layout and appends them to the given container.
 * Later, setUploadStatus finds a row by its tag and updates its upload label. Each add method
 * fills the same fields: the MAC as the title, the sample count, max/min, average/MKT, the
 * duration and the humidity values. They differ only in where the alarm states come from:
 * addRecord derives them from the order, while addDirectRecord and addTryRecord receive them from
 * the caller. Each row's view tag is set to the MAC, which is the key setUploadStatus uses, so a
 * row must be added before its status can be set.
 */
package com.briberen.coldchain.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.drake.net.utils.runMain
import com.briberen.coldchain.R
import com.briberen.coldchain.model.ReceiverOrderModel
import com.briberen.coldchain.utils.MCUtils
import com.velviria.mcblelibrary.data.MCMultipleTagsTemperaturesModel

/**
 * Holds the context used for inflating and reading resources, and the container that receives
 * every row and that setUploadStatus searches.
 */
class ReceiveTagRecordItem(private val context:Context, private val viewGroup: ViewGroup) {
    fun addRecord(index: Int, recordData: MCMultipleTagsTemperaturesModel, startTime: Long,
                  endTime: Long, order: ReceiverOrderModel, action:(Int)->Unit){
        // Inflating with attachToRoot false gives the row the container's layout params without
        // adding it yet; the add happens at the end inside runMain.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_receive_tag_record_item,
            viewGroup, false)
        // The MAC tag is the lookup key for setUploadStatus; if two rows share a MAC,
        // findViewWithTag returns whichever matching row it reaches first.
        view.tag    = recordData.mcModel.mac
        val tvTitle = view.findViewById<TextView>(R.id.tv_title)
        val tvCount = view.findViewById<TextView>(R.id.tv_count)
        val tvUp    = view.findViewById<TextView>(R.id.tv_isUpload)
        val tvMaxMin = view.findViewById<TextView>(R.id.tv_max_min)
        val tvAveMKT = view.findViewById<TextView>(R.id.tv_ava_mkt)
        val tvTime   = view.findViewById<TextView>(R.id.tv_time)
        val tvAlarm  = view.findViewById<TextView>(R.id.tv_alarm)
        val tvAlarmHum  = view.findViewById<TextView>(R.id.tv_alarm_hum)
        val tvHumidity  = view.findViewById<TextView>(R.id.tv_humidity)
        val tvHumidityAve  = view.findViewById<TextView>(R.id.tv_humidity_ave)
        tvTitle.text = recordData.mcModel.mac
        tvCount.text = context.getString(R.string.record_count, recordData.temperatureListModel.size)
        tvMaxMin.text = context.getString(R.string.record_max_min, recordData.max, recordData.min)
        tvAveMKT.text = context.getString(R.string.record_mkt, recordData.average, recordData.mkt)
        // The time difference is divided by 60 with integer division before formatting, so a start
        // of 0 and an end of 3599 give 59, and an end earlier than the start gives a negative
        // value.
        tvTime.text   = context.getString(R.string.record_duration, MCUtils.minutesToTime(context,
            (endTime - startTime) / 60))
        // Only an isAbnormal of exactly 1 shows the red alarm text; 0 or any other value shows the
        // green no-alarm text.
        if (order.isAbnormal == 1){
            tvAlarm.text = context.getText(R.string.alarm_yes)
            tvAlarm.setTextColor(context.getColor(R.color.red_mmc))
        }else{
            tvAlarm.text = context.getText(R.string.alarm_not)
            tvAlarm.setTextColor(context.getColor(R.color.green_mmc))
        }

        // A maxHumidity of zero or less counts as a tag without humidity data, so all three
        // humidity fields show their no-data strings instead of numbers.
        if (recordData.maxHumidity > 0){
            tvHumidity.text = context.getString(R.string.record_max_min_hum, recordData.maxHumidity,
                recordData.minHumidity)
            tvHumidityAve.text = context.getString(R.string.record_ave_hum, recordData.aveHumidity)
            // The comparisons are strict: with lowHumidity 30 and highHumidity 70, a max of 75 or
            // a min of 25 gives alarm_hum_yes, while values of exactly 70 and 30 give
            // alarm_hum_not.
            if (recordData.maxHumidity > order.highHumidity || recordData.minHumidity < order.lowHumidity){
                tvAlarmHum.text = context.getString(R.string.alarm_hum_yes)
            }else{
                tvAlarmHum.text = context.getString(R.string.alarm_hum_not)
            }
        }else{
            tvHumidity.text = context.getString(R.string.record_max_min_hum_no)
            tvHumidityAve.text = context.getString(R.string.record_ave_hum_no)
            tvAlarmHum.text = context.getString(R.string.alarm_hum_no)
        }

        // The listener and addView run inside runMain, so attaching to the on-screen container
        // happens on the main thread; the click reports the caller-supplied index, not the row's
        // position in the container.
        runMain {
            view.setOnClickListener {
                action(index)
            }
            viewGroup.addView(view)
        }
    }

    /**
     * Builds the same row as addRecord, but the caller decides the overall and humidity alarm
     * states instead of having them compared against an order, and the click callback takes no
     * index.
     */
    fun addDirectRecord(recordData: MCMultipleTagsTemperaturesModel, startTime: Long,
                        endTime: Long, isAlarm: Boolean, isHumAlarm: Boolean, action:()->Unit){
        val view = LayoutInflater.from(context).inflate(R.layout.layout_receive_tag_record_item,
            viewGroup, false)
        view.tag    = recordData.mcModel.mac
        val tvTitle = view.findViewById<TextView>(R.id.tv_title)
        val tvCount = view.findViewById<TextView>(R.id.tv_count)
        val tvUp    = view.findViewById<TextView>(R.id.tv_isUpload)
        val tvMaxMin = view.findViewById<TextView>(R.id.tv_max_min)
        val tvAveMKT = view.findViewById<TextView>(R.id.tv_ava_mkt)
        val tvTime   = view.findViewById<TextView>(R.id.tv_time)
        val tvAlarm  = view.findViewById<TextView>(R.id.tv_alarm)
        val tvAlarmHum  = view.findViewById<TextView>(R.id.tv_alarm_hum)
        val tvHumidity  = view.findViewById<TextView>(R.id.tv_humidity)
        val tvHumidityAve  = view.findViewById<TextView>(R.id.tv_humidity_ave)
        tvTitle.text = recordData.mcModel.mac
        tvCount.text = context.getString(R.string.record_count, recordData.temperatureListModel.size)
        tvMaxMin.text = context.getString(R.string.record_max_min, recordData.max, recordData.min)
        tvAveMKT.text = context.getString(R.string.record_mkt, recordData.average, recordData.mkt)
        tvTime.text   = context.getString(R.string.record_duration, MCUtils.minutesToTime(context,
            (endTime - startTime) / 60))

        if (recordData.maxHumidity > 0){
            tvHumidity.text = context.getString(R.string.record_max_min_hum, recordData.maxHumidity,
                recordData.minHumidity)
            tvHumidityAve.text = context.getString(R.string.record_ave_hum, recordData.aveHumidity)
            // isHumAlarm only matters when humidity data exists; with maxHumidity at or below zero
            // it is ignored and alarm_hum_no is shown.
            if (isHumAlarm){
                tvAlarmHum.text = context.getString(R.string.alarm_hum_yes)
            }else{
                tvAlarmHum.text = context.getString(R.string.alarm_hum_not)
            }
        }else{
            tvHumidity.text = context.getString(R.string.record_max_min_hum_no)
            tvHumidityAve.text = context.getString(R.string.record_ave_hum_no)
            tvAlarmHum.text = context.getString(R.string.alarm_hum_no)
        }

        if (isAlarm){
            tvAlarm.text = context.getText(R.string.alarm_yes)
            tvAlarm.setTextColor(context.getColor(R.color.red_mmc))
        }else{
            tvAlarm.text = context.getText(R.string.alarm_not)
            tvAlarm.setTextColor(context.getColor(R.color.green_mmc))
        }
        runMain {
            view.setOnClickListener {
                action()
            }
            viewGroup.addView(view)
        }
    }

    /**
     * Identical to addDirectRecord except that the upload label is hidden, so setUploadStatus can
     * still change its text for this row but it stays invisible.
     */
    fun addTryRecord(recordData: MCMultipleTagsTemperaturesModel, startTime: Long,
                        endTime: Long, isAlarm: Boolean, isHumAlarm: Boolean, action:()->Unit){
        val view = LayoutInflater.from(context).inflate(R.layout.layout_receive_tag_record_item,
            viewGroup, false)
        view.tag    = recordData.mcModel.mac
        val tvTitle = view.findViewById<TextView>(R.id.tv_title)
        val tvCount = view.findViewById<TextView>(R.id.tv_count)
        val tvUp    = view.findViewById<TextView>(R.id.tv_isUpload)
        tvUp.visibility = View.GONE
        val tvMaxMin = view.findViewById<TextView>(R.id.tv_max_min)
        val tvAveMKT = view.findViewById<TextView>(R.id.tv_ava_mkt)
        val tvTime   = view.findViewById<TextView>(R.id.tv_time)
        val tvAlarm  = view.findViewById<TextView>(R.id.tv_alarm)
        val tvAlarmHum  = view.findViewById<TextView>(R.id.tv_alarm_hum)
        val tvHumidity  = view.findViewById<TextView>(R.id.tv_humidity)
        val tvHumidityAve  = view.findViewById<TextView>(R.id.tv_humidity_ave)
        tvTitle.text = recordData.mcModel.mac
        tvCount.text = context.getString(R.string.record_count, recordData.temperatureListModel.size)
        tvMaxMin.text = context.getString(R.string.record_max_min, recordData.max, recordData.min)
        tvAveMKT.text = context.getString(R.string.record_mkt, recordData.average, recordData.mkt)
        tvTime.text   = context.getString(R.string.record_duration, MCUtils.minutesToTime(context,
            (endTime - startTime) / 60))

        if (recordData.maxHumidity > 0){
            tvHumidity.text = context.getString(R.string.record_max_min_hum, recordData.maxHumidity,
                recordData.minHumidity)
            tvHumidityAve.text = context.getString(R.string.record_ave_hum, recordData.aveHumidity)
            if (isHumAlarm){
                tvAlarmHum.text = context.getString(R.string.alarm_hum_yes)
            }else{
                tvAlarmHum.text = context.getString(R.string.alarm_hum_not)
            }
        }else{
            tvHumidity.text = context.getString(R.string.record_max_min_hum_no)
            tvHumidityAve.text = context.getString(R.string.record_ave_hum_no)
            tvAlarmHum.text = context.getString(R.string.alarm_hum_no)
        }

        if (isAlarm){
            tvAlarm.text = context.getText(R.string.alarm_yes)
            tvAlarm.setTextColor(context.getColor(R.color.red_mmc))
        }else{
            tvAlarm.text = context.getText(R.string.alarm_not)
            tvAlarm.setTextColor(context.getColor(R.color.green_mmc))
        }
        runMain {
            view.setOnClickListener {
                action()
            }
            viewGroup.addView(view)
        }
    }

    /**
     * Finds the row whose tag equals viewTag (the MAC set by an add method) and restyles its
     * upload label; if no row carries that tag, findViewWithTag returns null and the chained
     * findViewById throws.
     */
    fun setUploadStatus(viewTag: String, isUpload: Int){
        val tvUp = viewGroup.findViewWithTag<ViewGroup>(viewTag).findViewById<TextView>(R.id.tv_isUpload)
        // 1 = uploaded, 2 = upload failed, anything else = still uploading
        when(isUpload){
            1->{
                tvUp.text = context.getString(R.string.temp_upload_success)
                tvUp.setTextColor(context.getColor(R.color.green_mmc))
            }
            2->{
                tvUp.text = context.getString(R.string.temp_upload_not)
                tvUp.setTextColor(context.getColor(R.color.red_mmc))
            }
            else ->{
                tvUp.text = context.getString(R.string.temp_uploading)
                tvUp.setTextColor(context.getColor(R.color.black_light_text))
            }
        }
    }

}

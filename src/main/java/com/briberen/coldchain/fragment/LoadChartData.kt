/*
 * Fills a ChartFragment's charts from the database. It loads the temperature row by the order's
 * tempsId, decodes the samples, alarms and humidity alarm into the fragment's fields, and builds
 * chart options. Only the drawing is switched to the main thread. The Bundle supplies nothing but
 * the try-mode flag.
 */
package com.briberen.coldchain.fragment

import android.os.Bundle
import com.briberen.coldchain.R
import com.briberen.coldchain.model.DBHumidityAlarm
import com.briberen.coldchain.model.DBTemperatureAlarm
import com.briberen.coldchain.utils.JsonUtil
import com.briberen.coldchain.view.MCChartView
import com.velviria.mcblelibrary.data.MCTemperatureModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromByteArray
import kotlinx.serialization.protobuf.ProtoBuf

/**
 * 读取运单的温度、告警和湿度告警，生成图表配置后在主线程绘制
 */
internal suspend fun Bundle.loadChartData(fragment: ChartFragment) {
    // tempsId is the key DBReceiveOrder.create gave this row.
    val temperature = fragment.db.getTemperature(fragment.order.tempsId)
    // These decoders mirror the encoders in DBReceiveOrder.create. A mismatch in type or format
    // fails here.
    fragment.tempList = ProtoBuf.decodeFromByteArray<List<MCTemperatureModel>>(temperature.temperatureList)
    fragment.alarmList = ProtoBuf.decodeFromByteArray<List<DBTemperatureAlarm>>(temperature.alarmList)
    fragment.humAlarm = temperature.humAlarmJson?.let { JsonUtil.json.decodeFromString<DBHumidityAlarm>(it) }
    // The fields above are already set even if the fragment has lost its context. In that case
    // nothing is drawn.
    val context = fragment.context ?: return
    val order = fragment.order
    // Only the value 1019 chooses the try chart, which is built without the alarm list. A missing
    // key reads as 0 and gets the normal chart.
    val options = if (getInt("TRY_MODE_RECEIVE", 0) == 1019) {
        MCChartView.initTryChartOptions(context, order, fragment.tempList)
    } else {
        MCChartView.initChartOptions(context, order, fragment.tempList, fragment.alarmList)
    }
    // This uses the same test as create: a maximum humidity above 0 means the tag has humidity
    // data. Otherwise no humidity chart is passed.
    val humOptions = if (order.maxHum > 0) {
        MCChartView.initHumidityChartOptions(context, fragment.tempList, order.expMinHum, order.expMaxHum)
    } else null
    val title = context.getString(R.string.report_item_mac, order.mac)
    // Options are built on the caller's dispatcher, and only drawCharts runs on Main.
    withContext(Dispatchers.Main) { fragment.drawCharts(title, options, humOptions) }
}

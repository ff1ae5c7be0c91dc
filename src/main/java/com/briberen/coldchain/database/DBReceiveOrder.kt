/*
 * Builds a received-order row from a direct-receive registration and the first tag read, and
 * writes it together with its temperature data. create fills every constructor field and attaches
 * a DBTemperature to a private field that Room and Parcel both skip. save then inserts the order
 * and, if one is attached, that temperature row. The two rows share tempsId, formed as
 * "{mac}_{saveTime}". An order loaded from the database or read back from a parcel carries no
 * temperature, so save writes only the order row.
 */
package com.briberen.coldchain.database

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.briberen.coldchain.model.DBHumidityAlarm
import com.briberen.coldchain.model.DBTemperatureAlarm
import com.briberen.coldchain.model.ReceiveDirectRegisterModel
import com.briberen.coldchain.model.ReceiverOrderModel
import com.briberen.coldchain.utils.JsonUtil
import com.velviria.mcblelibrary.data.MCMultipleTagsTemperaturesModel
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.encodeToByteArray
import kotlinx.serialization.encodeToString
import kotlinx.serialization.protobuf.ProtoBuf

/**
 * Description:本地收货记录，温湿度数据按 tempsId 存在 temperaturesTable
 * 追溯模式的记录 orderNum 含 "_mmcTry996"，不在收货记录列表中
 */
@Parcelize
@Entity(tableName = "receiveOrderTable")
data class DBReceiveOrder(
    val orderNum: String,
    val orderId: Long,
    val goodsName: String,
    val goodsType: String,
    val mac: String,
    val secNum: String,
    val trayNumber: String,
    val companyName: String,
    val companyAddress: String,
    val contactName: String,
    val contactPhone: String,
    val startTime: Long,
    val endTime: Long,
    /** 秒 */
    val recordInterval: Long,
    val recordCount: Long,
    /** 秒 */
    val recordDuration: Long,
    /** 分钟 */
    val recordDelay: Int,
    val maxTemp: Double,
    val minTemp: Double,
    val expMax: Double,
    val expMin: Double,
    val average: Double,
    val mkt: Double,
    val maxHum: Double,
    val minHum: Double,
    val expMaxHum: Double,
    val expMinHum: Double,
    val aveHum: Double,
    val tempsId: String,
    val saveTime: Long,
    val isAlarm: Boolean,
    val isHumidityAlarm: Boolean,
    val tagVersion: String,
    val firmware: String,
    val battery: Double,
    /** 0 未上传，1 上传成功，2 上传失败 */
    val isUpload: Int
) : Parcelable {
    /**
     * Declared in the body, so it takes no part in the data class's equals, hashCode or copy. The
     * value 0 lets Room generate the key on insert, and an order read from a parcel comes back
     * with 0.
     */
    @PrimaryKey(autoGenerate = true)
    @IgnoredOnParcel
    var id: Long = 0

    /** create 生成的温湿度数据，save 时一并入库 */
    @Ignore
    @IgnoredOnParcel
    private var temperature: DBTemperature? = null

    /**
     * Inserts the order first and then, only when create attached one, its temperature row. Both
     * inserts run on the calling coroutine's context.
     */
    suspend fun save() {
        val db = DBUtil.getInstance()
        db.insertReceiveOrder(listOf(this))
        temperature?.let { db.insertTemperatureList(listOf(it)) }
    }

    companion object {
        /**
         * 直接收货：由注册参数和读取到的第一个标签生成记录，温度列表以 protobuf、告警列表以 protobuf、
         * 湿度告警以 json 存入 DBTemperature
         */
        fun create(
            reg: ReceiveDirectRegisterModel,
            tags: List<MCMultipleTagsTemperaturesModel>,
            saveTime: Long
        ): DBReceiveOrder {
            // Only the first tag is used and any others are ignored. An empty list throws
            // NoSuchElementException.
            val tag = tags.first()
            val temps = tag.temperatureListModel
            // This becomes recordInterval and also drives the alarm computation and
            // recordDuration.
            val interval = tag.mcModel.intervalSecond().toLong()
            // reg.content must hold a JSON Content, or this throws SerializationException. Unknown
            // keys are skipped.
            val triggers = JsonUtil.json.decodeFromString<ReceiverOrderModel.Content>(reg.content).triggers
            val alarms = DBTemperatureAlarm.init(temps, triggers, interval)
            // Tags without humidity report 0.0 as their maximum, so they get no humidity alarm,
            // and isHumidityAlarm is then false.
            val humAlarm = if (tag.maxHumidity > 0) {
                DBHumidityAlarm.init(temps, reg.highHumidity, reg.lowHumidity, interval)
            } else null
            // Two saves of the same tag with the same saveTime produce the same tempsId.
            val tempsId = "${tag.mcModel.mac}_$saveTime"
            // Arguments are positional, in constructor order. An empty temperature list gives a
            // start and end time of 0. For example, 120 samples at 60 s give recordDuration 7200.
            // secNum is empty and isUpload starts at 0.
            val order = DBReceiveOrder(
                reg.number, reg.orderId, reg.goodType, reg.good_type, tag.mcModel.mac, "", reg.traynumber,
                reg.clientId, reg.companyAddress, reg.contactId, reg.contactNumber,
                temps.firstOrNull()?.time ?: 0, temps.lastOrNull()?.time ?: 0,
                interval, temps.size.toLong(), temps.size * interval, tag.mcModel.delayMinute(),
                tag.max, tag.min, reg.highTemp, reg.lowTemp, tag.average, tag.mkt,
                tag.maxHumidity, tag.minHumidity, reg.highHumidity, reg.lowHumidity, tag.aveHumidity,
                tempsId, saveTime,
                alarms.any { it.isAlarmed },
                humAlarm?.let { it.high.isAlarmed || it.low.isAlarmed } ?: false,
                reg.modelNum, tag.firmware, tag.mcModel.battery, 0
            )
            // Encodings must match what LoadChartData decodes: protobuf for samples and alarms,
            // and JSON (or null) for the humidity alarm.
            order.temperature = DBTemperature(
                tempsId,
                saveTime,
                ProtoBuf.encodeToByteArray(temps),
                ProtoBuf.encodeToByteArray(alarms),
                humAlarm?.let { JsonUtil.json.encodeToString(it) }
            )
            // Nothing is stored yet. The caller must call save.
            return order
        }
    }
}

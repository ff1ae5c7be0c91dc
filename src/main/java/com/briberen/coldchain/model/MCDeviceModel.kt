/*
 * Holds one cold-chain tag's scan results and passes them between Android components through
 * Parcel or kotlinx serialization. The companion init functions build it from an MCBroadcastModel,
 * optionally adding MCTagInfoModel data, and log the result. Helper methods turn stored step
 * counts into minutes and seconds and format readings for display. Equality uses the MAC address
 * alone.
 */
package com.briberen.coldchain.model

import android.os.Parcel
import android.os.Parcelable
import com.briberen.coldchain.utils.MCLog
import com.velviria.mcblelibrary.data.MCBroadcastModel
import com.velviria.mcblelibrary.data.MCTagInfoModel
import kotlinx.serialization.Serializable
import java.util.Locale

@Serializable
data class MCDeviceModel(
    val mac: String,
    val name: String,
    val rssi: Int,
    val temperature: Double,
    val battery: Double,
    val maxTemperature: Double,
    val minTemperature: Double,
    val recordCount: Int,
    val recordInterval: Int,
    val recordDelay: Int,
    val status: Int,
    var version: String = "",
    var voltage: String = "",
    var day: Int = 0,
    var firmware: String = "",
    var reason: String = ""
) : Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them, so changing the order on either
     * side breaks the other. Null strings become "".
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "")

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<MCDeviceModel> {
            override fun createFromParcel(parcel: Parcel): MCDeviceModel {
                return MCDeviceModel(parcel)
            }

            override fun newArray(size: Int): Array<MCDeviceModel?> {
                return arrayOfNulls(size)
            }
        }

        // A null tagInfo voltage becomes "" and a null day becomes -1. The log call writes every
        // built model at error level.
        fun init(
            broadcast: MCBroadcastModel,
            tagInfo: MCTagInfoModel,
            firmware: String,
            reason: String
        ) = MCDeviceModel(
            broadcast.mac,
            broadcast.name,
            broadcast.rssi,
            broadcast.temperature,
            broadcast.battery,
            broadcast.maxTemperature,
            broadcast.minTemperature,
            broadcast.recordCount,
            broadcast.recordInterval,
            broadcast.recordDelay,
            broadcast.status,
            broadcast.version.toDisplayName(),
            tagInfo.voltage?.toString() ?: "",
            tagInfo.day ?: -1,
            firmware, reason
        ).apply {
            MCLog.e("MCManager", this.toString())
        }

        // Without tag info, voltage is "", day is -1 and firmware keeps its default "".
        fun init(
            broadcast: MCBroadcastModel,
            reason: String
        ) = MCDeviceModel(
            broadcast.mac,
            broadcast.name,
            broadcast.rssi,
            broadcast.temperature,
            broadcast.battery,
            broadcast.maxTemperature,
            broadcast.minTemperature,
            broadcast.recordCount,
            broadcast.recordInterval,
            broadcast.recordDelay,
            broadcast.status,
            broadcast.version.toDisplayName(),
            voltage = "",
            day = -1,
            reason = reason
        ).apply {
            MCLog.e("MCManager", this.toString())
        }
    }

    // recordInterval counts 30-second steps
    fun intervalMinute(): String = String.format("%.1f", recordInterval * 30.0 / 60.0)

    fun intervalToMinute(): Double =
        String.format(Locale.ROOT, "%.1f", (recordInterval * 30.0 / 60.0)).toDouble()

    /**
     * Each step is 30 seconds, so 4 steps gives 120.0.
     */
    fun intervalSecond(): Double = recordInterval * 30.0

    // recordDelay counts 5-minute steps
    fun delayMinute(): Int = recordDelay * 5

    /**
     * For example, recordDelay 2 gives 10 minutes, which is 600 seconds.
     */
    fun delaySecond(): Int = recordDelay * 5 * 60

    /**
     * Formats with the default locale, so some locales show a comma separator.
     */
    fun getTemperatureString(): String = String.format("%.1f", temperature)

    /**
     * Rounds to a whole number, so 87.6 shows as "88".
     */
    fun getBatteryString(): String = String.format("%.0f", battery)

    /**
     * Two scans of the same tag compare equal even when their readings differ, so sets and lists
     * keep one entry per device.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as MCDeviceModel
        return mac == other.mac
    }

    /**
     * Hashes only mac, which keeps it consistent with equals.
     */
    override fun hashCode(): Int {
        return mac.hashCode()
    }

    /**
     * The labels are Chinese, and this is the text the init functions log. Interval and delay are
     * shown through the minute helpers.
     */
    override fun toString(): String {
        return "$mac 名称: $name 型号: $version 信号 $rssi 电量: $battery 温度:${
            String.format(
                "%.1f",
                temperature
            )
        } 最高: $maxTemperature 最低: $minTemperature 天数:$day 电压: $voltage 总数: $recordCount 状态: $status" +
                " 间隔: ${intervalMinute()}分钟 延迟:${delayMinute()}分钟 固件: $firmware"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order must match the Parcel constructor's read order field for field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mac)
        parcel.writeString(name)
        parcel.writeInt(rssi)
        parcel.writeDouble(temperature)
        parcel.writeDouble(battery)
        parcel.writeDouble(maxTemperature)
        parcel.writeDouble(minTemperature)
        parcel.writeInt(recordCount)
        parcel.writeInt(recordInterval)
        parcel.writeInt(recordDelay)
        parcel.writeInt(status)
        parcel.writeString(version)
        parcel.writeString(voltage)
        parcel.writeInt(day)
        parcel.writeString(firmware)
        parcel.writeString(reason)
    }
}

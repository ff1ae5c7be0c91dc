/*
 * Holds one decoded tag broadcast: identity, live readings, record settings and status. It turns
 * raw record counts into minutes or seconds and readings into display text. Equality and hashing
 * use only the MAC. Parceling is written by hand, so the write order and the CREATOR read order
 * must stay in step.
 */
package com.velviria.mcblelibrary.data

import android.os.Parcel
import android.os.Parcelable
import com.velviria.mcblelibrary.utils.MCTextUtil
import kotlinx.serialization.Serializable
import java.util.Locale

@Serializable
data class MCBroadcastModel(
    val mac: String,                    // 设备MAC
    var name: String,                   // 设备名称
    var modelNum: String = "",          // 设备型号
    val rssi: Int,                      // 信号强度
    val temperature: Double,            // 当前温度
    val battery: Double,                // 当前电量
    val maxTemperature: Double,         // 最高温度
    val minTemperature: Double,         // 最低温度
    val tagTime: Int = 0,               // 标签当前时间，时间戳，单位秒
    val humidity: Double,               // 当前湿度
    val recordCount: Int,               // 记录总数
    var recordInterval: Int,            // 记录间隔
    var recordDelay: Int,               // 记录延迟
    val status: Int,                    // 标签状态
    var version: MCEnum.TagVersion,     // 标签版本
    var voltage: String = "",           // 当前电压
    var softVersion: String = "",       // 固件版本
) : Parcelable {

    /**
     * 获取记录间隔，返回是分钟
     */
    fun intervalMinute(): String {
        // recordInterval counts 30-second units, so 5 gives 150 s, shown as "2.5". The default
        // locale is used, so the decimal separator may be a comma.
        return String.format("%.1f", recordInterval * 30.0 / 60.0)
    }

    /**
     * Gives the same rounded minutes as a number: 3 gives 90 s, which is 1.5.
     */
    fun intervalToMinute(): Double {
        // 固定区域格式，保证小数点可被解析
        return String.format(Locale.ROOT, "%.1f", recordInterval * 30.0 / 60.0).toDouble()
    }

    /**
     * Gives the interval in seconds with no rounding: 5 gives 150.0.
     */
    fun intervalSecond(): Double {
        return recordInterval * 30.0
    }

    /**
     * 获取记录延迟，返回是分钟
     */
    fun delayMinute(): Int {
        // recordDelay counts 5-minute units, so 3 gives 15 minutes.
        return recordDelay * 5
    }

    /**
     * Gives the delay in seconds: 3 gives 3 × 5 × 60 = 900.
     */
    fun delaySecond(): Int {
        return recordDelay * 5 * 60
    }

    /**
     * Rounds to one decimal using the default locale, so 23.46 shows as "23.5".
     */
    val temperatureString: String
        get() = String.format("%.1f", temperature)

    /**
     * 获取电量
     */
    val batteryString: String
        get() = String.format("%.0f", battery)

    /**
     * Two models are equal when their MACs match, even if their readings differ. Collections
     * therefore treat fresh broadcasts from one device as the same entry.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MCBroadcastModel

        if (mac != other.mac) return false

        return true
    }

    /**
     * Hashes only the MAC, which keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int {
        return mac.hashCode()
    }

    override fun toString(): String {
        val builder = StringBuilder()
        // tagTime is in seconds. Multiplying by 1000L gives milliseconds as a Long, which avoids
        // Int overflow.
        builder.append(mac).append(" 名称: ").append(name)
            .append(" 型号: ").append(version.toDisplayName())
            .append(" 信号 ").append(rssi)
            .append(" 电量: ").append(battery)
            .append(" 温度:").append(String.format("%.1f", temperature)).append(" 最高: ").append(maxTemperature)
            .append(" 最低: ").append(minTemperature)
            .append(" 湿度: ").append(humidity)
            .append(" 总数: ").append(recordCount)
            .append(" 状态: ").append(status)
            .append(" 间隔: ").append(intervalMinute()).append("分钟 延迟:").append(delayMinute())
            .append("分钟 电压: ").append(voltage)
            .append(", 时间: ").append(tagTime).append(' ').append(MCTextUtil.formatLocalTime(tagTime * 1000L))
        return builder.toString()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in constructor order, and createFromParcel reads them back in that same
     * order. Reordering or adding a field in only one place corrupts every value after it. The
     * version is stored by its enum name.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mac)
        parcel.writeString(name)
        parcel.writeString(modelNum)
        parcel.writeInt(rssi)
        parcel.writeDouble(temperature)
        parcel.writeDouble(battery)
        parcel.writeDouble(maxTemperature)
        parcel.writeDouble(minTemperature)
        parcel.writeInt(tagTime)
        parcel.writeDouble(humidity)
        parcel.writeInt(recordCount)
        parcel.writeInt(recordInterval)
        parcel.writeInt(recordDelay)
        parcel.writeInt(status)
        parcel.writeString(version.name)
        parcel.writeString(voltage)
        parcel.writeString(softVersion)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MCBroadcastModel> = object : Parcelable.Creator<MCBroadcastModel> {
            // Each `!!` throws if a string slot reads back as null. valueOf throws
            // IllegalArgumentException if the stored version name is not a TagVersion constant.
            override fun createFromParcel(source: Parcel): MCBroadcastModel {
                return MCBroadcastModel(
                    source.readString()!!, // mac
                    source.readString()!!, // name
                    source.readString()!!, // modelNum
                    source.readInt(), // rssi
                    source.readDouble(), // temperature
                    source.readDouble(), // battery
                    source.readDouble(), // maxTemperature
                    source.readDouble(), // minTemperature
                    source.readInt(), // tagTime
                    source.readDouble(), // humidity
                    source.readInt(), // recordCount
                    source.readInt(), // recordInterval
                    source.readInt(), // recordDelay
                    source.readInt(), // status
                    MCEnum.TagVersion.valueOf(source.readString()!!), // version
                    source.readString()!!, // voltage
                    source.readString()!! // softVersion
                )
            }

            // Returns an array of nulls of the requested size, as Parcelable.Creator requires.
            override fun newArray(size: Int): Array<MCBroadcastModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}

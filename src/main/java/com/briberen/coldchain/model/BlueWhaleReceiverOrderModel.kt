/*
 * An order record for a receiver device that can be built from JSON and passed between Android
 * components. kotlinx.serialization maps the snake_case keys to properties. writeToParcel and
 * CREATOR hand-code the Parcel form. CREATOR reads values by position in exactly the order
 * writeToParcel writes them, and passes them in primary-constructor order.
 */
package com.briberen.coldchain.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.jvm.JvmField

/**
 * battery has no default, so the JSON must contain battery_level. Each missing limit key falls
 * back to -100.0, and each missing string key falls back to an empty string.
 */
@Serializable
data class BlueWhaleReceiverOrderModel(
    /**
     * 订单号
     */
    var number: String = "",
    @SerialName("model_num") var modelNum: String? = null,
    /**
     * 固件版本号
     */
    @SerialName("software_rev") var softwareRev: String = "",
    @SerialName("order_id") var orderId: Int = 0,
    @SerialName("start_time") var startTime: String = "",
    var mac: String = "",
    @SerialName("battery_level") var battery: Double,
    /**
     * 创建时间
     */
    @SerialName("create_time") var createTime: String = "",
    @SerialName("good_type") var goodTypeName: String = "",
    @SerialName("good_type_third") var probeGoodTypeName: String = "",
    @SerialName("good_type_hum") var humTypeName: String = "",
    @SerialName("high_temp") var highTempLimit: Double = -100.0,
    @SerialName("low_temp") var lowTempLimit: Double = -100.0,
    @SerialName("high_hum") var highHumLimit: Double = -100.0,
    @SerialName("low_hum") var lowHumLimit: Double = -100.0,
    @SerialName("third_high_temp") var highProbeLimit: Double = -100.0,
    @SerialName("third_low_temp") var lowProbeLimit: Double = -100.0,
    /**
     * 发送的经纬度信息。
     */
    @SerialName("send_coordinate") var sendGPS: String = "",
    /**
     * 是否为当前进行中的订单
     */
    @SerialName("is_current") var isCurrent: Boolean = false,
) : Parcelable {

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(number)
        // modelNum is the only nullable property. writeString accepts null, and CREATOR reads it
        // back without !!.
        dest.writeString(modelNum)
        dest.writeString(softwareRev)
        dest.writeInt(orderId)
        dest.writeString(startTime)
        dest.writeString(mac)
        dest.writeDouble(battery)
        dest.writeString(createTime)
        dest.writeString(goodTypeName)
        dest.writeString(probeGoodTypeName)
        dest.writeString(humTypeName)
        dest.writeDouble(highTempLimit)
        dest.writeDouble(lowTempLimit)
        dest.writeDouble(highHumLimit)
        dest.writeDouble(lowHumLimit)
        dest.writeDouble(highProbeLimit)
        dest.writeDouble(lowProbeLimit)
        dest.writeString(sendGPS)
        // The Boolean is stored as an Int, 1 or 0, and CREATOR turns any nonzero value back into
        // true.
        dest.writeInt(if (isCurrent) 1 else 0)

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BlueWhaleReceiverOrderModel> =
            object : Parcelable.Creator<BlueWhaleReceiverOrderModel> {
                override fun createFromParcel(source: Parcel): BlueWhaleReceiverOrderModel {
                    // A new property needs its write and read at the same position in both lists,
                    // otherwise every later read comes back shifted or mistyped.
                    return BlueWhaleReceiverOrderModel(
                        source.readString()!!,
                        source.readString(),
                        source.readString()!!,
                        source.readInt(),
                        source.readString()!!,
                        source.readString()!!,
                        source.readDouble(),
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readDouble(),
                        source.readDouble(),
                        source.readDouble(),
                        source.readDouble(),
                        source.readDouble(),
                        source.readDouble(),
                        source.readString()!!,
                        source.readInt() != 0,
                    )
                }

                // Used when a typed array of these models is unparceled; the slots start as null.
                override fun newArray(size: Int): Array<BlueWhaleReceiverOrderModel?> {
                    return arrayOfNulls(size)
                }
            }
    }
}

/*
 * Holds one receiver order, with its temperature and humidity limits, device details and alarm
 * triggers, and moves it through both JSON and Android Parcels. kotlinx.serialization maps JSON
 * keys through the SerialName annotations. The Parcel constructors and writeToParcel methods write
 * and read the same fields in one fixed order, with Content and its Trigger list written inline in
 * the middle of the order's fields. expMinTemp and expMaxTemp take the expected range from the
 * first trigger whose type is 0.
 */
package com.briberen.coldchain.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/**
 * Properties without a SerialName, such as number, highestTemp and isAbnormalHum, use the property
 * name itself as the JSON key. Every property has a default, so a key missing from the JSON keeps
 * that default rather than failing.
 */
@Serializable
data class ReceiverOrderModel(
    @SerialName("high_temp")
    var highTemp: Double =0.0,
    var number: String = "",
    @SerialName("contact_id")
    var contactId: String = "",
    @SerialName("lowest_temp")
    var lowestTemp: Double = 0.0,
    @SerialName("low_temp")
    var lowTemp: Double = 0.0,
    @SerialName("high_hum")
    var highHumidity: Double = 0.0,
    @SerialName("low_hum")
    var lowHumidity: Double = 0.0,
    var highestTemp: Double = 0.0,
    @SerialName("contact_number")
    var contactNumber: String = "",
    @SerialName("model_num")
    var modelNum: String? = null,
    @SerialName("software_rev")
    var softwareRev: String = "",
    var content: Content = Content(),
    var version: Int = 0,
    var type: Int = 0,
    var status: Int = 0,
    @SerialName("battery_level")
    var batteryLevel: Double = 0.0,
    @SerialName("good_type")
    var goodType: String = "",
    @SerialName("order_id")
    var orderId: Int = 0,
    @SerialName("start_time")
    var startTime: String = "",
    var delayed: Int = 0,
    var mac: String = "",
    @SerialName("secondnumber")
    var secondNumber: String = "",
    @SerialName("is_current")
    var isCurrent: Boolean = false,
    @SerialName("client_id")
    var clientId: String = "",
    @SerialName("send_coordinate")
    var sendCoordinate: String = "",
    @SerialName("receive_coordinate")
    var receiveCoordinate: String = "",
    @SerialName("traynumber")
    var trayNumber: String = "",
    @SerialName("first_point")
    var firstPoint: Double = 0.0,
    @SerialName("record_interval")
    var recordInterval: Double = 0.0,
    @SerialName("is_abnormal")
    var isAbnormal: Int = 0,
    var isAbnormalHum: Int = 0,
    @SerialName("is_abnormal_online")
    var isAbnormalOnline: Boolean = false,
    @SerialName("real_start_time")
    var realStartTime: String = "",
    @SerialName("create_time")
    var createTime: String = "",
    @SerialName("end_time")
    var endTime: String = "",
    @SerialName("company_address")
    var companyAddress: String = "",
) : Parcelable {
    //最低期望温度
    fun expMinTemp() = content.triggers.first { it.type==0 }.temp1
    // Like expMinTemp, this takes the first trigger with type 0 and throws NoSuchElementException
    // if there is none. For example, with triggers [type 1, type 0 with temp1 2.0 and temp2 8.0],
    // the minimum is 2.0 and the maximum is 8.0.
    fun expMaxTemp() = content.triggers.first { it.type==0 }.temp2

    // The reads must follow writeToParcel's order exactly, because a Parcel has no field names.
    // One slot out of place shifts every later read. modelNum is the only string read without !!,
    // since it is the only nullable one. Booleans come back as any non-zero int.
    constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        Content.CREATOR.createFromParcel(parcel),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readDouble(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    // Adding or moving a property means changing this method and the Parcel constructor in the
    // same position, or unparcelling reads the wrong types.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(highTemp)
        parcel.writeString(number)
        parcel.writeString(contactId)
        parcel.writeDouble(lowestTemp)
        parcel.writeDouble(lowTemp)
        parcel.writeDouble(highHumidity)
        parcel.writeDouble(lowHumidity)
        parcel.writeDouble(highestTemp)
        parcel.writeString(contactNumber)
        parcel.writeString(modelNum)
        parcel.writeString(softwareRev)
        // Content writes no marker of its own, so its trigger count and trigger values sit between
        // softwareRev and version. The constructor reads them back at that same point through
        // Content.CREATOR.
        content.writeToParcel(parcel, flags)
        parcel.writeInt(version)
        parcel.writeInt(type)
        parcel.writeInt(status)
        parcel.writeDouble(batteryLevel)
        parcel.writeString(goodType)
        parcel.writeInt(orderId)
        parcel.writeString(startTime)
        parcel.writeInt(delayed)
        parcel.writeString(mac)
        parcel.writeString(secondNumber)
        // The boolean is stored as 1 or 0 and read back as true for any non-zero value.
        parcel.writeInt(if (isCurrent) 1 else 0)
        parcel.writeString(clientId)
        parcel.writeString(sendCoordinate)
        parcel.writeString(receiveCoordinate)
        parcel.writeString(trayNumber)
        parcel.writeDouble(firstPoint)
        parcel.writeDouble(recordInterval)
        parcel.writeInt(isAbnormal)
        parcel.writeInt(isAbnormalHum)
        parcel.writeInt(if (isAbnormalOnline) 1 else 0)
        parcel.writeString(realStartTime)
        parcel.writeString(createTime)
        parcel.writeString(endTime)
        parcel.writeString(companyAddress)
    }

    // Returns 0 because no file descriptors are written.
    override fun describeContents(): Int {
        return 0
    }

    // Wraps the trigger list so it can be read from the nested "content" JSON object and written
    // to a Parcel as a count followed by that many triggers.
    @Serializable
    data class Content(
        var triggers: List<Trigger> = emptyList()
    ): Parcelable {
        /**
         * Reads the count first, then builds that many Triggers from the following values. A count
         * of 2 consumes two Trigger records, and a count of 0 gives an empty list.
         */
        constructor(parcel: Parcel) : this(mutableListOf<Trigger>().also { list ->
            repeat(parcel.readInt()){
                list.add(Trigger(parcel))
            }
        })

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The size prefix is the only thing that tells the reader how many trigger records
            // follow.
            parcel.writeInt(this.triggers.size)
            this.triggers.forEach {
                it.writeToParcel(parcel,flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The outer Parcel constructor calls this directly to rebuild the nested Content at its
         * position in the stream.
         */
        companion object CREATOR : Parcelable.Creator<Content> {
            override fun createFromParcel(parcel: Parcel): Content {
                return Content(parcel)
            }

            override fun newArray(size: Int): Array<Content?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * None of these properties has a SerialName, so JSON keys match the names here. level
         * defaults to 2 when absent, while every other property defaults to zero.
         */
        @Serializable
        data class Trigger(
            var symbol2: Int = 0,
            var symbol1: Int = 0,
            var type: Int = 0,
            var temp1: Double = 0.0,
            var temp2: Double = 0.0,
            var duration: Int = 0,
            var symbol: Int = 0,
            var temp: Double = 0.0,
            var level: Int = 2,
        ): Parcelable {
            /**
             * Reads the nine values in the same order writeToParcel writes them: four ints and
             * doubles interleaved, ending with level.
             */
            constructor(parcel: Parcel) : this(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readInt()
            )

            override fun describeContents(): Int {
                return 0
            }

            /**
             * The order here must stay in step with the Parcel constructor above.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(symbol2)
                parcel.writeInt(symbol1)
                parcel.writeInt(type)
                parcel.writeDouble(temp1)
                parcel.writeDouble(temp2)
                parcel.writeInt(duration)
                parcel.writeInt(symbol)
                parcel.writeDouble(temp)
                parcel.writeInt(level)
            }

            companion object CREATOR : Parcelable.Creator<Trigger> {
                override fun createFromParcel(parcel: Parcel): Trigger {
                    return Trigger(parcel)
                }

                override fun newArray(size: Int): Array<Trigger?> {
                    return arrayOfNulls(size)
                }
            }

        }
    }

    // Android finds this CREATOR when rebuilding a ReceiverOrderModel from a Parcel. It delegates
    // to the Parcel constructor.
    companion object CREATOR : Parcelable.Creator<ReceiverOrderModel> {
        override fun createFromParcel(parcel: Parcel): ReceiverOrderModel {
            return ReceiverOrderModel(parcel)
        }

        override fun newArray(size: Int): Array<ReceiverOrderModel?> {
            return arrayOfNulls(size)
        }
    }
}

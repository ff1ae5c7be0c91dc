/*
 * Carries a real-time data reply, a result code read from JSON "result" plus a list of
 * RealTimeData, so it can be decoded by kotlinx.serialization and also passed through an Android
 * Parcel. Parcel writing and reading are written by hand and must use the same order: code, item
 * count, then each item.
 */
package com.briberen.coldchain.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BlueWhaleRealTimeDataModel(
    @SerialName("result") val code: Int,
    val datas: List<RealTimeData>
    ): Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(code)
        // The count goes before the items so that createFromParcel knows how many to read back.
        parcel.writeInt(datas.size)
        datas.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BlueWhaleRealTimeDataModel> = Creator()
    }

    class Creator : Parcelable.Creator<BlueWhaleRealTimeDataModel> {
        override fun createFromParcel(parcel: Parcel): BlueWhaleRealTimeDataModel {
            val code = parcel.readInt()
            val size = parcel.readInt()
            val datas = ArrayList<RealTimeData>(size)
            repeat(size) {
                // Each item is rebuilt with RealTimeData's own creator, matching the per-item
                // writeToParcel calls.
                datas.add(parcelableCreator<RealTimeData>().createFromParcel(parcel))
            }
            return BlueWhaleRealTimeDataModel(code, datas)
        }

        override fun newArray(size: Int): Array<BlueWhaleRealTimeDataModel?> {
            return arrayOfNulls(size)
        }
    }
}

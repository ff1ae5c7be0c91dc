/*
 * Builds the serializable order-update payload: init copies id, MAC, start time and battery from a
 * receiver order and adds the given end time and GPS string.
 */
package com.briberen.coldchain.model

import com.dylanc.longan.application
import kotlinx.serialization.Serializable

@Serializable
data class BlueWhaleUpdateOrderJsonModel(
    val orderId: Int,
    val mac: String,
    val startTime: String,
    val endTime: String,
    val receiveOS: Int,
    val receiveCoordinate: String,
    val battery: Double,
    val platform: String,
    val version: String
) {
    companion object {
        fun init(order: BlueWhaleReceiverOrderModel, gps: String, endTime: String): BlueWhaleUpdateOrderJsonModel {
            // receiveOS is always 3 and platform always "m2" here, and the version name is read
            // from the package manager on each call.
            return BlueWhaleUpdateOrderJsonModel(
                order.orderId,
                order.mac,
                order.startTime,
                endTime,
                3,
                gps,
                order.battery,
                "m2",
                application.packageManager.getPackageInfo(application.packageName, 0).versionName
            )
        }
    }
}

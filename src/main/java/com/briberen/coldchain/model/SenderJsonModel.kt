/*
 * Wraps SenderData in a serializable payload whose defaults fill in device details when the object
 * is built: the app's version name and the manufacturer plus model.
 */
package com.briberen.coldchain.model

import android.os.Build
import com.dylanc.longan.application
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * gps and isCurrent are mutable and serialize as sendCoordinate and is_current.
 */
@Serializable
data class SenderJsonModel(
    val data: SenderData,
    @SerialName("sendCoordinate") var gps: String = "0.00000,0.00000",
    val sendOS: Int = 2,
    val version: String = application.packageManager.getPackageInfo(
        application.packageName,
        0
    ).versionName,
    val platform: String = Build.MANUFACTURER + " " + Build.MODEL,
    @SerialName("is_current") var isCurrent: Int = 0,
)

/*
 * Reads device facts for reporting: the ANDROID_ID as a unique ID or an empty string, battery
 * percent, a connection-type label and cell signal strength in dBm. Each reader returns a sentinel
 * instead of throwing when data is missing: -1 for numbers, "Not Connected" or "Unknown" for the
 * network label. The one shared state is lastSignalStrength, written by a phone-state callback on
 * versions before Android R and read by later getSignalValue calls.
 */
package com.briberen.coldchain.utils

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.BatteryManager
import android.os.Build
import android.provider.Settings
import android.telephony.PhoneStateListener
import android.telephony.SignalStrength
import android.telephony.TelephonyManager
import androidx.core.app.ActivityCompat
import com.briberen.coldchain.MCApplication

object DeviceUtil {
    val uniqueID: String
        get() = Settings.Secure.getString(MCApplication.appContext.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()

    // Latest signal reading delivered by the phone state listener before Android R.
    @Volatile
    private var lastSignalStrength = -1

    fun getBatteryLevel(context: Context): Int {
        // Passing a null receiver returns the current sticky battery intent without registering a
        // listener.
        val batteryStatus: Intent? =
                IntentFilter(Intent.ACTION_BATTERY_CHANGED).let { ifilter ->
                    context.registerReceiver(null, ifilter)
                }
        val level: Int = batteryStatus?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) ?: -1
        val scale: Int = batteryStatus?.getIntExtra(BatteryManager.EXTRA_SCALE, -1) ?: -1
        // The percent is level times 100 over scale; for example level 45 with scale 50 gives 4500
        // / 50.0 = 90.
        return if (batteryStatus != null) {
            (level * 100 / scale.toFloat()).toInt()
        } else {
            -1 // 无效数据
        }
    }

    fun getNetworkType(context: Context): String{
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetworkInfo
        return if (activeNetwork != null && activeNetwork.isConnected) {
            // Only Wi-Fi and mobile networks get a label, and among mobile networks only LTE, NR,
            // iDEN, CDMA and HSPA+ do; every other type reads as "Unknown".
            when (activeNetwork.type) {
                ConnectivityManager.TYPE_WIFI -> "WiFi"
                ConnectivityManager.TYPE_MOBILE -> {
                    val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                    when (telephonyManager.networkType) {
                        TelephonyManager.NETWORK_TYPE_LTE -> "4G"
                        TelephonyManager.NETWORK_TYPE_NR -> "5G"
                        TelephonyManager.NETWORK_TYPE_IDEN, TelephonyManager.NETWORK_TYPE_CDMA -> "2G"
                        TelephonyManager.NETWORK_TYPE_HSPAP -> "3G"
                        else -> "Unknown"
                    }
                }
                else -> "Unknown"
            }
        } else {
            "Not Connected"
        }
    }

    fun getSignalValue(context: Context): Int {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        var signalStrength = -1

        // 确保权限
        if (ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            val allCellInfo = telephonyManager.allCellInfo
            // From Android R on, the dBm of the first registered cell is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (allCellInfo != null && allCellInfo.isNotEmpty()) {
                    for (cellInfo in allCellInfo) {
                        if (cellInfo.isRegistered) {
                            val signalStrengthInfo = cellInfo.cellSignalStrength
                            signalStrength = signalStrengthInfo.dbm
                            break // 找到一个就足够了，可以退出循环
                        }
                    }
                }
            } else {
                // The listener is asynchronous and removes itself after its first reading, so this
                // call only refreshes the stored value for a later call.
                telephonyManager.listen(object : PhoneStateListener() {
                    override fun onSignalStrengthsChanged(signalStrengths: SignalStrength) {
                        super.onSignalStrengthsChanged(signalStrengths)
                        // The reading is in ASU and is converted to dBm as 2 * ASU - 113; for
                        // example 15 gives -83.
                        lastSignalStrength = signalStrengths.gsmSignalStrength * 2 - 113
                        telephonyManager.listen(this, PhoneStateListener.LISTEN_NONE)
                    }
                }, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS)
                // This returns the value from an earlier callback, -1 until the first callback
                // arrives, not the reading just requested.
                signalStrength = lastSignalStrength
            }
        }
        return signalStrength
    }


}

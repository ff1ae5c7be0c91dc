// Stands in for HMS Core location (com.huawei.hms.location), which can't be had: the position comes from the system
// properties coldchain.lat and coldchain.lng (degrees) and is delivered once per request on the looper given.
package com.huawei.hms.location

import android.app.Notification
import android.content.Context
import android.location.Location
import android.os.Handler
import android.os.Looper
import com.huawei.hmf.tasks.Task

object LocationServices {
    fun getFusedLocationProviderClient(context: Context) = FusedLocationProviderClient()
    fun getSettingsClient(context: Context) = SettingsClient()
}

class SettingsClient

class LocationRequest {
    var interval = 0L
    var needAddress = false
    var numUpdates = 0
    var priority = 0
    var coordinateType = 0

    companion object {
        const val PRIORITY_HIGH_ACCURACY = 100
    }
}

class LocationResult(val locations: List<Location>)

class LocationAvailability(val isLocationAvailable: Boolean)

abstract class LocationCallback {
    abstract fun onLocationResult(locationResult: LocationResult?)
    abstract fun onLocationAvailability(locationAvailability: LocationAvailability?)
}

class FusedLocationProviderClient {
    private val callbacks = mutableSetOf<LocationCallback>()

    /**
     * The interval, numUpdates and priority of the request are not read, and
     * onLocationAvailability is never called; HMS Core follows these settings and reports changes
     * in availability.
     */
    fun requestLocationUpdates(request: LocationRequest?, callback: LocationCallback?, looper: Looper): Task<Void> {
        if (request == null || callback == null) return Task(IllegalArgumentException("request and callback needed"))
        callbacks += callback
        Handler(looper).post {
            if (callbacks.remove(callback)) callback.onLocationResult(LocationResult(listOf(Location("fused").apply {
                latitude = System.getProperty("coldchain.lat", "31.2304").toDouble()
                longitude = System.getProperty("coldchain.lng", "121.4737").toDouble()
                time = System.currentTimeMillis()
            })))
        }
        return Task()
    }

    fun removeLocationUpdates(callback: LocationCallback?): Task<Void> {
        callbacks -= callback ?: return Task(IllegalArgumentException("callback needed"))
        return Task()
    }

    /**
     * Succeeds without showing the notification, which HMS Core shows for its foreground location
     * service.
     */
    fun enableBackgroundLocation(id: Int, notification: Notification) = Task<Void>()

    fun disableBackgroundLocation() = Task<Void>()
}

/*
 * Gets one high-accuracy position from the HMS fused location service and hands it, or a
 * registration error, to a single caller-supplied block. initHWLocation must run first: it creates
 * the clients, builds the request, stores the block and builds the callback object. Calling any
 * other method earlier throws UninitializedPropertyAccessException from the lateinit client.
 * requestLocationUpdatesWithCallback registers that callback, onLocationResult forwards the last
 * list entry to the block, and removeLocationUpdatesWithCallback unregisters the same object. The
 * background methods switch background mode on and off with a notification.
 */
package com.briberen.coldchain.utils

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.Looper
import com.huawei.hms.location.FusedLocationProviderClient
import com.huawei.hms.location.LocationAvailability
import com.huawei.hms.location.LocationCallback
import com.huawei.hms.location.LocationRequest
import com.huawei.hms.location.LocationResult
import com.huawei.hms.location.LocationServices
import com.huawei.hms.location.SettingsClient

class HWLocationHelper(private val context: Context) {

    private lateinit var fusedLocationProviderClient: FusedLocationProviderClient // 获取位置服务适配器类//用于查询设备当前的位置信息和设备位置更改时的事件通知
    private lateinit var settingsClient // 获取位置设置服务适配类//用于检查设备的位置信息设置。这些设置包含在LocationCallback返回的LocationRequest和LocationSettingsRequest对象中
            : SettingsClient
    private var mLocationRequest: LocationRequest? = null  // 初始化对位置的一些要求
    private var mLocationCallback: LocationCallback? = null // 定位结果回调

    /**
     * One slot shared by both listeners and read at delivery time, so each initHWLocation call
     * sends later results and errors to the newest block.
     */
    private var callback: ((location: Location?, error: Exception?) -> Unit)? = null

    fun initHWLocation(
        block: (location: Location?, error: Exception?) -> Unit
    ) {
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)
        settingsClient = LocationServices.getSettingsClient(context)
        // 手动定位请求，定位请求信息封装
        mLocationRequest =
            LocationRequest().apply {
                interval = 1000 //定位时间间隔
                needAddress = false //是否显示城市地址 HMS Core定位服务支持经纬度与城市地址转换
                numUpdates = 1 //执行一次
                priority =
                    LocationRequest.PRIORITY_HIGH_ACCURACY // 记得开定位权限和GPS权限
                coordinateType = 0
            }
        this.callback = block
        // The callback object is built only on the first init and reused afterwards, so removal
        // targets the registered instance; it reaches the caller through the callback field rather
        // than capturing block.
        if (mLocationCallback == null) {
            mLocationCallback = object : LocationCallback() {
                override fun onLocationResult(locationResult: LocationResult?) {
                    // A null result is dropped without calling the block, so the caller hears
                    // nothing rather than getting an error.
                    if (locationResult == null) {
                        return
                    }
                    val locations = locationResult.locations
                    if (locations.isNotEmpty()) {
                        // Takes the last list entry, e.g. index 2 when three locations arrive; an
                        // empty list also leaves the block uncalled.
                        val location = locations[locations.size - 1]
                        callback?.invoke(location, null)
                        MCLog.e(
                            aTAG,
                            "华为定位成功:${location.longitude} , ${location.latitude} " +
                                    ", ${location.accuracy}"
                        )
                    }
                }

                // Availability changes are only logged and never reach the block.
                override fun onLocationAvailability(locationAvailability: LocationAvailability?) {
                    if (locationAvailability != null) {
                        val flag = locationAvailability.isLocationAvailable
                        MCLog.e(aTAG, "onLocationAvailability isLocationAvailable:$flag")
                    }
                }
            }
        }
    }

    /**
     * Lint's permission warning is silenced and no check is made here, so location permission must
     * already be granted before this call.
     */
    @SuppressLint("MissingPermission")
    fun requestLocationUpdatesWithCallback() {
        // Results are delivered on the main looper, so onLocationResult and the block run on the
        // main thread; a failed registration calls the block with a null location and the
        // exception.
        fusedLocationProviderClient.requestLocationUpdates(
            mLocationRequest,
            mLocationCallback,
            Looper.getMainLooper()
        )
            .addOnSuccessListener { MCLog.e(aTAG, "requestLocationUpdatesWithCallback onSuccess") }
            .addOnFailureListener { e: Exception ->
                callback?.invoke(null, e)
                MCLog.e(aTAG, "requestLocationUpdatesWithCallback onFailure:" + e.message)
            }
    }

    fun removeLocationUpdatesWithCallback() {
        // The try only catches synchronous throws, such as the lateinit client before init;
        // asynchronous removal failures go to the failure listener, and neither path notifies the
        // block.
        try {
            fusedLocationProviderClient.removeLocationUpdates(mLocationCallback)
                .addOnSuccessListener {
                    MCLog.e(
                        aTAG,
                        "removeLocationUpdatesWithCallback onSuccess"
                    )
                }
                .addOnFailureListener { e: Exception ->
                    MCLog.e(
                        aTAG,
                        "removeLocationUpdatesWithCallback onFailure:" + e.message
                    )
                }
        } catch (e: Exception) {
            MCLog.e(aTAG, "removeLocationUpdatesWithCallback exception:" + e.message)
        }
    }

    fun enableBackgroundLocation() {
        // 1 is the notification id passed with the notification from NotificationUtil; failures
        // are only logged.
        fusedLocationProviderClient.enableBackgroundLocation(
            1,
            NotificationUtil.getNotification(context)
        )
            .addOnSuccessListener { MCLog.i(aTAG, "enableBackgroundLocation onSuccess") }
            .addOnFailureListener { e: Exception -> MCLog.e(aTAG, "enableBackgroundLocation onFailure:" + e.message) }
    }

    /**
     * Unlike removal this has no try, so calling it before initHWLocation throws.
     */
    fun disableBackgroundLocation() {
        fusedLocationProviderClient.disableBackgroundLocation()
            .addOnSuccessListener { MCLog.e(aTAG, "disableBackgroundLocation onSuccess") }
            .addOnFailureListener { e: Exception -> MCLog.e(aTAG, "disableBackgroundLocation onFailure:" + e.message) }
    }

    companion object {
        private const val aTAG = "HWLocationHelper"
    }
}

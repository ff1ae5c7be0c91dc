/*
 * Runs a foreground Android service that periodically scans for BLE tags through MCManager, keeps
 * readings whose MAC is in a whitelist, and publishes them with gateway status and GPS to MQTT. An
 * exact alarm fires AlarmReceiver every SCAN_INTERVAL; the receiver reaches the running service
 * through its binder to start a scan and re-arm the alarm. The scan callback collects items into
 * mcArrayLst and calls publishToMqtt when the scan finishes. The mqttReady flag gates publishing:
 * MQTT failures cancel the alarm and stop scanning, and a successful connect re-arms it. Companion
 * LiveData objects expose scan, GPS and MQTT state to observers in the process.
 */
package com.briberen.coldchain.service

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.os.PowerManager

import androidx.core.app.NotificationCompat
import androidx.lifecycle.MutableLiveData

import com.aliyun.alink.linksdk.channel.core.persistent.mqtt.MqttConfigure
import com.briberen.coldchain.R
import com.briberen.coldchain.model.GatewayPublishModel
import com.briberen.coldchain.mqtt.MqttManager
import com.briberen.coldchain.utils.DeviceUtil
import com.briberen.coldchain.utils.HWLocationHelper
import com.briberen.coldchain.utils.JsonUtil
import com.briberen.coldchain.utils.MCLog
import com.briberen.coldchain.utils.MCUtils
import com.briberen.coldchain.utils.SPUtil
import com.velviria.mcblelibrary.MCManager
import com.velviria.mcblelibrary.callback.MCScanCallback
import com.velviria.mcblelibrary.data.MCBroadcastModel

import kotlinx.serialization.encodeToString

class GatewayService : Service() {

    companion object {
        const val TAG = "GatewayService"
        const val CHANNEL_ID = "GatewayServiceChannel"

        // 扫描间隔 2分钟 120000
        const val SCAN_INTERVAL = 120000L

        // 当前扫描的MC设备
        val mcLiveData = MutableLiveData<GatewayMmcItem>()

        // 扫描是否开始 / 当前扫描已经完成的MC设备
        val scanStartedLiveData = MutableLiveData<Boolean>()
        val scanFinishedLiveData = MutableLiveData<List<GatewayMmcItem>>()

        // 当前GPS位置
        val gpsLiveData = MutableLiveData<Location>()

        // MQTT是否准备成功
        val mqttReadyLiveData = MutableLiveData<Boolean>()

        // 接收到更新UI的请求
        val refreshListLiveData = MutableLiveData<Boolean>()

    }

    private lateinit var mqttManager: MqttManager
    /**
     * Set true only by a successful connect callback and false on connect failure; publishToMqtt
     * checks it before sending anything.
     */
    private var mqttReady = false


    // 2分钟后进行下一次扫描
    private val alarmIntent: PendingIntent by lazy {
        val intent = Intent(this, AlarmReceiver::class.java)
        // Because the value is lazy, setAlarm and every cancel call use this one PendingIntent, so
        // setting an alarm replaces the pending one and cancel removes it.
        PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    }
    private val alarmManager: AlarmManager by lazy {
        getSystemService(Context.ALARM_SERVICE) as AlarmManager
    }

    /**
     * Schedules a single exact wakeup 120000 ms (two minutes) from now that may fire in Doze; it
     * does not repeat, so each firing must call setAlarm again to keep the cycle going.
     */
    fun setAlarm() {
        alarmManager.setExactAndAllowWhileIdle(
            AlarmManager.RTC_WAKEUP,
            System.currentTimeMillis() + SCAN_INTERVAL,
            alarmIntent
        )
    }

    class AlarmReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // peekService returns a binder only if the service is already bound; if it is null,
            // the block is skipped, nothing scans or re-arms, and the cycle stops.
            val binder =
                peekService(context, Intent(context, GatewayService::class.java)) as? LocalBinder
            MCLog.e(TAG, "网关收到Alarm广播唤醒扫描")
            binder?.service?.run {
                startRepeatScan()
                setAlarm()
            }
        }
    }

    // 保证前台服务运行过程中, 屏幕锁屏依旧可用
    private val wakeLock: PowerManager.WakeLock by lazy {
        val pm = getSystemService(POWER_SERVICE) as PowerManager
        // A partial wake lock keeps the CPU running while the screen is off during a scan.
        pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Mc::GatewayServiceWakeLock")
    }

    // 华为GPS
    private val hwLocationHelper: HWLocationHelper by lazy { HWLocationHelper(this) }
    private var gpsString: String = ""
    /**
     * Null locations are ignored and the previous gpsString stays; otherwise it becomes
     * "longitude,latitude", for example "121.47,31.23".
     */
    private val locationCallback: (Location?, Exception?) -> Unit = { location, error ->
        location?.let {
            gpsString = "${it.longitude},${it.latitude}"
            gpsLiveData.postValue(it)
        }
    }

    private val mcManager = MCManager.getInstance()
    /**
     * Accumulates readings across scans until a publish succeeds, so one tag can appear several
     * times, once per matching broadcast.
     */
    private val mcArrayLst: ArrayList<GatewayMmcItem> = ArrayList()
    /**
     * While this list is empty, no broadcast is recorded and publishToMqtt returns early.
     */
    private val whiteMacList: ArrayList<String> = ArrayList()

    inner class LocalBinder : Binder() {
        val service: GatewayService
            get() = this@GatewayService
    }

    override fun onBind(p0: Intent?): IBinder {
        MCLog.e(TAG, "网关服务: onBind")
        return LocalBinder()
    }

    override fun onCreate() {
        super.onCreate()
        createNotificationChannel()
        // The channel is created first, because on Android O and later the foreground notification
        // needs an existing channel.
        startForeground(1, getNotification())
        hwLocationHelper.initHWLocation(locationCallback)
        startMqtt()
        // The first scan only happens when this alarm fires, two minutes after creation.
        setAlarm()
    }

    private fun getNotification(): Notification {
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle(getString(R.string.gateway_tip_title))
            .setContentText(getString(R.string.gateway_tip_content))
            .setSmallIcon(R.drawable.ic_launcher_foreground)
            .build()
    }

    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val serviceChannel = NotificationChannel(
                CHANNEL_ID,
                getString(R.string.gateway),
                NotificationManager.IMPORTANCE_DEFAULT
            )
            val manager = getSystemService(NotificationManager::class.java)
            manager.createNotificationChannel(serviceChannel)
        }
    }

    private var scanCallback: MCScanCallback = object : MCScanCallback {
        override fun onScanStarted(success: Boolean) {
            scanStartedLiveData.postValue(success)
        }

        override fun onLeScanning(mmcBroadcast: MCBroadcastModel) {
            if (whiteMacList.contains(mmcBroadcast.mac)) {
                // The time is in seconds since the epoch, from currentTimeMillis divided by 1000.
                val item = GatewayMmcItem(
                    mmcBroadcast.mac,
                    mmcBroadcast.temperature,
                    System.currentTimeMillis() / 1000,
                    mmcBroadcast.rssi,
                    mmcBroadcast.battery.toInt(),
                    mmcBroadcast.tagTime
                )
                mcArrayLst.add(item)
                mcLiveData.postValue(item)
            }
        }

        override fun onLeScanFinished(mmcBroadcastList: MutableList<MCBroadcastModel>) {
            // The library's own result list is ignored; only the whitelisted readings gathered in
            // onLeScanning are reported and published.
            scanFinishedLiveData.postValue(mcArrayLst)
            MCLog.e(TAG, "后台服务扫描结束")
            publishToMqtt()
        }
    }

    fun startRepeatScan() {
        MCLog.e(TAG, "网关服务开启定时扫描")
        mcManager.startScan(scanCallback)
        hwLocationHelper.requestLocationUpdatesWithCallback()
        if (!wakeLock.isHeld) {
            // The timeout releases the lock after SCAN_INTERVAL even if stopRepeatScan is never
            // called. The isHeld check avoids stacking acquisitions, so the single release in
            // stopRepeatScan is enough.
            wakeLock.acquire(SCAN_INTERVAL)
        }
    }

    fun stopRepeatScan() {
        mcManager.stopScan()
        hwLocationHelper.removeLocationUpdatesWithCallback()
        if (wakeLock.isHeld) {
            wakeLock.release()
        }
    }

    fun updateWhiteList(list: List<String>) {
        // The new list replaces the old one, so only MACs in the latest list are matched.
        whiteMacList.clear()
        whiteMacList.addAll(list)
    }

    fun updateGps(gps: String) {
        // The next non-null location callback overwrites this value.
        gpsString = gps
    }

    fun startMqtt() {
        // Assigns the lateinit field that mqttCallback, publishToMqtt and onDestroy all use.
        mqttManager = MqttManager(this)
        mqttCallback()
    }

    private fun mqttCallback() {
        val initCallback = { success: Boolean ->
            if (success) {
                MCLog.e(TAG, "mqtt初始化成功")
            } else {
                // An init failure halts the whole cycle: scanning stops and the pending alarm is
                // cancelled.
                MCLog.e(TAG, "mqtt初始化失败")
                mqttReadyLiveData.postValue(false)
                stopRepeatScan()
                alarmManager.cancel(alarmIntent)
            }
        }

        val connectCallback = { success: Boolean ->
            if (success) {
                MCLog.e(TAG, "mqtt连接成功")
                mqttReadyLiveData.postValue(true)
                mqttReady = true
                // 重新安排下一次扫描 (连接断开后扫描周期可能已停止)
                setAlarm()

                // 连接成功后, 如果当前有扫描任务, 重置它
                if (MCManager.isScaning()) {
                    stopRepeatScan()
                    // Waits 1000 ms after stopping before starting a fresh scan, so a scan already
                    // in progress begins again under the new connection.
                    MCUtils.delayTimeRun(1000L) {
                        startRepeatScan()
                    }
                }

                // 连接MQTT成功后, 尝试订阅消息
                mqttManager.subscribe { success ->
                    MCLog.e(TAG, "订阅 $success")
                }
            } else {
                MCLog.e(TAG, "mqtt连接失败")
                mqttReadyLiveData.postValue(false)
                mqttReady = false
                // The alarm is left set here; on the next scan, publishToMqtt sees mqttReady false
                // and cancels it.
                stopRepeatScan()
            }
        }

        val notifyCallback = { connectId: String, topic: String, message: String ->
            MCLog.e(
                TAG,
                "connectId = $connectId topic = $topic message = $message"
            )
            if (topic.contains("get")) {
                MCLog.e(TAG, "收到网关消息 $topic $message")
                // 通知UI刷新 网关下设备的信息
                refreshListLiveData.postValue(true)
            }
        }
        mqttManager.initWithCallback(initCallback, connectCallback, notifyCallback)
    }

    private fun publishToMqtt() {
        // When MQTT is not ready, the readings are kept, and the scan cycle halts until a
        // successful connect calls setAlarm again.
        if (!mqttReady) {
            MCLog.e(TAG, "MQTT没有Ready成")
            mqttReadyLiveData.postValue(false)

            // 清除上次闹钟任务
            alarmManager.cancel(alarmIntent)
            // 退出扫描任务
            stopRepeatScan()
            return
        }

        // With nothing collected, no message is sent, but the alarm keeps running.
        if (mcArrayLst.isEmpty()) return

        val tagList = mcArrayLst.map {
            GatewayPublishModel.TagItem(
                it.mac,
                it.temperature,
                it.time,
                it.rssi,
                it.battery,
                it.tagTime
            )
        }

        val model = GatewayPublishModel(
            mqttManager.getDeviceName, DeviceUtil.getBatteryLevel(this),
            DeviceUtil.getNetworkType(this),
            DeviceUtil.getSignalValue(this),
            gpsString, 0, SPUtil(this).getString("gatewayName", MCUtils.getGatewayDeviceName()),
            tagList
        )

        val message = JsonUtil.json.encodeToString(model)
        mqttManager.publish(message) { success ->
            if (success) {
                MCLog.e(TAG, "MQTT消息上传成功")
                // The list is cleared only on success; after a failure, the readings are resent
                // together with the next scan's batch.
                mcArrayLst.clear()
            } else {
                MCLog.e(TAG, "MQTT消息上传失败")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        MCLog.e("网关服务", "==========网关停止========")
        // The alarm is cancelled first so that no further wakeups target this instance.
        alarmManager.cancel(alarmIntent)
        stopRepeatScan()
        mqttManager.deInit()
        MqttConfigure.pingSender?.stop()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // With START_STICKY, the system recreates the service after killing it, and onCreate then
        // re-initialises MQTT and the alarm.
        return START_STICKY
    }

    /**
     * One whitelisted tag reading captured during a scan and later mapped field by field to
     * GatewayPublishModel.TagItem.
     */
    data class GatewayMmcItem(
        var mac: String = "",
        var temperature: Double = 0.0,
        val time: Long = 0L,
        val rssi: Int = 0,
        val battery: Int = 0,
        val tagTime: Int = 0
    )
}

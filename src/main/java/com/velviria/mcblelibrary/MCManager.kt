package com.velviria.mcblelibrary

import android.app.Application
import android.os.Handler
import android.os.Looper
import com.velviria.fastble.BleManager
import com.velviria.fastble.data.BleDevice
import com.velviria.fastble.data.BleScanState
import com.velviria.fastble.scan.BleScanRuleConfig
import com.velviria.mcblelibrary.callback.MCConnectCallback
import com.velviria.mcblelibrary.callback.MCReadMultipleTemperatureListCallback
import com.velviria.mcblelibrary.callback.MCReadTagInfoCallback
import com.velviria.mcblelibrary.callback.MCReadTemperatureListCallback
import com.velviria.mcblelibrary.callback.MCScanCallback
import com.velviria.mcblelibrary.callback.MCWriteConfigCallback
import com.velviria.mcblelibrary.data.MCBleException
import com.velviria.mcblelibrary.data.MCBroadcastModel
import com.velviria.mcblelibrary.data.MCControlModel
import com.velviria.mcblelibrary.data.MCEnum
import com.velviria.mcblelibrary.data.MCMultipleTagsTemperaturesModel
import com.velviria.mcblelibrary.data.MCTagInfoModel
import com.velviria.mcblelibrary.data.MCTemperatureLimitModel
import com.velviria.mcblelibrary.data.MCTemperatureModel
import com.velviria.mcblelibrary.utils.MCCountDownTimer
import com.velviria.mcblelibrary.utils.MCLog
import com.velviria.mcblelibrary.utils.MCTextUtil
import java.util.UUID
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

/**
 * Description: 入口类,对外接口
 */
object MCManager {

    const val TAG = "MCManager"

    /**
     * All state lives in this singleton, so only one tag operation can be tracked at a time.
     */
    internal var bleManager: BleManager = BleManager.getInstance()

    private var scanDuration = 0L
    /**
     * Entries are keyed by raw MAC, while mcBroadcastList is keyed by the MC id from mac2McId.
     * Lookups convert with mcIdToMac.
     */
    internal var bleDeviceList: MutableList<BleDevice> = ArrayList()
    var mcBroadcastList: MutableList<MCBroadcastModel> = ArrayList()
    var mcStatus = MCEnum.MCManagerStatus.NORMAL
    private var currentTag: String? = null
    internal var currentBleDevice: BleDevice? = null
    internal lateinit var readTemperatureListCallBack: MCReadTemperatureListCallback
    internal var bleStartTime = 0L
    internal var bleEndTime = 0L
    private var bleRecordTime = 0L
    internal var systemCurrentTime = 0L
    /**
     * Set by startFFF3Notify; reading it earlier throws UninitializedPropertyAccessException.
     * currentTagFFF2 is likewise unset until one of the FFF2 reads succeeds.
     */
    internal lateinit var temperatureModelList: ArrayList<MCTemperatureModel>
    internal lateinit var currentTagFFF2: MCControlModel
    internal var isAutoDisConnect = false
    /**
     * Created in init, so init must run before any connection.
     */
    internal lateinit var temperatureReadingTimer: MCCountDownTimer
    internal var cacheFirmware = ""
    /**
     * 初始化
     *
     * @param application Application
     * @param scanDuration 扫描超时时间
     * @param isDebug Boolean 调试模式 true
     */
    fun init(application: Application, scanDuration: Long, isDebug: Boolean = true) {
        // Up to 2 reconnects 5000 ms apart, with 10000 ms limits for connecting and for each
        // operation.
        bleManager.init(application)
        bleManager
            .enableLog(isDebug)
            .setReConnectCount(2, 5000)
            .setConnectOverTime(10000)
            .setOperateTimeout(10000)

        this.scanDuration = scanDuration
        val scanRuleConfig = BleScanRuleConfig.Builder()
            .setServiceUuids(arrayOf(UUID.fromString(MCConst.BLE_SEV_UUID_1809)))
            .setAutoConnect(false)
            .setScanTimeOut(scanDuration)
            .build()
        // init, initTagScan and initLJScan each replace the scan rule; the last call wins.
        bleManager.initScanRule(scanRuleConfig)

        // Runs 60 s in 1 s ticks and bounds a history read through its finish handler.
        temperatureReadingTimer = MCCountDownTimer(60 * 1000L, 1000L)
    }

    /**
     * 初始化 测试标签时使用
     *
     * @param scanDuration 扫描超时时间
     */
    fun initTagScan(scanDuration: Long) {
        val scanRuleConfig = BleScanRuleConfig.Builder()
            .setServiceUuids(arrayOf(UUID.fromString(MCConst.BLE_SEV_UUID_1809)))
            .setAutoConnect(false)
            .setScanTimeOut(scanDuration)
            .build()
        bleManager.initScanRule(scanRuleConfig)
    }

    /**
     * 初始化 按设备名 U606 扫描标签时使用
     *
     * @param scanDuration 扫描超时时间
     */
    fun initLJScan(scanDuration: Long) {
        val scanRuleConfig = BleScanRuleConfig.Builder()
            .setServiceUuids(null)
            .setDeviceName(true, "U606")
            .setAutoConnect(false)
            .setScanTimeOut(scanDuration)
            .build()
        bleManager.initScanRule(scanRuleConfig)
    }

    /**
     * 是否正在扫描
     */
    fun isScaning(): Boolean = mcStatus == MCEnum.MCManagerStatus.SCAN

    /**
     * 开启蓝牙
     */
    fun enableBluetooth() {
        bleManager.enableBluetooth()
    }

    /**
     * 关闭蓝牙
     */
    fun disableBluetooth() {
        bleManager.disableBluetooth()
    }


    /**
     * 开始扫描
     *
     * @param callback
     */
    fun startScan(callback: MCScanCallback) {
        mcBroadcastList.clear()
        bleDeviceList.clear()

        bleManager.scan(MCManagerScanCallback(callback))
    }

    /**
     * 停止扫描
     */
    fun stopScan() {
        // Cancels if either the library or this manager records a scan as running.
        if (bleManager.scanSate == BleScanState.STATE_SCANNING) {
            bleManager.cancelScan()
        }
        if (mcStatus == MCEnum.MCManagerStatus.SCAN) {
            bleManager.cancelScan()
            setBleStatus(MCEnum.MCManagerStatus.NORMAL)
        }
    }

    /**
     * 断开连接
     *
     * @param mcId
     */
    fun disConnect(mcId: String) {
        // An id not in bleDeviceList disconnects every device rather than none.
        val device = bleDeviceList.find { it.mac == MCTextUtil.mcIdToMac(mcId) }

        if (device == null) {
            MCLog.e(TAG, "disConnect: 断开连接失败 $mcId 未连接,断开全部避免异常")
            bleManager.disconnectAllDevice()
            setBleStatus(MCEnum.MCManagerStatus.NORMAL)
            currentBleDevice = null
        } else {
            bleManager.disconnect(device)
            setBleStatus(MCEnum.MCManagerStatus.NORMAL)
            currentBleDevice = null
        }
    }

    /**
     * 断开连接
     *
     * @param bleDevice
     */
    fun disConnect(bleDevice: BleDevice?) {
        if (bleDevice == null) {
            setBleStatus(MCEnum.MCManagerStatus.NORMAL)
            currentBleDevice = null
            MCLog.e(TAG, "disConnect: 断开连接失败,未连接")
            return
        }
        bleManager.disconnect(bleDevice)
        currentBleDevice = null
        setBleStatus(MCEnum.MCManagerStatus.NORMAL)
    }

    /**
     * 断开所有连接
     */
    fun disAllConnect() {
        setBleStatus(MCEnum.MCManagerStatus.NORMAL)
        bleManager.disconnectAllDevice()
        currentBleDevice = null
    }

    /**
     * 销毁释放内存
     */

    fun destory() {
        setBleStatus(MCEnum.MCManagerStatus.NORMAL)
        bleManager.disconnectAllDevice()
        currentBleDevice = null
        bleManager.destroy()
    }

    /**
     * 读取标签信息
     *
     * @param mcId
     * @param disconnect
     * @param callback
     */
    fun readTagInfo(
        mcId: String, disconnect: Boolean, callback: MCReadTagInfoCallback
    ) {
        // isAutoDisConnect is one shared flag, so a later call overwrites it for any sequence
        // still running.
        isAutoDisConnect = disconnect

        val mcModel = mcBroadcastList.find { it.mac == mcId }
        val bleDevice = bleDeviceList.find { it.mac == MCTextUtil.mcIdToMac(mcId) }
        if (mcModel == null || bleDevice == null) {
            MCLog.e(TAG, "startConnect: (2.秒测工具类回调) 蓝牙未扫描到对应标签,无法连接")
            callback.onReadFail(mcId, MCBleException(MCBleException.BLE_ERROR_CODE_NOT_FOUND, "$mcId 蓝牙未扫描到对应标签"))
            return
        }

        val readCallback = MCManagerReadTagInfoConnectCallback(callback, Ref.IntRef(), mcModel, bleDevice)
        generalConnect(mcModel, bleDevice, readCallback)
    }

    /**
     * 设置蓝牙状态
     *
     * @param status
     * @param currentMAC
     */
    internal fun setBleStatus(status: MCEnum.MCManagerStatus, currentMAC: String? = null) {
        mcStatus = status
        currentTag = currentMAC
    }

    /**
     * 读温度上下限 FFF5
     */
    internal fun readTemperatureLimit(
        mcModel: MCBroadcastModel,
        bleDevice: BleDevice,
        tagInfo: MCTagInfoModel,
        callback: MCReadTagInfoCallback
    ) {
        bleManager.read(
            bleDevice,
            MCConst.BLE_SEV_UUID_FFF0,
            MCConst.BLE_CHA_UUID_FFF5,
            MCManagerReadTemperatureLimitCallback(callback, mcModel, bleDevice, tagInfo))
    }


    /**
     * 读 FFF2 记录间隔
     */
    internal fun readFFF2(
        mcModel: MCBroadcastModel,
        bleDevice: BleDevice,
        tagInfo: MCTagInfoModel,
        limit: MCTemperatureLimitModel?,
        callback: MCReadTagInfoCallback
    ) {

        bleManager.read(
            bleDevice,
            MCConst.BLE_SEV_UUID_FFF0,
            MCConst.BLE_CHA_UUID_FFF2,
            FFF2ReadCallback(callback, mcModel, bleDevice, tagInfo, limit))
    }

    /**
     * 读固件版本,完成标签信息读取
     */
    internal fun readFirmwareVer(
        mcModel: MCBroadcastModel,
        bleDevice: BleDevice,
        tagInfo: MCTagInfoModel,
        limit: MCTemperatureLimitModel?,
        control: MCControlModel,
        callback: MCReadTagInfoCallback
    ) {
        bleManager.read(bleDevice,
            MCConst.BLE_SEV_UUID_180A,
            MCConst.BLE_CHA_UUID_2A26,
            FirmwareVerReadCallback(callback, mcModel, tagInfo, limit, control, bleDevice))

    }

    /**
     * 通用的连接标签,无论连接还是连接中都会走回调
     *
     * @param mcModel 设备信息 广播数据
     * @param bleDevice 设备信息 蓝牙原始数据
     * @param callback 连接回调
     */
    internal fun generalConnect(
        mcModel: MCBroadcastModel, bleDevice: BleDevice, callback: MCConnectCallback
    ) {
        when {
            //正在扫描
            mcStatus == MCEnum.MCManagerStatus.SCAN -> {
                // stopScan resets the status to NORMAL before the new connection starts.
                stopScan()
                MCLog.e(TAG, "generalConnect: 正在扫描中,先终止扫描再连接")
                startedConnect(mcModel, bleDevice, callback)
            }

            //连接状态
            mcStatus == MCEnum.MCManagerStatus.CONNECT -> {
                // The link is reused only while the status is CONNECT and currentTag matches. The
                // existing GATT is passed with a fixed status of 1 rather than one reported by a
                // new connection.
                if ((currentTag ?: "") == mcModel.mac) {
                    currentBleDevice = bleDevice
                    MCLog.e(TAG, "generalConnect: 已连接上,不需要二次连接,直接操作")
                    callback.onConnectSuccess(
                        mcModel, bleDevice, bleManager.getBluetoothGatt(bleDevice), 1
                    )
                } else {
                    MCLog.e(TAG, "generalConnect: 连接非同一标签,先断开,再连接")
                    // Only one tag's state is kept, in currentTag and currentBleDevice, so a
                    // different tag forces a full disconnect first.
                    disAllConnect()
                    startedConnect(mcModel, bleDevice, callback)
                }
            }

            //空闲状态 未连接
            else -> {
                MCLog.e(TAG, "generalConnect: ${mcModel.mac} 闲置状态,准备连接")
                startedConnect(mcModel, bleDevice, callback)
            }

        }
    }

    /**
     * 已经启动的 连接
     *
     * @param mcModel 设备信息 广播数据
     * @param bleDevice 设备信息 蓝牙原始数据
     * @param callback 连接回调
     */
    private fun startedConnect(
        mcModel: MCBroadcastModel, bleDevice: BleDevice, callback: MCConnectCallback
    ) {
        delayTimeRun(100, MCManagerReadingTimerRestart)
        // Finish handler for the connection phase: a connect that is not done in time fails.
        temperatureReadingTimer.onFinish = MCManagerConnectTimeout(callback, mcModel)
        bleManager.connect(bleDevice, MCManagerStartedConnectGattCallback(callback, mcModel))
    }

    /**
     * 读取温度历史记录
     *
     * @param mcId MC标签的唯一标识码
     * @param startTime 开始时间戳 单位毫秒
     * @param endTime 结束时间戳 单位毫秒
     * @param disconnect 是否自动断开
     * @param callback 读取温度列表回调
     */
    fun readTemperatureList(
        mcId: String,
        startTime: Long,
        endTime: Long,
        disconnect: Boolean,
        callback: MCReadTemperatureListCallback
    ) {
        isAutoDisConnect = disconnect
        readTemperatureListCallBack = callback
        bleStartTime = startTime
        bleEndTime = endTime
        bleRecordTime = 0
        systemCurrentTime = System.currentTimeMillis()

        val mcModel = mcBroadcastList.find { it.mac == mcId }
        val bleDevice = bleDeviceList.find { it.mac == MCTextUtil.mcIdToMac(mcId) }
        currentBleDevice = bleDevice
        if (mcModel == null || bleDevice == null) {
            MCLog.e(TAG, "startConnect: (2.秒测工具类回调) 蓝牙未扫描到对应标签,无法连接")
            callback.onReadFail(mcId, MCBleException(MCBleException.BLE_ERROR_CODE_NOT_FOUND, "$mcId 蓝牙未扫描到对应标签"))
            return
        }
        val readCallback = MCManagerReadTemperatureListConnectCallback(callback, startTime, endTime, Ref.IntRef(), mcModel, bleDevice)
        generalConnect(mcModel, bleDevice, readCallback)
    }


    /**
     * 写 FFFA 信息
     *
     * @param mcModel
     * @param bleDevice
     * @param startTime
     * @param endTime
     */
    internal fun writeFFFA(
        mcModel: MCBroadcastModel, bleDevice: BleDevice, mtu: Int, startTime: Long, endTime: Long
    ) {
        MCLog.d(TAG, "setMTU: (2.秒测工具类回调) STEP: 2 247")
        val fffaData = MCDataParsing.fffaToData(mtu)
        bleManager.write(bleDevice,
            MCConst.BLE_SEV_UUID_FFF0,
            MCConst.BLE_CHA_UUID_FFFA,
            fffaData,
            MCManagerWriteFFFACallback(fffaData, mcModel, bleDevice, mtu, startTime, endTime))
    }

    /**
     * 设置 MTU
     *
     * @param mcModel
     * @param bleDevice
     * @param startTime
     * @param endTime
     */
    internal fun setMTU(
        mcModel: MCBroadcastModel, bleDevice: BleDevice, mtu: Int, startTime: Long, endTime: Long
    ) {
        MCLog.d(TAG, "setMTU: (2.秒测工具类回调) STEP: 2.设置MTU: 247")
        bleManager.setMtu(bleDevice, mtu, MCManagerSetMTUCallback(mcModel, bleDevice, startTime, endTime))
    }

    /**
     * 读取 FFF1 记录下标
     *
     * @param mcModel
     * @param bleDevice
     * @param startTIme
     * @param endTime
     */
    internal fun readFFF1(
        mcModel: MCBroadcastModel, bleDevice: BleDevice, startTIme: Long, endTime: Long
    ) {

        bleManager.read(bleDevice,
            MCConst.BLE_SEV_UUID_FFF0,
            MCConst.BLE_CHA_UUID_FFF1,
            FFF1ReadCallback(mcModel, bleDevice, startTIme, endTime))
    }

    /**
     * 读取 FFF2 记录间隔,按 FFF1 的下标生成 FFF4
     *
     * @param mcModel
     * @param bleDevice
     * @param f1Model
     * @param startTIme
     * @param endTime
     */
    internal fun readFFF2(
        mcModel: MCBroadcastModel,
        bleDevice: BleDevice,
        f1Model: MCFFF1Model,
        startTIme: Long,
        endTime: Long
    ) {

        bleManager.read(bleDevice,
            MCConst.BLE_SEV_UUID_FFF0,
            MCConst.BLE_CHA_UUID_FFF2,
            FFF2TimestampReadCallback(mcModel, f1Model, startTIme, endTime, bleDevice))
    }

    /**
     * 写 FFF4
     *
     * @param mcModel
     * @param bleDevice
     * @param f4Model
     */
    internal fun writeFFF4(
        mcModel: MCBroadcastModel, bleDevice: BleDevice, f4Model: MCFFF4Model
    ) {
        val firmJIN = MCTextUtil.firmwareToInt(cacheFirmware)
        // Firmware values from 50000 up to, but not including, 60000 select the alternate FFF4
        // encoding: 51234 does, 60000 does not. cacheFirmware is set by the firmware read on connect.
        val isInt = (50000 <= firmJIN) && (firmJIN < 60000)
        val fff4Data = MCDataParsing.fff4ModeToData(f4Model, isInt)

        MCLog.d(TAG, "writeFFF4:  (2.秒测工具类回调) STEP 4: 写入FFF4 Data ")
        bleManager.write(bleDevice,
            MCConst.BLE_SEV_UUID_FFF0,
            MCConst.BLE_CHA_UUID_FFF4,
            fff4Data,
            MCManagerWriteFFF4Callback(mcModel, bleDevice, f4Model))
    }

    /**
     * 开始 FFF3 通知接收温度列表
     *
     * @param mcModel
     * @param bleDevice
     * @param f4Model
     */
    internal fun startFFF3Notify(
        mcModel: MCBroadcastModel, bleDevice: BleDevice, f4Model: MCFFF4Model
    ) {
        // The list is created fresh for each read, so lists already handed to earlier callbacks
        // are not emptied by a later read.
        temperatureModelList = ArrayList()
        // Replaces the finish handler set in startedConnect. The timer is one shared instance and
        // only the latest handler applies.
        temperatureReadingTimer.onFinish = MCManagerFFF3NotifyTimeout(mcModel)
        bleManager.notify(bleDevice,
            MCConst.BLE_SEV_UUID_FFF0,
            MCConst.BLE_CHA_UUID_FFF3,
            MCManagerFFF3NotifyCallback(mcModel, ArrayList(), f4Model.maxCount(), f4Model, bleDevice))
    }

    /**
     * 停止 FFF3 接收温度列表的通知
     *
     * @param mcModel
     * @param bleDevice
     * @param size
     */
    internal fun stopFFF3Notify(
        mcModel: MCBroadcastModel, bleDevice: BleDevice, size: Int
    ) {
        // The timer's finish handler reports a failure; the timer is reset before this path
        // delivers its own result.
        temperatureReadingTimer.reset()
        val systemCurrentTime = MCTextUtil.getNoSecondTimestamp(systemCurrentTime)
        val bleStartTime = MCTextUtil.getNoSecondTimestamp(bleStartTime)
        val bleEndTime = MCTextUtil.getNoSecondTimestamp(bleEndTime)
        // last() and first() throw NoSuchElementException on an empty list, so this needs at least
        // one converted record. Record times are multiplied by 1000 to match the millisecond
        // fields above before truncation.
        val modelCB5LastTime =
            MCTextUtil.getNoSecondTimestamp(temperatureModelList.last().time * 1000)
        val modelCB5FirstTime =
            MCTextUtil.getNoSecondTimestamp(temperatureModelList.first().time * 1000)
        // currentTagFFF2 holds the FFF2 read of this history read.
        val intervalSecond = currentTagFFF2.intervalSecond()
        MCLog.e(TAG, "stopFFF3Notify: 判断是否补实时温度")
        // A gap of 0 or less, or of a full interval or more, ends with the history as received.
        // For example, with an interval of 600, a gap of 300 fetches one live reading and a gap of
        // 600 does not.
        val dateRange = bleEndTime - modelCB5LastTime
        //末位记录距结束时间不足一个间隔时,用实时温度补齐
        if ((1 <= dateRange) && (dateRange < intervalSecond)) {
            MCLog.e(TAG, "stopFFF3Notify: 数据不够缺1")
            MCLog.e(
                TAG,
                "stopFFF3Notify: 结束时间 - 温度历史末位时间 为 (1 至 间隔) : $bleEndTime - $modelCB5LastTime = $dateRange < $intervalSecond"
            )
            addCurrentTemperatureToList(mcModel, bleDevice, size)
        } else {
            MCLog.e(TAG, "stopFFF3Notify: 取温度历史结束.")
            bleManager.stopNotify(
                bleDevice, MCConst.BLE_SEV_UUID_FFF0, MCConst.BLE_CHA_UUID_FFF3
            )
            // Result delivery and the FF01 write are posted 150 ms later on the main looper, after
            // stopNotify has been issued.
            delayTimeRun(150, MCManagerStopFFF3NotifyAction(mcModel, bleDevice))
        }

    }

    /**
     * 实时温度补充历史温度
     *
     * @param mcModel
     * @param bleDevice
     * @param size
     */
    private fun addCurrentTemperatureToList(
        mcModel: MCBroadcastModel, bleDevice: BleDevice, size: Int
    ) {
        delayTimeRun(100, TemperatureTimerStart)
        bleManager.read(bleDevice,
            MCConst.BLE_SEV_UUID_FFF0,
            MCConst.BLE_CHA_UUID_FFFB,
            TemperatureReadCallback(mcModel, bleDevice))
    }

    /**
     * 写间隔
     *
     * @param mcId MC标签的唯一标识码
     * @param delay 记录延迟
     * @param interval 记录间隔
     * @param timestamp 时间戳,仅 PRO_SEA 版本写入
     * @param disconnect 是否自动断开
     * @param callback 回调
     */
    fun writeRecordInterval(
        mcId: String,
        delay: MCEnum.MCRecordDelay,
        interval: MCEnum.MCRecordInterval,
        timestamp: Int?,
        disconnect: Boolean,
        callback: MCWriteConfigCallback
    ) {
        isAutoDisConnect = disconnect
        val mcModel = mcBroadcastList.find { it.mac == mcId }
        val bleDevice = bleDeviceList.find { it.mac == MCTextUtil.mcIdToMac(mcId) }
        if (mcModel == null || bleDevice == null) {
            MCLog.e(TAG, "setRecordInterval: (3.秒测工具类回调) 蓝牙未扫描到对应标签,无法连接")
            callback.onWriteFail(mcId, MCBleException(MCBleException.BLE_ERROR_CODE_NOT_FOUND, "$mcId 蓝牙未扫描到对应标签"))
            return
        }
        val connectBlock = MCManagerWriteRecordIntervalConnectBlock(
            callback, mcId, delay, interval, timestamp, Ref.IntRef(), mcModel, bleDevice
        )
        generalConnect(mcModel, bleDevice, connectBlock)

    }


    /**
     * 写记录间隔
     *
     * @param mcId MC标签的唯一标识码
     * @param mcModel 广播数据
     * @param bleDevice 设备信息
     * @param delay 记录延迟
     * @param interval 记录间隔
     * @param timestamp 时间戳,仅 PRO_SEA 版本写入
     * @param callback 回调
     */
    internal fun writeInterval(
        mcId: String,
        mcModel: MCBroadcastModel,
        bleDevice: BleDevice,
        delay: MCEnum.MCRecordDelay,
        interval: MCEnum.MCRecordInterval,
        timestamp: Int?,
        callback: MCWriteConfigCallback
    ) {
        // The timestamp is written only for PRO_SEA tags; other versions send null.
        val model = MCControlModel(
            delay, interval, if (mcModel.version == MCEnum.TagVersion.PRO_SEA) timestamp else null, null
        )

        // Here any firmware value above 50000 selects the alternate FFF2 encoding, with no upper
        // bound; 50000 itself does not.
        val firmwareValue = MCTextUtil.firmwareToInt(cacheFirmware) > 50000
        val fff2Data = MCDataParsing.fff2ModelToData(model, firmwareValue)
        bleManager.write(bleDevice,
            MCConst.BLE_SEV_UUID_FFF0,
            MCConst.BLE_CHA_UUID_FFF2,
            fff2Data,
            MCManagerWriteIntervalCallback(fff2Data, callback, mcModel, bleDevice, mcId))
    }

    fun readMultipleTemperatureListFromTags(
        tags: List<String>, startTime: Long, endTime: Long, callback: MCReadMultipleTemperatureListCallback
    ) {
        cacheFirmware = ""
        val successList = ArrayList<MCMultipleTagsTemperaturesModel>()
        val failList = ArrayList<String>() //连接失败

        val models = mutableListOf<MCBroadcastModel>()
        // Ids not in mcBroadcastList are dropped without a failure report. Order and index follow
        // mcBroadcastList, not tags, and an id present twice in mcBroadcastList is read twice.
        mcBroadcastList.forEach {
            if (it.mac in tags) {
                models.add(it)
            }
        }

        // Tags are read one after another on this worker thread. Each iteration waits on its own
        // latch until the tag fails or disconnects. If neither happens for a tag, await never
        // returns and the remaining tags are not read. The latch also makes the callbacks'
        // additions to the result lists visible here after await.
        val thread = Thread() {
            val indexes = models.size
            for (index in 0..<indexes) {
                val event = CountDownLatch(1)
                val model = models[index]

                // Auto-disconnect is off; the read still ends by writing FF01, which disconnects.
                readTemperatureList(model.mac, startTime, endTime, false,
                    MCManagerMultipleTagsReadCallback(successList, callback, model, index, models, failList, event))


                event.await()

            }


            MCLog.e(TAG, "readMultipleTemperatureListFromTags: 循环结束 ")
            // onReadFinish runs on this worker thread, not on the main thread.
            callback.onReadFinish(successList, failList)
            MCLog.e(
                TAG, "成功 ${successList.size} 失败: ${failList} "
            )
        }
        thread.start()
    }

    /**
     * 写FF01重启命令
     *
     * @param bleDevice 设备信息
     */
    internal fun writeFF01Rest(bleDevice: BleDevice) {

        // The command bytes are fixed. Either outcome disconnects the tag.
        val restBytes = MCTextUtil.hexStringToByteArray("010852455354415254")
        bleManager.write(bleDevice,
            MCConst.BLE_SEV_UUID_FF00,
            MCConst.BLE_CHA_UUID_FF01,
            restBytes,
            MCManagerWriteFF01RestCallback(restBytes, bleDevice))
    }

    /**
     * 读取固件版本
     *
     * @param callback 固件版本回调
     */
    internal fun readFirmwareVer(callback: (String) -> Unit) {
        // Reads from currentBleDevice, which is whichever device the last connection left there.
        bleManager.read(
            currentBleDevice, MCConst.BLE_SEV_UUID_180A, MCConst.BLE_CHA_UUID_2A26, FirmwareVersionCallback(callback))
    }


    /**
     * 延迟执行函数
     *
     * @param time 延迟时间 单位毫秒
     * @param action 执行函数
     */

    internal fun delayTimeRun(time: Long, action: () -> Unit) {
        // Creates a new main-looper Handler per call. The action always runs on the main thread
        // and cannot be cancelled.
        Handler(Looper.getMainLooper()).postDelayed({ action() }, time)
    }

    /**
     * Returns the object itself for callers that expect an accessor.
     */
    fun getInstance(): MCManager {
        return this
    }
}

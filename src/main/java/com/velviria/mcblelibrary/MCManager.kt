package com.velviria.mcblelibrary

import android.app.Application
import android.bluetooth.BluetoothGatt
import android.os.Handler
import android.os.Looper
import com.velviria.fastble.BleManager
import com.velviria.fastble.callback.BleGattCallback
import com.velviria.fastble.callback.BleMtuChangedCallback
import com.velviria.fastble.callback.BleNotifyCallback
import com.velviria.fastble.callback.BleReadCallback
import com.velviria.fastble.callback.BleScanCallback
import com.velviria.fastble.callback.BleWriteCallback
import com.velviria.fastble.data.BleDevice
import com.velviria.fastble.data.BleScanState
import com.velviria.fastble.exception.BleException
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
import com.velviria.mcblelibrary.data.MCTagInfoModel
import com.velviria.mcblelibrary.data.MCTemperatureLimitModel
import com.velviria.mcblelibrary.data.MCTemperatureModel
import com.velviria.mcblelibrary.utils.MCCountDownTimer
import com.velviria.mcblelibrary.utils.MCLog
import com.velviria.mcblelibrary.utils.MCTextUtil
import java.util.UUID
import java.util.concurrent.CountDownLatch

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
    internal var readTemperatureListCallBack: MCReadTemperatureListCallback? = null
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
            .setServiceUuids(arrayOf(UUID.fromString("00001809-0000-1000-8000-00805f9b34fb")))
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
            .setServiceUuids(arrayOf(UUID.fromString("00001809-0000-1000-8000-00805f9b34fb")))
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
    val isScaning: Boolean
        get() = mcStatus == MCEnum.MCManagerStatus.SCAN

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

        val startScanCallback = object : BleScanCallback() {
            override fun onScanStarted(success: Boolean) {
                // When the scan fails to start, the caller receives no onScanStarted.
                if (success) {
                    // Connected devices go only into mcBroadcastList, not bleDeviceList, so id
                    // lookups against bleDeviceList miss them unless the scan reports them again.
                    bleManager.getAllConnectedDevice().forEach {
                        val mac = MCTextUtil.mac2McId(it.mac)
                        val model = MCBroadcastModel(it, mac)
                        MCLog.e(TAG, "扫描回调: 存放 连接中设备")
                        mcBroadcastList.add(model)
                    }
                    callback.onScanStarted(success)
                }
            }

            override fun onLeScan(bleDevice: BleDevice?) {

                if (bleDevice == null) return
                MCLog.d("setLJMTU", "onLeScan:  ${bleDevice.mac}__${bleDevice.name}")
                val mca = MCTextUtil.mac2McId(bleDevice.mac)
                val mcModel = MCBroadcastModel(bleDevice, mca)
                MCLog.e(TAG, "扫描回调: 存放原始数据$mca")
                // Appended without a duplicate check, unlike in onScanning, so an id may appear
                // more than once.
                mcBroadcastList.add(mcModel)
                MCLog.e(TAG, "扫描回调: 存放原始设备,未扫描前可能存放 连接中设备")
                bleDeviceList.add(bleDevice)
                callback.onLeScan(mcModel)
            }

            override fun onScanning(bleDevice: BleDevice?) {
                if (bleDevice == null) return
                val mcId = MCTextUtil.mac2McId(bleDevice.mac)
                val mcModel = MCBroadcastModel(bleDevice, mcId)
                // A known id is replaced in place with the latest broadcast, keeping its list
                // position, and reported as a duplicate.
                val oldDevice = mcBroadcastList.find { it.mac == mcId }
                if (oldDevice == null) {
                    MCLog.e(TAG, "扫描回调: 新设备加入列表$mcId")
                    mcBroadcastList.add(mcModel)
                    MCLog.e(TAG, "扫描回调: 存放原始设备,未扫描前可能存放 连接中设备")
                    bleDeviceList.add(bleDevice)
                    callback.onScanning(mcModel)
                } else {
                    val index = mcBroadcastList.indexOf(oldDevice)
                    mcBroadcastList[index] = mcModel
                    MCLog.e(TAG, "扫描回调: 更新设备数据:$mcId")
                    callback.onDuplicateDevice(mcModel)
                }

            }

            override fun onScanFinished(scanResultList: List<BleDevice>?) {
                mcStatus = MCEnum.MCManagerStatus.NORMAL
                currentTag = null
                // A null result list counts as 0.
                callback.onScanFinished(scanResultList?.size ?: 0)
            }
        }
        bleManager.scan(startScanCallback)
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
        var count = 0

        val mcModel = mcBroadcastList.find { it.mac == mcId }
        val bleDevice = bleDeviceList.find { it.mac == MCTextUtil.mcIdToMac(mcId) }
        if (mcModel == null || bleDevice == null) {
            MCLog.e(TAG, "startConnect: (2.秒测工具类回调) 蓝牙未扫描到对应标签,无法连接")
            callback.onReadFail(mcId, MCBleException(103, "$mcId 蓝牙未扫描到对应标签"))
            return
        }

        val readCallback = object : MCConnectCallback() {
            override fun onConnectSuccess(
                mcModel: MCBroadcastModel, bleDevice: BleDevice, gatt: BluetoothGatt, status: Int
            ) {
                count += 1
                MCLog.e(TAG, "delayTimeRun: (2.秒测工具类回调) 第$count 次 连接成功 => 读信息 67状态码 $status")
                delayTimeRun(100) {
                    // Tag info is read as a chain of FFF5, then FFF2, then firmware. Each step
                    // starts from the previous success, and the first failure reports onReadFail
                    // and ends the chain.
                    readTemperatureLimit(mcModel, bleDevice, MCTagInfoModel(), callback)
                }

            }


            override fun onConnectFail(
                mcModel: MCBroadcastModel, bleDevice: BleDevice, exception: MCBleException?
            ) {
                setBleStatus(MCEnum.MCManagerStatus.NORMAL)
                currentBleDevice = null
                callback.onReadFail(mcModel.mac, exception)
            }
        }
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
            "0000fff0-0000-1000-8000-00805f9b34fb",
            "0000fff5-0000-1000-8000-00805f9b34fb",
            object : BleReadCallback() {

                override fun onReadSuccess(data: ByteArray?) {

                    // With null data the chain stops here and neither callback method is called.
                    if (data == null) return

                    // Bytes 2 and 3 form an unsigned big-endian 16-bit value: 0x01 and 0x2C give
                    // "012C", which is 300. Negative bytes still format as two hex digits, so the
                    // result is 0 to 65535. The data must hold at least six bytes.
                    val upLimit = String.format(
                        "%02X%02X",
                        data[2], data[3]
                    ).toIntOrNull(16)

                    val lowLimit = String.format(
                        "%02X%02X",
                        data[4], data[5]
                    ).toIntOrNull(16)
                    MCLog.e(TAG, "读温度上下限: 通过通知拿回调返回信息")
                    readFFF2(mcModel, bleDevice, tagInfo, MCTemperatureLimitModel(upLimit, lowLimit), callback)
                }

                override fun onReadFailure(exception: BleException?) {
                    MCLog.e(TAG, "读温度上下限: 通过通知读取失败 返回信息")
                    callback.onReadFail(mcModel.mac, MCBleException(MCBleText.E06))
                    if (isAutoDisConnect) {
                        bleManager.disconnect(bleDevice)
                    }
                }
            })
    }


    /**
     * 读 FFF2 记录间隔
     */
    private fun readFFF2(
        mcModel: MCBroadcastModel,
        bleDevice: BleDevice,
        tagInfo: MCTagInfoModel,
        limit: MCTemperatureLimitModel,
        callback: MCReadTagInfoCallback
    ) {

        bleManager.read(
            bleDevice,
            "0000fff0-0000-1000-8000-00805f9b34fb",
            "0000fff2-0000-1000-8000-00805f9b34fb",
            object : BleReadCallback() {

                override fun onReadSuccess(data: ByteArray?) {

                    if (data == null) return
                    val model = MCDataParsing.fff2DataToModel(data)
                    currentTagFFF2 = model
                    readFirmwareVer(mcModel, bleDevice, tagInfo, limit, model, callback)
                }

                override fun onReadFailure(exception: BleException?) {

                    callback.onReadFail(mcModel.mac, MCBleException(MCBleText.E05))
                    if (isAutoDisConnect) {
                        bleManager.disconnect(bleDevice)
                    }
                }
            })
    }

    /**
     * 读固件版本,完成标签信息读取
     */
    internal fun readFirmwareVer(
        mcModel: MCBroadcastModel,
        bleDevice: BleDevice,
        tagInfo: MCTagInfoModel,
        limit: MCTemperatureLimitModel,
        control: MCControlModel,
        callback: MCReadTagInfoCallback
    ) {
        bleManager.read(bleDevice,
            "0000180a-0000-1000-8000-00805f9b34fb",
            "00002a26-0000-1000-8000-00805f9b34fb",
            object : BleReadCallback() {
                override fun onReadSuccess(data: ByteArray?) {
                    if (data == null) return
                    // Decoded with the platform default charset, which is UTF-8 on Android. The
                    // result is cached for writeFFF4 and writeInterval.
                    val firmware = String(data)
                    cacheFirmware = firmware
                    MCLog.e(TAG, "onReadSuccess: 读固件版本$firmware 温度上下限$limit 记录间隔$control")
                    // Throws if the broadcast carried no version.
                    tagInfo.version = mcModel.version!!
                    tagInfo.m12 = firmware

                    callback.onReadSuccess(tagInfo)
                    if (isAutoDisConnect) {
                        bleManager.disconnect(bleDevice)
                    }
                }

                override fun onReadFailure(exception: BleException?) {
                    MCLog.e(TAG, "onReadFailure: 读取固件版本失败")
                    callback.onReadFail(mcModel.mac, MCBleException(MCBleText.E12, exception?.description))
                    if (isAutoDisConnect) {
                        bleManager.disconnect(bleDevice)
                    }
                }
            })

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
        delayTimeRun(100) {
            MCLog.e(TAG, "startedConnect: 准备连接")
        }
        // Finish handler for the connection phase. It acts only while the status is READING,
        // reporting a connect failure and then disconnecting everything.
        temperatureReadingTimer.setOnFinish {
            if (mcStatus == MCEnum.MCManagerStatus.READING) {
                MCLog.e(TAG, "onStartConnect: 强制断开")
                currentBleDevice?.let {
                    callback.onConnectFail(mcModel, it, MCBleException(MCBleText.E00))
                }
                disAllConnect()
            }
        }
        val gattCallback = object : BleGattCallback() {
            override fun onStartConnect() {
                MCLog.e(TAG, "onStartConnect: 开始连接")
                setBleStatus(MCEnum.MCManagerStatus.CONNECTING)
            }

            override fun onConnectFail(bleDevice: BleDevice?, exception: BleException?) {
                MCLog.e(TAG, "onConnectFail: 连接失败")
                setBleStatus(MCEnum.MCManagerStatus.NORMAL)
                currentBleDevice = null
                // Assumes the library always passes the device on failure.
                callback.onConnectFail(mcModel, bleDevice!!, MCBleException(MCBleText.E00))
                bleManager.disconnect(bleDevice)
            }

            override fun onConnectSuccess(
                bleDevice: BleDevice?, gatt: BluetoothGatt?, status: Int
            ) {
                MCLog.e(TAG, "onConnectSuccess: 连接成功,准备看蓝牙类型")
                setBleStatus(MCEnum.MCManagerStatus.CONNECT, currentMAC = mcModel.mac)
                currentBleDevice = bleDevice

                // LJ_SEA tags never reach the caller's onConnectSuccess. They always run the FFF1,
                // FFF2, FFF4 sequence with start and end 0. The outcome goes to
                // readTemperatureListCallBack, whichever operation asked for the connection.
                if (mcModel.version == MCEnum.TagVersion.LJ_SEA) {
                    MCLog.e("setLJMTU", "onConnectSuccess:读蓝牙FFF4 ")
                    delayTimeRun(250) {
                        readFFF1(mcModel, bleDevice!!, 0L, 0L)
                    }
                } else {
                    callback.onConnectSuccess(mcModel, bleDevice!!, gatt!!, status)
                }
            }

            override fun onDisConnected(
                isActiveDisConnected: Boolean,
                device: BleDevice?,
                gatt: BluetoothGatt?,
                status: Int
            ) {
                MCLog.e(TAG, "onDisConnected: 断开成功")
                currentBleDevice = null
                setBleStatus(MCEnum.MCManagerStatus.NORMAL)
            }
        }
        bleManager.connect(bleDevice, gattCallback)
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
        var count = 0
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
            callback.onReadFail(mcId, MCBleException(103, "$mcId 蓝牙未扫描到对应标签"))
            return
        }
        val readCallback = object : MCConnectCallback() {
            override fun onConnectSuccess(
                mcModel: MCBroadcastModel, bleDevice: BleDevice, gatt: BluetoothGatt, status: Int
            ) {
                count += 1
                MCLog.e(TAG, "delayTimeRun: (2.秒测工具类回调) 第$count 次 连接成功 => 写 FFF4 67状态码 $status")
                delayTimeRun(100) {
                    // The history read runs the MTU request, the FFFA write, the FFF4 write and
                    // the FFF3 notify in that order, each started from the previous step's
                    // success.
                    setMTU(mcModel, bleDevice, 247, startTime, endTime)
                }

            }


            override fun onConnectFail(
                mcModel: MCBroadcastModel, bleDevice: BleDevice, exception: MCBleException?
            ) {

                setBleStatus(MCEnum.MCManagerStatus.NORMAL)
                currentBleDevice = null
                if (isAutoDisConnect) {
                    bleManager.disconnect(bleDevice)
                }
                callback.onReadFail(mcModel.mac, exception)
            }
        }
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
            "0000fff0-0000-1000-8000-00805f9b34fb",
            "0000fffa-0000-1000-8000-00805f9b34fb",
            fffaData,
            object : BleWriteCallback() {
                override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray?) {
                    MCLog.e(TAG, "onWriteSuccess:FFFA写入成功 $mtu ${MCTextUtil.bytesToHex(fffaData)} 开始写FFF4")
                    // Refreshed just before the FFF4 model is built, so the tag receives the phone
                    // time at the moment of writing.
                    systemCurrentTime = System.currentTimeMillis()
                    writeFFF4(mcModel, bleDevice, MCFFF4Model(startTime, endTime, systemCurrentTime))
                }

                override fun onWriteFailure(exception: BleException?) {
                    MCLog.e(TAG, "onWriteFailure: FFFA写入失败")
                    if (isAutoDisConnect) {
                        bleManager.disconnect(bleDevice)
                    }
                    readTemperatureListCallBack?.onReadFail(
                        mcModel.mac,
                        MCBleException(MCBleText.M33, "写MTUFFF4:" + exception?.description)
                    )
                }
            })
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
        bleManager.setMtu(bleDevice, mtu, object : BleMtuChangedCallback() {
            override fun onSetMTUFailure(exception: BleException?) {
                MCLog.e(TAG, "onSetMTUFailure: MTU 设定 失败")
                if (isAutoDisConnect) {
                    bleManager.disconnect(bleDevice)
                }
                readTemperatureListCallBack?.onReadFail(
                    mcModel.mac, MCBleException(MCBleText.M30, exception?.description)
                )

            }

            override fun onMtuChanged(mtu: Int) {
                MCLog.e(TAG, "onMtuChanged: $mtu  MTU 设定 成功")
                // Passes the negotiated value, which may differ from the 247 requested.
                writeFFFA(mcModel, bleDevice, mtu, startTime, endTime)
            }

        })
    }

    /**
     * LJ_SEA 标签专用 读取FFF1和FFF2 控制秒测的版本和间隔
     *
     * @param mcModel
     * @param bleDevice
     * @param startTIme
     * @param endTime
     */
    internal fun readFFF1(
        mcModel: MCBroadcastModel, bleDevice: BleDevice, startTIme: Long, endTime: Long
    ) {

        // The LJ_SEA sequence skips the MTU and FFFA steps. Its read failures do not disconnect,
        // even when isAutoDisConnect is set.
        bleManager.read(bleDevice,
            "0000fff0-0000-1000-8000-00805f9b34fb",
            "0000fff1-0000-1000-8000-00805f9b34fb",
            object : BleReadCallback() {
                override fun onReadSuccess(data: ByteArray?) {
                    if (data == null) return
                    val fff1 = MCDataParsing.fff1DateToModel(data)
                    MCLog.e("setLJMTU", "onReadSuccess: fff1Data = $fff1")
                    readFFF2(mcModel, bleDevice, fff1, startTIme, endTime)
                }

                override fun onReadFailure(exception: BleException?) {
                    MCLog.e("setLJMTU", "onConnectSuccess:读FFF4失败 ")
                    readTemperatureListCallBack?.onReadFail(
                        mcModel.mac, MCBleException(MCBleText.M36, exception?.description)
                    )
                }
            })
    }

    /**
     * LJ_SEA 标签专用 读取FFF1和FFF2 控制秒测的版本和间隔 FFF1和FFF2
     *
     * @param mcModel
     * @param bleDevice
     * @param f1Model
     * @param startTIme
     * @param endTime
     */
    private fun readFFF2(
        mcModel: MCBroadcastModel,
        bleDevice: BleDevice,
        f1Model: MCFFF1Model,
        startTIme: Long,
        endTime: Long
    ) {

        bleManager.read(bleDevice,
            "0000fff0-0000-1000-8000-00805f9b34fb",
            "0000fff2-0000-1000-8000-00805f9b34fb",
            object : BleReadCallback() {
                override fun onReadSuccess(data: ByteArray?) {
                    if (data == null) return
                    val fff2Data = MCDataParsing.fff2DataToModel(data)
                    currentTagFFF2 = fff2Data
                    MCLog.e("setLJMTU", "onReadSuccess: fff2Data = $fff2Data fff1Data = $f1Model")

                    systemCurrentTime = System.currentTimeMillis()
                    writeFFF4(mcModel, bleDevice, MCFFF4Model(startTIme, endTime, systemCurrentTime))
                }

                override fun onReadFailure(exception: BleException?) {
                    MCLog.e("setLJMTU", "onConnectSuccess:读FFF4失败 ")
                    readTemperatureListCallBack?.onReadFail(
                        mcModel.mac, MCBleException(MCBleText.M36, exception?.description)
                    )
                }
            })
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
        // encoding: 51234 does, 60000 does not. cacheFirmware is set only by the tag-info firmware
        // read.
        val isInt = (50000 <= firmJIN) && (firmJIN < 60000)
        val fff4Data = MCDataParsing.fff4ModeToData(f4Model, isInt)

        MCLog.d(TAG, "writeFFF4:  (2.秒测工具类回调) STEP 4: 写入FFF4 Data ")
        bleManager.write(bleDevice,
            "0000fff0-0000-1000-8000-00805f9b34fb",
            "0000fff4-0000-1000-8000-00805f9b34fb",
            fff4Data,
            object : BleWriteCallback() {
                override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray?) {
                    MCLog.e(TAG, "onWriteSuccess: 写入FFF4 成功 $current _ $total 开启FFF3通知")
                    startFFF3Notify(mcModel, bleDevice, f4Model)
                }

                override fun onWriteFailure(exception: BleException?) {
                    MCLog.e(TAG, "onWriteFailure: 写入FFF4 失败")
                    if (isAutoDisConnect) {
                        bleManager.disconnect(bleDevice)
                    }
                    readTemperatureListCallBack?.onReadFail(
                        mcModel.mac, MCBleException(MCBleText.M34, exception?.description)
                    )
                }

            })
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
        // Both lists are created fresh for each read, so lists already handed to earlier callbacks
        // are not emptied by a later read.
        val cacheTemperature =
            mutableListOf<MCCB5Model>()
        cacheTemperature.clear()
        temperatureModelList = ArrayList()
        temperatureModelList.clear()
        // Replaces the finish handler set in startedConnect. The timer is one shared instance and
        // only the latest handler applies. It acts only while the status is READING.
        temperatureReadingTimer.setOnFinish {
            if (mcStatus == MCEnum.MCManagerStatus.READING) {
                MCLog.e("fff30B58", "定时器时间到 未在规定时间内接收完所有数据,回调已收到的数据")
                readTemperatureListCallBack?.onReadSuccess(
                    mcModel.mac, temperatureModelList.size, temperatureModelList
                )
                if (isAutoDisConnect) {
                    disConnect(currentBleDevice)
                }
            }
        }
        // This is the expected number of records for the requested window; reaching it ends the
        // read at the check below.
        val maxCount = f4Model.maxCount()
        bleManager.notify(bleDevice,
            "0000fff0-0000-1000-8000-00805f9b34fb",
            "0000fff3-0000-1000-8000-00805f9b34fb",
            object : BleNotifyCallback() {
                override fun onNotifySuccess() {
                    MCLog.e(TAG, "onNotifySuccess: FFF3通知开启成功,开始接收温度列表")
                    // The count-based stop below can only fire after this status is set.
                    setBleStatus(MCEnum.MCManagerStatus.READING, mcModel.mac)
                }

                override fun onNotifyFailure(exception: BleException?) {
                    MCLog.e(TAG, "onCharacteristicChanged: 收到FFF3通知,接收温度列表开启失败")
                    readTemperatureListCallBack?.onReadFail(
                        mcModel.mac, MCBleException(MCBleText.M35, exception?.description)
                    )
                    if (isAutoDisConnect) {
                        bleManager.disconnect(bleDevice)
                    }
                }

                override fun onCharacteristicChanged(data: ByteArray?) {
                    if (data == null) return
                    MCLog.e(TAG, "onCharacteristicChanged: 收到FFF3通知,即开始接收温度列表。缓存区长度：${cacheTemperature.size}")
                    MCDataParsing.fff3DateToModel(data).forEach {
                        cacheTemperature.add(it)
                        val duration = bleEndTime - bleStartTime
                        val model =
                            f4Model.intervalSecond()?.let { it1 ->
                                MCTemperatureModel(
                                    it.create(it1), it.date()
                                )
                            }
                        // A null model, which comes from intervalSecond() giving null, is skipped
                        // here, but the raw record still counts toward maxCount in
                        // cacheTemperature. contains relies on MCTemperatureModel equality, so a
                        // record equal to one already listed is neither added nor reported again.
                        if (!temperatureModelList.contains(model) && model != null) {
                            temperatureModelList.add(model)
                            readTemperatureListCallBack?.onReadHistory(
                                mcModel.mac, model, MCReadTemperatureListCallback.MCListState.READING
                            )
                        }
                        MCLog.e(
                            "fff30B58",
                            "onCharacteristicChanged: 添加数据 当前长度${cacheTemperature.size} addModel:$it"
                        )

                        // Stops once the expected count is reached, the status is READING and the
                        // requested window is positive. Because forEach is inline, the return
                        // leaves onCharacteristicChanged itself, so records later in the same
                        // packet are dropped. If the end time is not after the start time, this
                        // branch never ends the read.
                        if (mcStatus == MCEnum.MCManagerStatus.READING && (cacheTemperature.size >= maxCount) && duration > 0) {

                            MCLog.e(TAG, "数值期望结束:onCharacteristicChanged: 数据期望停止")
                            stopFFF3Notify(mcModel, bleDevice, maxCount)

                            return
                        }
                    }
                }
            })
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
        // The timer's finish handler also delivers onReadSuccess; the timer is reset before this
        // path delivers its own result.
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
        // currentTagFFF2 must already hold an FFF2 read. The MTU path that reaches this point
        // never reads FFF2, so it depends on an earlier readTagInfo or LJ_SEA read in this
        // process; otherwise the lateinit access throws.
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
                bleDevice, "0000fff0-0000-1000-8000-00805f9b34fb", "0000fff3-0000-1000-8000-00805f9b34fb"
            )
            // Result delivery and disconnect are posted 150 ms later on the main looper, after
            // stopNotify has been issued.
            delayTimeRun(150) {
                readTemperatureListCallBack?.onReadSuccess(
                    mcModel.mac, temperatureModelList.size, temperatureModelList
                )
                if (isAutoDisConnect) {
                    bleManager.disconnect(bleDevice)
                } else {
                    // Without auto-disconnect the status returns to CONNECT for this tag, so the
                    // next generalConnect for the same id reuses the link.
                    setBleStatus(MCEnum.MCManagerStatus.CONNECT, mcModel.mac)
                }
            }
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
        delayTimeRun(100) {
            MCLog.e("fff30B58", "补实时温度")
        }
        bleManager.read(bleDevice,
            "0000fff0-0000-1000-8000-00805f9b34fb",
            "0000fffb-0000-1000-8000-00805f9b34fb",
            object : BleReadCallback() {

                override fun onReadSuccess(data: ByteArray?) {
                    MCLog.e("fff30B58", "补实时温度")
                    if (data == null) return

                    val model = MCDataParsing.fffbDataToDataModel(data)
                    temperatureModelList.add(model)

                    MCLog.e("fff30B58", "FFFB READ 成功")
                    MCLog.e("fff30B58", "event addCurrentTemperatureToList ${temperatureModelList.size}")
                    MCLog.e("fff30B58", "tempModelList ${temperatureModelList}")

                    // Only the supplemented result is sorted, descending by durationTime; the
                    // other completion paths deliver records in arrival order.
                    temperatureModelList.sortByDescending { it.durationTime }

                    readTemperatureListCallBack?.onReadSuccess(
                        mcModel.mac, temperatureModelList.size, temperatureModelList
                    )
                    bleManager.stopNotify(
                        bleDevice, "0000fff0-0000-1000-8000-00805f9b34fb", "0000fff3-0000-1000-8000-00805f9b34fb"
                    )
                    if (isAutoDisConnect) {
                        bleManager.disconnect(bleDevice)
                    }
                }

                // A failed live read still ends as onReadSuccess, carrying the history already
                // received.
                override fun onReadFailure(exception: BleException?) {
                    MCLog.e("fff30B58", "补实时温度 FFFB READ 解析失败")
                    readTemperatureListCallBack?.onReadSuccess(
                        mcModel.mac, temperatureModelList.size, temperatureModelList
                    )
                    bleManager.stopNotify(
                        bleDevice, "0000fff0-0000-1000-8000-00805f9b34fb", "0000fff3-0000-1000-8000-00805f9b34fb"
                    )
                    if (isAutoDisConnect) {
                        bleManager.disconnect(bleDevice)
                    }
                }
            })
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
        var count = 0
        isAutoDisConnect = disconnect
        val mcModel = mcBroadcastList.find { it.mac == mcId }
        val bleDevice = bleDeviceList.find { it.mac == MCTextUtil.mcIdToMac(mcId) }
        if (mcModel == null || bleDevice == null) {
            MCLog.e(TAG, "setRecordInterval: (3.秒测工具类回调) 蓝牙未扫描到对应标签,无法连接")
            callback.onWriteFail(mcId, MCBleException(103, "$mcId 蓝牙未扫描到对应标签"))
            return
        }
        val connectBlock = object : MCConnectCallback() {
            override fun onConnectSuccess(
                mcModel: MCBroadcastModel, bleDevice: BleDevice, gatt: BluetoothGatt, status: Int
            ) {
                count += 1
                MCLog.e(
                    TAG,
                    "delayTimeRun: (2.秒测工具类回调) 第$count 次 连接成功 => 写 INTER 67状态码 $status"
                )
                delayTimeRun(100) {
                    writeInterval(mcId, mcModel, bleDevice, delay, interval, timestamp, callback)
                }
            }

            override fun onConnectFail(
                mcModel: MCBroadcastModel, bleDevice: BleDevice, exception: MCBleException?
            ) {
                MCLog.e(
                    TAG,
                    "onConnectFail: ConnectFailErrorData ${bleDevice.hashCode()}::$exception"
                )
                setBleStatus(MCEnum.MCManagerStatus.NORMAL)
                currentBleDevice = null
                if (isAutoDisConnect) {
                    bleManager.disconnect(bleDevice)
                }
                callback.onWriteFail(mcId, exception)
            }
        }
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
            "0000fff0-0000-1000-8000-00805f9b34fb",
            "0000fff2-0000-1000-8000-00805f9b34fb",
            fff2Data,
            object : BleWriteCallback() {
                override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray?) {
                    MCLog.e(
                        TAG, "onWriteSuccess: 写FFF2 成功 - $current _$total  - 即为成功,断开蓝牙"
                    )
                    // Success is reported only when current equals total; any other pair is
                    // reported as an incomplete write.
                    if (current == total) {
                        callback.onWriteSuccess(mcId)
                    } else {
                        callback.onWriteFail(
                            mcId, MCBleException(
                                MCBleText.M50,
                                "指令没有完全下发 ${MCTextUtil.bytesToHex(fff2Data)}"
                            )
                        )
                    }
                    if (isAutoDisConnect) {
                        bleManager.disconnect(bleDevice)
                    }
                }

                override fun onWriteFailure(exception: BleException?) {

                    MCLog.e(TAG, "onWriteFailure: 写FFF2 通道失败 ${mcModel.mac}")
                    callback.onWriteFail(
                        mcId, MCBleException(MCBleText.M12, exception?.description)
                    )
                    if (isAutoDisConnect) {
                        bleManager.disconnect(bleDevice)
                    }
                }
            })
    }

    fun readMultipleTemperatureListFromTags(
        tags: List<String>, startTime: Long, endTime: Long, callback: MCReadMultipleTemperatureListCallback
    ) {
        // The history path never refills cacheFirmware, so every tag in this batch has its FFF4
        // data encoded from this reset value rather than from a version read in an earlier call.
        cacheFirmware = ""
        val resultTemperatureList = mutableListOf<MCTemperatureModelList>() //蓝牙连接成功包括没有读取成功
        val failModels = mutableListOf<MCBleException>() //连接失败

        val models = mutableListOf<MCBroadcastModel>()
        // Ids not in mcBroadcastList are dropped without a failure report. Order and index follow
        // mcBroadcastList, not tags, and an id present twice in mcBroadcastList is read twice.
        mcBroadcastList.forEach {
            if (it.mac in tags) {
                models.add(it)
            }
        }

        // Tags are read one after another on this worker thread. Each iteration waits on its own
        // latch until the read reports success or failure. If neither callback fires for a tag,
        // await never returns and the remaining tags are not read. The latch also makes the
        // callbacks' additions to the result lists visible here after await.
        val thread = Thread() {
            val indexes = models.size
            for (index in 0..<indexes) {
                val event = CountDownLatch(1)
                val model = models[index]

                // Auto-disconnect is off, so the link stays up between tags. The next tag's
                // generalConnect sees CONNECT with a different currentTag and disconnects
                // everything before connecting.
                readTemperatureList(model.mac, startTime, endTime, false,
                    object : MCReadTemperatureListCallback {
                        override fun onReadHistory(
                            mcId: String, model: MCTemperatureModel, readState: MCListState
                        ) {
                        }

                        override fun onReadSuccess(
                            mcId: String, temperatureCount: Int, temperatureList: ArrayList<MCTemperatureModel>
                        ) {

                            resultTemperatureList.add(MCTemperatureModelList(mcId, temperatureList))
                            callback.onReadSingle(index, model, temperatureList)
                            MCLog.e("MCManager", "readMultipleTemperatureListFromTags: 关闭后 reading 数量 $event ")
                            MCLog.e(
                                "MCManager",
                                "readMultipleTemperatureListFromTags: 当前温度列表是否释放 ${temperatureList.size} == ${temperatureList.isEmpty()}"
                            )

                            if (index + 1 == models.size) {
                                MCLog.e("MCManager", "readMultipleTemperatureListFromTags: 读取完毕")
                                MCLog.e(
                                    "MCManager",
                                    "MC $mcId : 共 ${models.size} 个 index 成功数: ${resultTemperatureList.size},失败数: $failModels"
                                )
                            }
                            event.countDown()

                        }

                        override fun onReadFail(mcId: String, exception: MCBleException?) {
                            exception?.let { failModels.add(it) }
                            callback.onReadFail(index, model, exception)
                            MCLog.e("MCManager", "readMultipleTemperatureListFromTags: 关闭前 reading 数量 $event ")
                            if (index + 1 == models.size) {
                                MCLog.e("MCManager", "readMultipleTemperatureListFromTags: 读取完毕")
                                MCLog.e(
                                    "MCManager",
                                    "MC $mcId : 共 ${models.size} 个 index 成功数: ${resultTemperatureList.size},失败数: $failModels"
                                )
                            }
                            event.countDown()
                        }

                        override fun previousModel(model: MCBroadcastModel) {}

                    })


                event.await()

            }


            MCLog.e(TAG, "readMultipleTemperatureListFromTags: 循环结束 ")
            // onReadFinish runs on this worker thread, not on the main thread.
            callback.onReadFinish(resultTemperatureList, failModels)
            MCLog.e(
                TAG, "成功 ${resultTemperatureList.size} 失败: ${failModels} "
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

        // The command bytes are fixed. The outcome is only logged, and no caller is notified.
        val restBytes = MCTextUtil.hexStringToByteArray("010852455354415254")
        bleManager.write(bleDevice,
            "0000ff00-0000-1000-8000-00805f9b34fb",
            "0000ff01-0000-1000-8000-00805f9b34fb",
            restBytes,
            object : BleWriteCallback() {
                override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray?) {
                    MCLog.e(
                        TAG, "onWriteSuccess: 写FF01 重启指令 成功 - $current _$total ${MCTextUtil.bytesToHex(restBytes)} ${bleDevice.mac}"
                    )
                }

                override fun onWriteFailure(exception: BleException?) {
                    MCLog.e(TAG, "onWriteFailure: 写FF01 重启指令 失败")
                }
            })
    }

    /**
     * 读取固件版本
     *
     * @param callback 固件版本回调
     */
    internal fun readFirmwareVer(callback: (String) -> Unit) {
        // Reads from currentBleDevice, which is whichever device the last connection left there.
        bleManager.read(
            currentBleDevice, "0000180a-0000-1000-8000-00805f9b34fb", "00002a26-0000-1000-8000-00805f9b34fb", object : BleReadCallback() {

                override fun onReadSuccess(data: ByteArray?) {
                    MCLog.e(TAG, "readFirmwareVer: 读取固件版本成功")
                    if (data == null) return

                    val dataLength = data.size
                    MCLog.e(TAG, "onReadSuccess: 读取固件版本成功 $dataLength")

                    // Lengths 4, 5 and 9 map to fixed labels without inspecting the content.
                    when (dataLength) {
                        4 -> {
                            MCLog.e(TAG, "onReadSuccess: 固件版本 $dataLength  : Acme2")
                            callback("Acme2")
                        }

                        5 -> {
                            MCLog.e(TAG, "onReadSuccess: 固件版本 $dataLength  : Acme3")
                            callback("Acme3")
                        }

                        9 -> {
                            MCLog.e(TAG, "onReadSuccess: 固件版本 $dataLength  : Acme4")
                            callback("Acme4")
                        }

                        else -> {
                            // Any other length returns byte 1 as two lowercase hex digits, so 0xA5
                            // gives "a5". A value shorter than two bytes throws.
                            val heatingType = String.format("%02x", data[1])
                            MCLog.e(TAG, "onReadSuccess: 固件版本 $dataLength  ：$heatingType")
                            callback(heatingType)
                        }
                    }
                }

                override fun onReadFailure(exception: BleException?) {
                    MCLog.e(TAG, "onReadFailure: 固件版本读取失败 ${exception?.description} ")
                    callback("Fail_Acme2")

                }

            })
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

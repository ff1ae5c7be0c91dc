/*
 * Runs a direct goods-receipt screen: it scans over BLE for the tag whose MAC comes from the
 * fragment arguments, lets the user pick goods and humidity types and a time window, then
 * registers an order and reads the tag's stored records. Saving runs as a fixed chain: saveAction
 * checks and freezes the inputs, netRegisterOrder posts the order and stores its id, bleReadTemp
 * reads records between startTimestamp and endTimestamp, and readTempListFinish persists them
 * through saveToDBAndNet, then rebinds the save button to open the chart. orderModel,
 * successTagList and dbOrder are filled in that order, and later steps, postTemp included, depend
 * on them being set. The picker lists are cached in MCAppConfig, so the network is queried only
 * when a cached list is null or empty.
 */
package com.briberen.coldchain.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.drake.net.Get
import com.drake.net.Net
import com.drake.net.Post
import com.drake.net.Put
import com.drake.net.utils.runMain
import com.drake.net.utils.scopeDialog
import com.drake.net.utils.withIO
import com.drake.net.utils.withMain
import com.dylanc.longan.getCompatColor
import com.dylanc.longan.getTAG
import com.github.gzuliyujiang.wheelpicker.DatimePicker
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.github.gzuliyujiang.wheelpicker.entity.DatimeEntity
import com.github.gzuliyujiang.wheelpicker.entity.TimeEntity
import com.briberen.coldchain.R
import com.briberen.coldchain.database.DBReceiveOrder
import com.briberen.coldchain.databinding.FragmentReceiveDircetBinding
import com.briberen.coldchain.model.GoodsTypeModel
import com.briberen.coldchain.model.HumidityTypeModel
import com.briberen.coldchain.model.MCAppConfig
import com.briberen.coldchain.model.OrderUpdateModel
import com.briberen.coldchain.model.OrderUpdateResponse
import com.briberen.coldchain.model.ReceiveDirectRegisterModel
import com.briberen.coldchain.model.ReceiveOrderRegisterResponse
import com.briberen.coldchain.model.ResponseBodyModel
import com.briberen.coldchain.utils.HWLocationHelper
import com.briberen.coldchain.utils.JsonUtil
import com.briberen.coldchain.utils.MCConst
import com.briberen.coldchain.utils.MCDate
import com.briberen.coldchain.utils.MCLog
import com.briberen.coldchain.utils.MCUtils
import com.briberen.coldchain.utils.PageUtil
import com.velviria.mcblelibrary.MCManager
import com.velviria.mcblelibrary.callback.MCReadMultipleTemperatureListCallback
import com.velviria.mcblelibrary.callback.MCScanCallback
import com.velviria.mcblelibrary.data.MCBleException
import com.velviria.mcblelibrary.data.MCBroadcastModel
import com.velviria.mcblelibrary.data.MCMultipleTagsTemperaturesModel
import com.xuexiang.xpage.annotation.Page
import com.xuexiang.xui.utils.XToastUtils
import com.xuexiang.xui.widget.dialog.materialdialog.GravityEnum
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import java.util.Date

@Page(name = "直接收货页")
class ReceiveDirectFragment : BaseFragment() {

    private val aTag = "ReceiveDirectFragment"
    private val mcManager = MCManager.getInstance()

    /**
     * MAC of the tag this page works on, read once from the "RECEIVE_DIRECT" argument; every scan
     * result and the BLE read are matched against it.
     */
    private val mac by lazy { arguments?.getString("RECEIVE_DIRECT") ?: "" }


    lateinit var dbOrder: DBReceiveOrder

    /**
     * Epoch seconds seven days before construction, 7 × 86,400 = 604,800 s back; it is the default
     * start of the read window.
     */
    private val day7 = System.currentTimeMillis() / 1000 - 60 * 60 * 24 * 7
    /**
     * Epoch seconds 365 × 86,400 = 31,536,000 s before construction; it is the earliest date the
     * pickers allow and the value start time falls back to when a pick is rejected.
     */
    private val day365 = System.currentTimeMillis() / 1000 - 60 * 60 * 24 * 365

    /**
     * Both bounds are kept in epoch seconds and are multiplied by 1000 only when they are handed
     * to the BLE read or the UTC formatter.
     */
    var startTimestamp = day7
    var endTimestamp = System.currentTimeMillis() / 1000

    private var startTimePicker: DatimePicker? = null
    private var endTimePicker: DatimePicker? = null

    /**
     * While endTimestamp equals this value the end is treated as "now", not as a user choice;
     * bleReadTemp uses that equality to refresh the end to the real current time just before
     * reading.
     */
    private var latestTimestamp = System.currentTimeMillis() / 1000
    /**
     * Set once the matching tag has been seen, so that the scan-finished callback does not
     * overwrite the tag row with "not found".
     */
    private var findMmc = false
    // 扫描到的温湿度标签
    var mcBroadcastModel: MCBroadcastModel? = null
    // 当前温度
    private var currentTemp: Double? = null

    // 货品类型
    var goodsTypeModel: GoodsTypeModel? = null

    // 湿度类型
    private var humidityTypeModel: HumidityTypeModel? = null

    // 数据注册成功后的model
    var orderModel: ReceiveDirectRegisterModel? = null

    // 成功读取的温湿度值列表
    var successTagList = emptyList<MCMultipleTagsTemperaturesModel>()

    /**
     * Created on first use and cancelled in onDestroy, so a database save that is still pending
     * stops with the page.
     */
    private val scope by lazy { MainScope() }

    // 华为定位相关
    private val hwLocationHelper by lazy { HWLocationHelper(requireContext()) }
    // 定位结果
    private var gpsString = ""

    // 扫描进度dialog
    var tempLoadingDialog: MaterialDialog? = null

    internal lateinit var binding: FragmentReceiveDircetBinding

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): View {
        binding = FragmentReceiveDircetBinding.inflate(inflater, container, attachToRoot)
        return binding.root
    }

    override fun initViews() {
        binding.apply {
            binding.goodsTypeItem.tvTitle.setText(R.string.goods_type)
            binding.humTypeItem.tvTitle.setText(R.string.humidity_type)
            binding.humTypeItem.root.visibility = View.GONE

            // Shows the target MAC at once; tvInfo on the same row later holds the reading or the
            // not-found message.
            binding.mmcItem.tvContent.text = mac
            binding.mmcItem.tvTitle.setText(R.string.mmc_tag_id)

            binding.numItem.tvTitle.setText(R.string.order_no)
            binding.numItem.bottomLine.visibility = View.GONE

            binding.companyItem.tvTitle.setText(R.string.contact_company)
            binding.addressItem.tvTitle.setText(R.string.contact_address)
            binding.nameItem.tvTitle.setText(R.string.contact_name)
            binding.phoneItem.tvTitle.setText(R.string.contact_phone)
            binding.phoneItem.bottomLine.visibility = View.GONE

            binding.startTimeItem.tvTitle.setText(R.string.start_time)
            binding.startTimeItem.tvContent.text = MCDate.secondToLocal(startTimestamp)
            binding.endTimeItem.tvTitle.setText(R.string.end_time)
            binding.endTimeItem.tvContent.setText(R.string.end_now)
            binding.endTimeItem.bottomLine.visibility = View.GONE
        }
        // 90 * 1000L = 90,000 ms handed to the BLE manager's tag-scan setup.
        mcManager.initTagScan(90 * 1000L)
    }

    @SuppressLint("SetTextI18n")
    override fun initListeners() {
        binding.tbNav.setLeftClickListener(backAction)

        binding.goodsTypeItem.clItem.setOnClickListener {
            // The goods, humidity and save taps share this guard, so a quick second tap cannot
            // open two dialogs or start two registrations.
            if (MCUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            getGoodsType()
        }

        binding.humTypeItem.clItem.setOnClickListener {
            if (MCUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            getHumidityRangeAction()
        }

        binding.saveButton.setOnClickListener {
            if (MCUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            saveAction()
        }

        binding.startTimeItem.clContent.setOnClickListener {
            showStartTimePicker()
        }

        binding.endTimeItem.clContent.setOnClickListener {
            showEndTimePicker()
        }
        // 华为定位取当前位置
        hwLocationHelper.initHWLocation { location, ex ->
            if (location != null) {
                MCLog.e(getTAG(), "华为定位成功:${location.longitude} , ${location.latitude} , ${location.accuracy}")
                // Stored as "longitude,latitude", e.g. "116.4,39.9"; it stays at its last value
                // (empty at first) when a fix fails, and postTemp sends whatever it holds.
                gpsString = "${location.longitude},${location.latitude}"
            } else {
                MCLog.e(getTAG(), "华为定位失败:${ex?.message}")
            }
        }
        // Location updates keep running until onDestroy removes them, so gpsString can be
        // refreshed while the user fills the form.
        hwLocationHelper.requestLocationUpdatesWithCallback()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 开始扫描标签
        startScan()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The scan dialog is dismissed and dropped first, so late BLE callbacks find nothing to
        // update.
        tempLoadingDialog?.dismiss()
        tempLoadingDialog = null
        mcManager.stopScan()
        scope.cancel()
        hwLocationHelper.removeLocationUpdatesWithCallback()
    }

    private fun getGoodsType() {
        val list = MCAppConfig.goodsList
        // A null or empty cache both count as "not loaded" and lead to a network fetch.
        if (list.isNullOrEmpty()) {
            // Cancelling the wait dialog cancels the request through the same id given to the Get
            // below.
            val dialog = createNetDialog { _, _ ->
                Net.cancelId("GOODS_TYPE")
            }
            scopeDialog(dialog) {
                val responseBody = Get<ResponseBodyModel<List<GoodsTypeModel>>>("account/get/device/profiles/") {
                    setId("GOODS_TYPE")
                }.await()
                // A response that passes the check but has null data is reported as a generic
                // error, and nothing is cached.
                if (checkResponse(responseBody.code, responseBody.message)) {
                    if (responseBody.data == null) {
                        XToastUtils.toast(R.string.error)
                    } else {
                        showGoodsTypeDialog(responseBody.data!!)
                        // The list is cached only after a non-null response, so the next tap skips
                        // the network.
                        MCAppConfig.goodsList = responseBody.data
                    }
                } else {
                    XToastUtils.toast(responseBody.message)
                }
            }
        } else {
            showGoodsTypeDialog(list)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showGoodsTypeDialog(goods: List<GoodsTypeModel>) {
        MaterialDialog.Builder(requireActivity())
            .title(R.string.goods_type)
            .items(goods.map { it.goodsName })
            .itemsCallbackSingleChoice(0) { _, _, which, _ ->
                val model = goods[which]
                val unit = MCAppConfig.tempUnit
                binding.goodsTypeItem.tvContent.text = model.goodsName
                // Shows the expected range to one decimal, e.g. 2 and 8 give "2.0 ~ 8.0" followed
                // by the unit text.
                binding.goodsTypeItem.tvInfo.text =
                    "${"%.1f".format(model.expMinTemp())} ~ ${"%.1f".format(model.expMaxTemp())} $unit"
                goodsTypeModel = model
                // Besides the local field, the pick is written into the app-wide config so other
                // pages see the same goods type.
                MCAppConfig.currentGoodsType = model
                // Re-colours the reading at once if the tag has already been seen; tempRangeCheck
                // does nothing while currentTemp is null.
                tempRangeCheck()
                true
            }
            .positiveText(R.string.ok)
            .negativeText(R.string.cancel)
            .show()
    }

    private fun getHumidityRangeAction() {
        val list = MCAppConfig.humidityList
        if (list.isNullOrEmpty()) {
            val dialog = createNetDialog { _, _ ->
                Net.cancelId("HUMIDITY_TYPE")
            }
            scopeDialog(dialog) {
                val responseBody = Get<ResponseBodyModel<List<HumidityTypeModel>>>("account/device/humidity/profile/?type=1") {
                    setId("HUMIDITY_TYPE")
                }.await()
                if (checkResponse(responseBody.code, responseBody.message)) {
                    if (responseBody.data == null) {
                        XToastUtils.toast(R.string.error)
                    } else {
                        // Here the cache is written before the dialog opens, the reverse of the
                        // goods flow; both end with the list cached and shown.
                        MCAppConfig.humidityList = responseBody.data
                        showHumidityTypeDialog(responseBody.data!!)
                    }
                } else {
                    XToastUtils.toast(responseBody.message)
                }
            }
        } else {
            // The cache is read again and the method returns if it has become null since the check
            // above.
            showHumidityTypeDialog(MCAppConfig.humidityList ?: return)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showHumidityTypeDialog(list: List<HumidityTypeModel>) {
        MaterialDialog.Builder(requireActivity())
            .title(R.string.humidity_type)
            .items(list.map { it.name })
            .itemsCallbackSingleChoice(0) { _, _, which, _ ->
                val model = list[which]
                binding.humTypeItem.tvContent.text = model.name
                binding.humTypeItem.tvContent.setTextColor(requireActivity().resources.getColor(R.color.black_dark_text))
                // Humidity bounds are shown as they come, without fixed decimals, e.g. "30 ~ 60
                // %RH".
                binding.humTypeItem.tvInfo.text = "${model.min} ~ ${model.max} %RH"
                humidityTypeModel = model
                true
            }
            .positiveText(R.string.ok)
            .negativeText(R.string.cancel)
            .show()
    }


    /**
     * 查找标签
     */
    fun startScan() {
        // Scan results arrive through this callback; only the broadcast whose mac equals the
        // argument MAC is used, and all others are ignored.
        mcManager.startScan(object : MCScanCallback {
            override fun onScanStarted(success: Boolean) {
                // A scan that fails to start marks the tag as not found on the main thread, just
                // as a finished scan without a match does.
                if (!success) {
                    runMain {
                        setMmcNotFount()
                    }
                }
            }
            @SuppressLint("SetTextI18n")
            override fun onLeScanning(mmcBroadcast: MCBroadcastModel) {
                // The first matching broadcast supplies the model used at save time, the current
                // temperature and the displayed reading.
                if (mmcBroadcast.mac == mac) {
                    // 找到了标签
                    mcBroadcastModel = mmcBroadcast
                    currentTemp = mmcBroadcast.temperature
                    findMmc = true
                    // E.g. a temperature of 4.56 becomes "4.6" followed by the configured unit; a
                    // humidity above zero adds a second line.
                    var infoString =
                        "${"%.1f".format(mmcBroadcast.temperature) }${MCAppConfig.tempUnit}"
                    // 温度范围检测
                    if (goodsTypeModel != null) {
                        tempRangeCheck()
                    }
                    // 显示湿度
                    if (mmcBroadcast.humidity > 0) {
                        // The humidity picker row appears only for tags reporting humidity;
                        // saveAction then demands a humidity type.
                        binding.humTypeItem.root.visibility = View.VISIBLE
                        infoString += "\n${mmcBroadcast.humidity}%RH"
                    }
                    binding.mmcItem.tvInfo.text = infoString
                    // 找到了标签，停止继续扫描
                    mcManager.stopScan()
                }
            }

            override fun onLeScanFinished(mmcBroadcastList: MutableList<MCBroadcastModel>) {
                // The scan can end after the page has closed; without the activity checks the
                // binding of a destroyed view would be touched.
                val activity = activity ?: return
                if (activity.isFinishing || activity.isDestroyed) {
                    return
                }
                // A match already wrote the row, and the not-found text must not replace it.
                if (findMmc) {
                    return
                }
                runMain {
                    setMmcNotFount()
                }
            }

        })
    }

    fun setMmcNotFount() {
        binding.mmcItem.tvInfo.setText(R.string.mmc_not_found)
        binding.mmcItem.tvInfo.setTextColor(getCompatColor(R.color.red_mmc))
    }

    private fun tempRangeCheck() {
        // Both the reading and the goods type must exist; either order of arrival works, because
        // each path calls this check again.
        val tempModel = currentTemp ?: return
        val goodsModel = goodsTypeModel ?: return
        val isExpRange = goodsModel.isExpRange(tempModel)
        if (isExpRange) { // 温度合格
            binding.mmcItem.tvInfo.setTextColor(getCompatColor(R.color.green_mmc))
        } else {
            binding.mmcItem.tvInfo.setTextColor(getCompatColor(R.color.red_mmc))
        }
    }

    /**
     * 开始时间设置
     */
    private fun showStartTimePicker() {
        if (startTimePicker == null) {
            MCLog.e(getTAG(), "创建开始时间选择器")
            val min = Date(day365 * 1000) // 365天前
            val max = Date() // 当前
            startTimePicker = createDateTimePicker(R.string.start_time, min, max) { year, month, day, hour, minute,second ->
                val date = MCDate.ymdToCalendar(year, month, day, hour, minute, second).time
                setStartTimeAction(date)
            }
        }
        startTimePicker?.show()
    }

    @SuppressLint("SetTextI18n")
    private fun setStartTimeAction(date: Date) {
        val newDate = date.time / 1000
        // Rejects a start inside the five minutes (300 s) before the end, e.g. with end at 10,000
        // a start of 9,800 fails; a valid pick leaves a window of at least five minutes.
        if (newDate > (endTimestamp - 5 * 60) && newDate < endTimestamp) { // 开始时间不能晚于结束时间5min之内
            XToastUtils.toast(R.string.start_time_fail, 3)
            // Dropping the picker makes the next tap build a new one, with max set to the current
            // time.
            startTimePicker = null
            startTimestamp = day365
            binding.startTimeItem.tvContent.text = MCDate.secondToLocal(startTimestamp)
            return
        }
        // A start at or after the end is also rejected, and start falls back to 365 days back, not
        // to the seven-day default.
        if ((newDate - endTimestamp) >= 0) { // 开始时间不能晚于结束时间
            XToastUtils.toast(R.string.start_time_to_late, 3)
            startTimePicker = null
            startTimestamp = day365
            binding.startTimeItem.tvContent.text = MCDate.secondToLocal(startTimestamp)
            return
        }
        startTimestamp = newDate
        binding.startTimeItem.tvContent.text = MCDate.dateToLocal(date)
    }

    private fun showEndTimePicker() {
        // The picker is built lazily and reused until a rejected pick clears it.
        if (endTimePicker == null) {
            MCLog.e(getTAG(), "创建结束时间选择器")
            val min = Date(day365 * 1000) // 365天前
            val max = Date() // 当前时间
            endTimePicker = createDateTimePicker(R.string.end_time, min, max) { year, month, day, hour, minute,second ->
                val date = MCDate.ymdToCalendar(year, month, day, hour, minute, second).time
                setEndTimeAction(date)
            }
            // 默认选中当前时间
            val default = DatimeEntity().apply {
                date = DateEntity.target(max)
                time = TimeEntity.target(max)
            }
            // Opens on the current time, matching the "end now" label shown by default.
            endTimePicker?.wheelLayout?.setDefaultValue(default)
        }
        endTimePicker?.show()
    }

    private fun setEndTimeAction(date: Date) {
        val newDate = date.time / 1000
        // With start at 10,000 any end below 10,300 is rejected, so the end is reset to now.
        if (newDate < (startTimestamp + 5 * 60)) { // 结束时间须晚于开始时间5分钟以上
            XToastUtils.toast(R.string.start_time_late)
            endTimePicker = null
            // latestTimestamp and endTimestamp are set to the same value, which bleReadTemp reads
            // as "end not chosen".
            latestTimestamp = Date().time / 1000
            endTimestamp = latestTimestamp
            binding.endTimeItem.tvContent.setText(R.string.end_now)
            return
        }
        // The end may not pass the current time. Both failure branches refresh latestTimestamp to
        // now and show "end now".
        if (newDate > Date().time / 1000) { // 不能晚于当前时间
            XToastUtils.toast(R.string.end_time_fail)
            endTimePicker = null
            latestTimestamp = Date().time / 1000
            endTimestamp = latestTimestamp
            binding.endTimeItem.tvContent.setText(R.string.end_now)
            return
        }
        endTimestamp = newDate
        binding.endTimeItem.tvContent.text = MCDate.dateToLocal(date)
    }

    /**
     * 保存按钮点击处理
     */
    private fun saveAction() {
        // Checks run in a fixed order: goods type, then tag seen, then humidity type when the tag
        // reports humidity, then the waybill number; the first failure stops the save, and the two
        // picker cases open their picker directly.
        if (goodsTypeModel == null) { // 未选择货品类型
            val msg = getString(R.string.goods_not_empty)
            XToastUtils.toast(msg)
            getGoodsType()
            return
        }

        val broadcastModel = mcBroadcastModel
        if (broadcastModel == null) { // 未扫描到标签蓝牙信号
            val msg = getString(R.string.mmc_ble_not_found)
            XToastUtils.toast(msg)
            return
        }

        // A humidity type is needed only when the scanned tag reported humidity above zero.
        if (broadcastModel.humidity > 0 && humidityTypeModel == null) { // 有湿度，未选择湿度类型
            val msg = getString(R.string.humidity_not_empty)
            XToastUtils.toast(msg)
            getHumidityRangeAction()
            return
        }

        // 运单号
        val billNo = binding.numItem.etInfo.text?.toString() ?: ""
        // Only the waybill number is required; the contact fields may stay empty.
        if (billNo.isEmpty()) { // 未输入运单号
            val msg = getString(R.string.order_not_empty)
            createTipDialog(null, msg)
            return
        }
        // 收货公司
        val receiveCompany = binding.companyItem.etInfo.text?.toString() ?: ""
        // 收货地址
        val receiveAddress = binding.addressItem.etInfo.text?.toString() ?: ""
        // 收货人
        val receiveName = binding.nameItem.etInfo.text?.toString() ?: ""
        // 收货人电话
        val receiveTel = binding.phoneItem.etInfo.text?.toString() ?: ""

        // 禁用可编辑控件
        binding.apply {
            // Inputs are frozen so the registered order matches what is read from the tag;
            // enableInputs undoes this when registration fails.
            goodsTypeItem.clItem.isEnabled = false
            numItem.etInfo.isEnabled = false
            companyItem.etInfo.isEnabled = false
            addressItem.etInfo.isEnabled = false
            nameItem.etInfo.isEnabled = false
            phoneItem.etInfo.isEnabled = false
            startTimeItem.clContent.isEnabled = false
            endTimeItem.clContent.isEnabled = false
        }

        // 提交数据到服务
        val model = ReceiveDirectRegisterModel.init(
            broadcastModel,
            goodsTypeModel!!,
            humidityTypeModel,
            billNo,
            receiveCompany,
            receiveAddress,
            receiveName,
            receiveTel,
            "4.0.0",
            MCDate.timeToUtc(startTimestamp * 1000, "yyyy-MM-dd HH:mm:ss")
        )

        // Kept so later steps can add the server order id and the tag firmware to the same object
        // that was registered.
        orderModel = model

        // Registration must succeed before any BLE read starts; the read is started from the
        // success branch.
        netRegisterOrder(model)
    }


    private fun showProgress() {
        val activity = activity ?: return
        if (activity.isFinishing || activity.isDestroyed) return
        // Non-cancelable progress dialog with a 0 to 100 scale; it stays up until the read-finish
        // handling dismisses it.
        tempLoadingDialog = MaterialDialog.Builder(activity)
            .title(R.string.bluetooth)
            .content(R.string.mmc_ble_scanning)
            .contentGravity(GravityEnum.START)
            .progress(false, 100, true)
            .cancelable(false)
            .show()

    }


    /**
     * 直接收货，读取温度/湿度
     */
    private fun bleReadTemp() {
        // Equality means the user never picked an end, so the window is stretched to the moment of
        // reading.
        if (endTimestamp == latestTimestamp) { // 没有设置结束时间
            latestTimestamp = System.currentTimeMillis() / 1000
            endTimestamp = latestTimestamp
        }

        // The row shows the concrete end used from now on instead of "end now".
        binding.endTimeItem.tvContent.text = MCDate.secondToLocal(endTimestamp)

        // Reads only this page's tag for the chosen window, with both bounds converted from
        // seconds to milliseconds.
        mcManager.readMultipleTemperatureListFromTags(listOf(mac), startTimestamp * 1000, endTimestamp * 1000, object : MCReadMultipleTemperatureListCallback{
            override fun onReadFinish(successList: MutableList<MCMultipleTagsTemperaturesModel>, failedList: MutableList<String>) {
                MCLog.d(aTag, "------- 读取结束 成功:${successList.size} 失败: ${failedList.size}")
                // Every UI-facing callback returns early once the activity is gone; the rest of
                // the work is handed to runnables posted to the main thread.
                val activity = activity ?: return
                if (activity.isFinishing || activity.isDestroyed) return
                // The dismiss runnable is scheduled 200 ms after the finish runnable is posted.
                runMain(BleReadFinishSuccess(this@ReceiveDirectFragment, successList, failedList))
                MCUtils.delayTimeRun(200, BleReadFinishDismiss(this@ReceiveDirectFragment))
            }

            override fun onReadStart(mcId: String, tagIndex: Int, tagCount: Int) {
                val activity = activity ?: return
                if (activity.isFinishing || activity.isDestroyed) return
                runMain(BleReadStartUpdate(this@ReceiveDirectFragment, mcId))
            }

            override fun onReading(mcId: String, current: Int, total: Int) {
                // E.g. current 30 of total 120 gives (30 / 120 × 100) = 25 percent.
                val percent = (current.toDouble() / total * 100).toInt()
                val activity = activity ?: return
                if (activity.isFinishing || activity.isDestroyed) return
                runMain(BleReadingProgress(this@ReceiveDirectFragment, percent))
            }

            override fun onReadFail(mcId: String, exception: MCBleException) {
                MCLog.d(aTag, "------- $mcId 读取失败")
            }

            override fun onDisConnect(mcId: String, isActiveDisConnected: Boolean) {
                MCLog.d(aTag, "------- $mcId 断开连接")
            }
        })
    }

     fun readTempListFinish(
        successList: List<MCMultipleTagsTemperaturesModel>,
        failList: List<String>
    ) {
        if (failList.isNotEmpty()) { // 有失败的
            // Failed tags are shown as the list text before the message, e.g. "[AA:BB]" followed
            // by the failure string.
            val msg = "${failList}${getString(R.string.record_some_tag_fail)}"
            createTipDialog(null, msg)
        }

        // With no records nothing is stored and the save button keeps its current action.
        if (successList.isEmpty()) { // 标签中数据为空
            return
        }
        successTagList = successList
        // 固件版本设置到订单model中
        orderModel?.softwareVer = successList[0].firmware

        // 存储本地并提交服务
        saveToDBAndNet()
        // After a read with records the save button becomes a chart link, so a second tap cannot
        // register the order again.
        binding.saveButton.setText(R.string.go_chart)
        binding.saveButton.setOnClickListener {
            if (MCUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            // dbOrder is assigned only when the IO block in saveToDBAndNet completes.
            if (!::dbOrder.isInitialized) return@setOnClickListener
            // Opens the chart with the order that saveToDBAndNet stored.
            goChart(dbOrder)
        }
    }

    /**
     * 存数据库和服务缓存
     */
    private fun saveToDBAndNet() {
        // The time is captured before the coroutine starts and is stored with the record.
        val curTimestamp = System.currentTimeMillis() / 1000
        // Runs in the page's MainScope: the database work runs on IO, the upload step goes back to
        // the main thread, and cancelling the scope stops both.
        scope.launch {
            withIO {
                // 生成本地收货记录并入库，再上传温湿度
                dbOrder = DBReceiveOrder.create(orderModel!!, successTagList, curTimestamp)
                // dbOrder is assigned before it is saved, so the chart button and postTemp see it
                // from this point on.
                dbOrder.save()
                withMain {
                    // Uses the first read result; readTempListFinish returns before this call when
                    // the list is empty, so index 0 exists.
                    SaveDirectRecords(this@ReceiveDirectFragment, requireContext(), successTagList[0])()
                }
            }
        }
    }

    fun goChart(dbModel: DBReceiveOrder) {
        // The stored order is passed as a Parcelable under "LOCAL_RECEIVE_LIST", the key used with
        // MCConst.LOCAL_RECEIVE_LIST_ID when the chart page opens.
        val args = Bundle()
        // 数据添加进去
        args.putParcelable("LOCAL_RECEIVE_LIST", dbModel)
        // 跳转图表页
        PageUtil.create(ChartFragment::class.java, MCConst.LOCAL_RECEIVE_LIST_ID).putAll(args).open(this)
    }

    @SuppressLint("SetTextI18n")
    private fun netRegisterOrder(regModel: ReceiveDirectRegisterModel) {
        val dialog = createNetDialog { _, _ ->
            Net.cancelId("DIRECT_REGISTER_ORDER")
        }
        scopeDialog(dialog) {
            // The request body is set up by DirectRegisterOrderRequest from the registered model.
            val res = Post<ReceiveOrderRegisterResponse>("order/register/", block = DirectRegisterOrderRequest(regModel)).await()
            if (checkResponse(res.code, res.message)) {
                // 成功获取到订单id
                orderModel?.orderId = res.orderId.toLong()
                // The scan dialog appears before the read starts, so the read callbacks have a
                // dialog to update.
                showProgress()
                // 开始读取温湿度
                bleReadTemp()
            } else {
                // A rejected registration unfreezes the form so the user can fix the data and save
                // again.
                enableInputs()
                XToastUtils.toast(res.message)
            }
        }.finally {
            // A non-null throwable means the request failed or was cancelled, e.g. through the
            // wait dialog, so the form is unfrozen here as well.
            if (it != null) {
                enableInputs()
            }
        }
    }

    private fun enableInputs() {
        binding.apply {
            goodsTypeItem.clItem.isEnabled = true
            numItem.etInfo.isEnabled = true
            companyItem.etInfo.isEnabled = true
            addressItem.etInfo.isEnabled = true
            nameItem.etInfo.isEnabled = true
            phoneItem.etInfo.isEnabled = true
            startTimeItem.clContent.isEnabled = true
            endTimeItem.clContent.isEnabled = true
        }
    }

    fun postTemp() {
        // Needs a registered order; successTagList must be non-empty and dbOrder assigned, or the
        // index and lateinit reads below throw.
        val registerModel = orderModel ?: return
        val dialog = createNetDialog { _, _ ->
            Net.cancelId("DIRECT_POST_TEMP")
        }
        // Only the first tag's records are uploaded; this page reads a single MAC.
        val temp = successTagList[0]

        // The alarm flags come from the stored record, so the server receives the same alarm state
        // as the local database.
        val update = OrderUpdateModel.init(
            listOf(registerModel.orderId.toInt()),
            temp,
            startTimestamp,
            endTimestamp,
            gpsString,
            dbOrder.isAlarm,
            dbOrder.isHumidityAlarm
        )
        scopeDialog(dialog) {
            val res = Put<OrderUpdateResponse>("order/v1/update/") {
                setId("DIRECT_POST_TEMP")
                // The body is the update model serialized with the app's shared Json instance.
                json(JsonUtil.json.encodeToString(update))
            }.await()
            // If the page is detached when the response arrives, the result is dropped and not
            // shown.
            val ctx = context ?: return@scopeDialog
            withMain {
                // 上传结果处理
                PostTempUploadResult(ctx, this@ReceiveDirectFragment, temp, res)()
            }
        }
    }

}

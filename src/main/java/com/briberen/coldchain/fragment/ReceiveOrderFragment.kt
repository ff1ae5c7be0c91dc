/*
 * Shows the receiving screen for the orders passed in the arguments. It scans over Bluetooth for
 * the tags whose MACs those orders name, reads each found tag's temperature log for a chosen time
 * window, and stores and uploads the results. addOrderItem groups the orders by MAC and fixes the
 * earliest allowed start. onViewCreated starts a delayed scan, and findTag marks each tag as it is
 * found. scanFinish and the dialogs offer a rescan or a read of only the found tags. saveAction
 * leads to readTemperatureForTagList, whose finish path calls readTempListFinish to save records,
 * turns the save button into chart navigation, and leaves netPostTemp to upload one update per
 * tag.
 */
package com.briberen.coldchain.fragment

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dylanc.longan.TAG
import com.dylanc.longan.getCompatColor
import com.drake.net.Net
import com.drake.net.Put
import com.drake.net.utils.runMain
import com.drake.net.utils.scopeDialog
import com.drake.net.utils.withIO
import com.drake.net.utils.withMain
import com.github.gzuliyujiang.wheelpicker.DatimePicker
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.github.gzuliyujiang.wheelpicker.entity.DatimeEntity
import com.github.gzuliyujiang.wheelpicker.entity.TimeEntity
import com.briberen.coldchain.R
import com.briberen.coldchain.database.DBReceiveOrder
import com.briberen.coldchain.database.DBTemperature
import com.briberen.coldchain.databinding.FragmentReceiveOrderBinding
import com.briberen.coldchain.model.DBHumidityAlarm
import com.briberen.coldchain.model.DBTemperatureAlarm
import com.briberen.coldchain.model.MCAppConfig
import com.briberen.coldchain.model.OrderUpdateModel
import com.briberen.coldchain.model.OrderUpdateResponse
import com.briberen.coldchain.model.ReceiverOrderModel
import com.briberen.coldchain.utils.HWLocationHelper
import com.briberen.coldchain.utils.JsonUtil
import com.briberen.coldchain.utils.MCConst
import com.briberen.coldchain.utils.MCDate
import com.briberen.coldchain.utils.MCLog
import com.briberen.coldchain.utils.MCUtils
import com.briberen.coldchain.utils.PageUtil
import com.briberen.coldchain.view.ReceiveInfoItem
import com.velviria.mcblelibrary.MCManager
import com.velviria.mcblelibrary.callback.MCReadMultipleTemperatureListCallback
import com.velviria.mcblelibrary.callback.MCScanCallback
import com.velviria.mcblelibrary.data.MCBleException
import com.velviria.mcblelibrary.data.MCBroadcastModel
import com.velviria.mcblelibrary.data.MCEnum
import com.velviria.mcblelibrary.data.MCMultipleTagsTemperaturesModel
import com.xuexiang.xpage.annotation.Page
import com.xuexiang.xui.utils.XToastUtils
import com.xuexiang.xui.widget.dialog.materialdialog.GravityEnum
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog
import java.util.Date
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToByteArray
import kotlinx.serialization.encodeToString
import kotlinx.serialization.protobuf.ProtoBuf

/**
 * The fragment's state lives in the lists and timestamps below, which the scan, read, save and
 * upload steps share in that order.
 */
@Page(name = "收货运单页")
class ReceiveOrderFragment : BaseFragment() {
    lateinit var binding: FragmentReceiveOrderBinding
    var tempLoadingDialog: MaterialDialog? = null
    private var loadingDialog: MaterialDialog? = null
    /**
     * Both values are in seconds. startTimestamp is reset to earliestTimestamp whenever a start
     * pick is rejected. endTimestamp starts as "now" in initViews.
     */
    var startTimestamp: Long = 0
    var endTimestamp: Long = 0
    /**
     * earliestTimestamp is the lower bound for any start time and is set only by addOrderItem.
     * latestTimestamp mirrors endTimestamp while the user has not picked an end, so
     * readTemperatureForTagList can tell the two apart by equality.
     */
    private var earliestTimestamp: Long = 0
    private var latestTimestamp: Long = 0
    /**
     * Holds the interval in seconds last reported by a matching broadcast. It is overwritten only
     * when the value changes.
     */
    var recordInterval: Long = 0
    /**
     * The pickers are built lazily and cached. A rejected selection sets the cached picker back to
     * null, so the next tap builds it again with fresh bounds.
     */
    private var startTimePicker: DatimePicker? = null
    private var endTimePicker: DatimePicker? = null

    /**
     * Holds one entry per distinct MAC. Its three lists are filled in step, so index i of
     * orderIds, numbers and secNumbers comes from the same order. secNumbers may hold empty
     * strings, which readers filter out.
     */
    class MacOrderNumberSecItem(
        val mac: String,
        val trayNumber: String = "",
        val orderIds: ArrayList<Int> = arrayListOf(),
        val numbers: ArrayList<String> = arrayListOf(),
        val secNumbers: ArrayList<String> = arrayListOf(),
    ) {
        override fun toString(): String {
            return "$mac ID:$orderIds 单号:$numbers 二级单号:$secNumbers "
        }
    }

    /**
     * Rebuilt by addOrderItem. saveToDbTask, goChart and netPostTemp look entries up with first
     * {}, which throws if a read tag's MAC has no entry.
     */
    private val macOrderIdList = arrayListOf<MacOrderNumberSecItem>()
    val aTag = "ReceiveOrderFragment"
    /**
     * Reads the parcelable list from the arguments only on first access, and gives an empty list
     * when there are no arguments or no such key. API 33 and above use the typed getter; older
     * versions use the untyped one. initViews indexes orders[0], so the list must not be empty.
     */
    internal val orders by lazy {
        arguments?.let {
            if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelableArrayList(
                    "RECEIVE_ORDER_LIST", ReceiverOrderModel::class.java
                )
            } else {
                it.getParcelableArrayList<ReceiverOrderModel>("RECEIVE_ORDER_LIST")
            }
        } ?: arrayListOf()
    }
    private val mcManager: MCManager = MCManager.getInstance()
    /**
     * Distinct MACs in the order they first appear in orders. Its size is compared with tagList to
     * decide whether every tag was found.
     */
    val macList = arrayListOf<String>()
    /**
     * Broadcasts accepted in the current scan, cleared by each startScan. Duplicates are kept out
     * with contains, which means by the model's equals.
     */
    private val tagList = arrayListOf<MCBroadcastModel>()
    /**
     * MACs missing after a scan. It is filled by scanFinish, cleared by startScan, and shown in
     * the not-found dialogs.
     */
    private val notFoundList = arrayListOf<String>()
    /**
     * Replaced in readTempListFinish with the tags whose log was read. saveToDbTask and
     * netPostTemp iterate over it.
     */
    var successTagList = listOf<MCMultipleTagsTemperaturesModel>()
    private val numList = arrayListOf<String>()
    private val secNumList = arrayListOf<String>()
    private val trayNumList = arrayListOf<String>()
    /**
     * Rows built by saveToDbTask. goChart and netPostTemp find a tag's row here by MAC, so they
     * depend on that task having run.
     */
    val dbOrderList = arrayListOf<DBReceiveOrder>()
    val dbTempList = arrayListOf<DBTemperature>()
    /**
     * Runs on the main dispatcher. SupervisorJob keeps a failed child from cancelling the others.
     * onDestroy cancels the scope, which stops pending save work.
     */
    private val scope by lazy {
        CoroutineScope(SupervisorJob() + Dispatchers.Main)
    }
    /**
     * Created on first use in initListeners, so that first use needs an attached context.
     */
    private val hwLocationHelper by lazy {
        HWLocationHelper(requireContext())
    }
    /**
     * Holds "longitude,latitude" from the last successful fix. It stays empty until a fix arrives
     * and is sent as-is in netPostTemp.
     */
    private var gpsString = ""

    override fun onCreateContentView(
        inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean
    ): View {
        this.binding = FragmentReceiveOrderBinding.inflate(inflater, container, attachToRoot)
        return binding.root
    }

    /**
     * Configures scanning with initTagScan before the scan itself is started through delayTimeRun.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mcManager.initTagScan(90000)
        MCUtils.delayTimeRun(500) {
            startScan()
        }
    }

    /**
     * addOrderItem runs first because it computes earliestTimestamp, which the start row displays.
     * Setting latestTimestamp equal to endTimestamp marks the end as "now" and not yet chosen.
     */
    override fun initViews() {
        addOrderItem()
        val firstItem = orders[0]
        endTimestamp = Date().time / 1000
        latestTimestamp = endTimestamp
        val tempUnit = MCAppConfig.tempUnit
        binding.goodsTypeItem.tvContent.text = firstItem.goodType
        // The humidity range is shown only when high minus low is positive. For example, 30 and 70
        // %RH adds a second line, while 0 and 0 shows temperature alone.
        val tempInfo =
            if (firstItem.highHumidity - firstItem.lowHumidity > 0.0) {
                "${firstItem.expMinTemp()} ~ ${firstItem.expMaxTemp()} $tempUnit\n ${firstItem.lowHumidity} ~ ${firstItem.highHumidity} %RH"
            } else {
                "${firstItem.expMinTemp()}$tempUnit ~ ${firstItem.expMaxTemp()}$tempUnit"
            }
        binding.goodsTypeItem.tvInfo.text = tempInfo
        binding.companyItem.tvTitle.setText(R.string.contact_company)
        // Address, name and phone rows become visible only when their field is non-empty. The
        // company row only has its text replaced.
        if (firstItem.clientId.isNotEmpty()) {
            binding.companyItem.tvContent.text = firstItem.clientId
        }
        binding.addressItem.tvTitle.setText(R.string.contact_address)
        if (firstItem.companyAddress.isNotEmpty()) {
            binding.addressItem.tvContent.text = firstItem.companyAddress
            binding.addressItem.root.visibility = View.VISIBLE
        }

        binding.nameItem.tvTitle.setText(R.string.contact_name)
        if (firstItem.contactId.isNotEmpty()) {
            binding.nameItem.tvContent.text = firstItem.contactId
            binding.nameItem.root.visibility = View.VISIBLE
        }
        binding.phoneItem.tvTitle.setText(R.string.contact_phone)
        if (firstItem.contactNumber.isNotEmpty()) {
            binding.phoneItem.tvContent.text = firstItem.contactNumber
            binding.phoneItem.root.visibility = View.VISIBLE
        }
        binding.startTimeItem.tvTitle.setText(R.string.start_time)
        binding.startTimeItem.tvContent.text = MCDate.secondToLocal(earliestTimestamp)
        binding.endTimeItem.tvTitle.setText(R.string.end_time)
        // The end row shows the "now" text until a valid end time is picked.
        binding.endTimeItem.tvContent.setText(R.string.end_now)
    }

    override fun initListeners() {
        binding.tbNav.setLeftClickListener {
            if (MCUtils.isFastDoubleClick()) return@setLeftClickListener
            popToBack()
        }
        // A user whose userRight is 0 cannot open either time picker. saveAction later locks both
        // rows for everyone.
        MCAppConfig.user?.let {
            if (it.userRight == 0L) {
                binding.startTimeItem.clContent.isEnabled = false
                binding.endTimeItem.clContent.isEnabled = false
            }
        }
        binding.startTimeItem.clContent.setOnClickListener {
            if (MCUtils.isFastDoubleClick()) return@setOnClickListener
            showStartTimePicker()
        }
        binding.endTimeItem.clContent.setOnClickListener {
            if (MCUtils.isFastDoubleClick()) return@setOnClickListener
            showEndTimePicker()
        }
        binding.saveButton.setOnClickListener {
            if (MCUtils.isFastDoubleClick()) return@setOnClickListener
            saveAction()
        }
        // A successful fix overwrites gpsString. A failure is only logged, so the previous fix, or
        // the empty string, is kept.
        hwLocationHelper.initHWLocation { location, error ->
            if (location != null) {
                MCLog.e(
                    TAG,
                    "华为定位成功:${location.longitude} , ${location.latitude} , ${location.accuracy}",
                )
                gpsString = "${location.longitude},${location.latitude}"
            } else {
                MCLog.e(TAG, "华为定位失败:${error?.message}")
            }
        }
        hwLocationHelper.requestLocationUpdatesWithCallback()
    }

    /**
     * Builds the de-duplicated MAC, number, second-number and tray lists, computes the allowed
     * start, and groups the orders per MAC. It also adds one info row per value to llInfo.
     */
    private fun addOrderItem() {
        macOrderIdList.clear()
        for (item: ReceiverOrderModel in orders) {
            if (!macList.contains(item.mac)) {
                macList.add(item.mac)
            }
            // Empty second and tray numbers are skipped, but order numbers are added even when
            // empty.
            if (!numList.contains(item.number)) {
                numList.add(item.number)
            }
            if (!secNumList.contains(item.secondNumber) && item.secondNumber.isNotEmpty()) {
                secNumList.add(item.secondNumber)
            }
            if (!trayNumList.contains(item.trayNumber) && item.trayNumber.isNotEmpty()) {
                trayNumList.add(item.trayNumber)
            }
            val newStartTime = MCDate.utcToTimestamp(item.startTime)
            // Keeps the largest start time across all orders. With starts at 1000 and 2000 it ends
            // at 2000, so the window begins when the last order started.
            if (earliestTimestamp < newStartTime) {
                earliestTimestamp = newStartTime
            }
            // the start time is never more than 45 days in the past
            val fixTime = System.currentTimeMillis() / 1000 - 45 * 86400
            // With today at T, an order start 60 days back is raised to T - 45×86400. A start 10
            // days back is kept.
            if (earliestTimestamp < fixTime) {
                earliestTimestamp = fixTime
            }
            // Set on each pass, so after the loop startTimestamp equals the final
            // earliestTimestamp.
            startTimestamp = earliestTimestamp
        }
        macList.forEach { item ->
            val macOrderNumberSecItem = MacOrderNumberSecItem(item)
            macOrderIdList.add(macOrderNumberSecItem)
        }
        // Each order is added to the group with its MAC. Two orders on one MAC produce two entries
        // in each of that group's lists.
        macOrderIdList.forEach { item ->
            orders.forEach {
                if (it.mac == item.mac) {
                    item.orderIds.add(it.orderId)
                    item.numbers.add(it.number)
                    item.secNumbers.add(it.secondNumber)
                }
            }
        }
        MCLog.e(aTag, "全部的订单$macOrderIdList")
        // findTag, scanFinish and readTempListFinish later reach a MAC's TextView through
        // findViewWithTag(mac), so the rows made here must carry the MAC as their tag. Nothing is
        // added when the fragment is detached.
        context?.let { ctx ->
            macList.forEach { ReceiveInfoItem(ctx, binding.llInfo).initMac(it) }
            numList.forEach { ReceiveInfoItem(ctx, binding.llInfo).initOrder((it)) }
            secNumList.forEach { ReceiveInfoItem(ctx, binding.llInfo).initSec((it)) }
            trayNumList.forEach { ReceiveInfoItem(ctx, binding.llInfo).initTray((it)) }

        }
    }

    /**
     * Clears found and missing state so a rescan starts over. A failed start goes through
     * scanFinish on the main thread, where every MAC then counts as missing. A finished scan also
     * goes through scanFinish.
     */
    private fun startScan() {
        notFoundList.clear()
        tagList.clear()
        mcManager.startScan(object : MCScanCallback {
            override fun onScanStarted(success: Boolean) {
                if (!success) {
                    runMain(scanStartFailedAction())
                }
            }

            override fun onLeScanning(mmcBroadcast: MCBroadcastModel) {
                findTag(mmcBroadcast)
            }

            override fun onLeScanFinished(mmcBroadcastList: MutableList<MCBroadcastModel>) {
                scanFinish()
            }
        })
    }

    /**
     * Ignores broadcasts from MACs outside the orders. Only the first accepted broadcast per tag
     * updates its row. The colour uses the expected range of orders[0] for every tag: red outside
     * the range, green inside it.
     */
    private fun findTag(mmcBroadcast: MCBroadcastModel) {
        if (macList.contains(mmcBroadcast.mac)) {
            if (recordInterval != mmcBroadcast.intervalSecond().toLong()) {
                this.recordInterval = mmcBroadcast.intervalSecond().toLong()
            }
            if (!tagList.contains(mmcBroadcast)) {
                tagList.add(mmcBroadcast)
                val macTextView = view?.findViewWithTag(mmcBroadcast.mac) as? TextView
                macTextView?.text = "${(mmcBroadcast.temperatureString)}${"℃"}"
                if (mmcBroadcast.humidity > 0) {
                    macTextView?.text =
                        "${(mmcBroadcast.temperatureString)}${"℃"} ${mmcBroadcast.humidity}${"%RH"}"
                }
                if (mmcBroadcast.temperature > orders[0].expMaxTemp() || mmcBroadcast.temperature < orders[0].expMinTemp()) {
                    macTextView?.setTextColor(getCompatColor(R.color.red_mmc))
                } else {
                    macTextView?.setTextColor(getCompatColor(R.color.green_mmc))
                }
            }
        }
        // Stops scanning early once every MAC has a broadcast in tagList.
        if (macList.size == tagList.size) {
            mcManager.stopScan()
        }
    }

    /**
     * Returns a lambda so runMain can run scanFinish on the main thread.
     */
    private fun scanStartFailedAction(): () -> Unit = { scanFinish() }

    /**
     * Does nothing once the activity is gone or finishing. It cancels the rescan loading dialog in
     * every other case, and returns right after that when all tags were found.
     */
    private fun scanFinish() {
        val activity = activity ?: return
        if (activity.isFinishing || activity.isDestroyed) return

        loadingDialog?.cancel()
        if (macList.size == tagList.size) return
        val foundMacList = tagList.map {
            it.mac
        }
        // Marks each missing MAC's row red and records the MAC in notFoundList. A dialog opens
        // only when at least one MAC is missing.
        macList.forEach { item ->
            if (!foundMacList.contains(item)) {
                val macTextView = view?.findViewWithTag(item) as? TextView
                macTextView?.text = getString(R.string.mmc_not_found)
                macTextView?.setTextColor(getCompatColor(R.color.red_mmc))
                notFoundList.add(item)
            }
        }
        if (notFoundList.isNotEmpty()) {
            showNotFoundDialog(notFoundList)
        }
    }

    private fun showNotFoundDialog(notFoundList: List<String>) {
        // The neutral option to read directly gets empty text when every MAC is missing, since
        // there would be no tag to read.
        val directText =
            if (notFoundList.size == macList.size) "" else getString(R.string.receive_direct)
        activity?.let {
            MaterialDialog.Builder(it)
                .title(R.string.bluetooth)
                .content("${getString(R.string.mmc_ble_not_found)}\n$notFoundList")
                .positiveText(R.string.scan_again)
                .negativeText(R.string.cancel)
                .neutralText(directText)
                .neutralColor(resources.getColor(R.color.red_mmc))
                .onNegative { _, _ -> }
                .onPositive { _, _ ->
                    startScan()
                    loadingDialog = createLoadingDialog(
                        getString(R.string.bluetooth),
                        getString(R.string.ble_scanning),
                    )
                }
                .onNeutral { _, _ ->
                    showProgress()
                    readTemperatureForTagList()
                }
                .show()
        }
    }

    /**
     * The picker's range runs from orders[0].startTime to the time it is built. setStartTimeAction
     * still checks the pick against earliestTimestamp.
     */
    private fun showStartTimePicker() {
        if (startTimePicker == null) {
            MCLog.e(TAG, "创建开始时间选择器")
            val minStart = MCDate.utcToDate(orders[0].startTime)
            startTimePicker = createDateTimePicker(
                R.string.start_time, minStart, Date()
            ) { year, month, day, hour, minute, second ->
                val timeStamp = MCDate.ymdToCalendar(year, month, day, hour, minute, second).time
                setStartTimeAction(timeStamp)
            }
        }
        startTimePicker?.show()
    }

    /**
     * Each rejection resets the start to earliestTimestamp and drops the picker. Taking end =
     * 10000 as an example: a pick before earliestTimestamp is rejected. Picks from 9701 to 9999
     * are rejected for falling inside the last 300 s. Picks at 10000 or later are rejected as too
     * late. 9700 is accepted.
     */
    private fun setStartTimeAction(selectTime: Date) {
        if (selectTime.time / 1000 < earliestTimestamp) {
            XToastUtils.toast(R.string.start_time_fail, 3)
            startTimePicker = null
            startTimestamp = earliestTimestamp
            binding.startTimeItem.tvContent.text = MCDate.secondToLocal(earliestTimestamp)
            return
        }
        if (selectTime.time / 1000 > endTimestamp - 300 && selectTime.time / 1000 < endTimestamp) {
            XToastUtils.toast(R.string.start_time_fail, 3)
            startTimePicker = null
            startTimestamp = earliestTimestamp
            binding.startTimeItem.tvContent.text = MCDate.secondToLocal(earliestTimestamp)
            return
        }
        if ((selectTime.time / 1000) - endTimestamp >= 0) {
            XToastUtils.toast(R.string.start_time_to_late, 3)
            startTimePicker = null
            startTimestamp = earliestTimestamp
            binding.startTimeItem.tvContent.text = MCDate.secondToLocal(earliestTimestamp)
            return
        }
        startTimestamp = selectTime.time / 1000
        binding.startTimeItem.tvContent.text = MCDate.dateToLocal(selectTime)
    }

    /**
     * The range is earliestTimestamp up to the moment of creation, and the wheels default to that
     * moment. Because the picker is cached, its maximum stays at first-open time until a rejection
     * rebuilds it.
     */
    private fun showEndTimePicker() {
        if (endTimePicker == null) {
            MCLog.e(TAG, "创建结束时间选择器")
            val minEnd = Date(earliestTimestamp * 1000)
            val maxEnd = Date()
            endTimePicker = createDateTimePicker(
                R.string.end_time, minEnd, maxEnd
            ) { year, month, day, hour, minute, second ->
                val timeStamp = MCDate.ymdToCalendar(year, month, day, hour, minute, second).time
                setEndTimeAction(timeStamp)
            }
            val entity = DatimeEntity()
            entity.date = DateEntity.target(maxEnd)
            entity.time = TimeEntity.target(maxEnd)
            endTimePicker?.wheelLayout?.setDefaultValue(entity)
        }
        endTimePicker?.show()
    }

    /**
     * The end must be at least 300 s after the start. With start = 5000, an end of 5299 is
     * rejected and 5300 is accepted. A rejection resets both end and latestTimestamp to now, which
     * keeps "read until now" in effect.
     */
    private fun setEndTimeAction(selectTime: Date) {
        if (selectTime.time / 1000 < startTimestamp + 300) {
            XToastUtils.toast(R.string.start_time_late)
            endTimePicker = null
            endTimestamp = Date().time / 1000
            latestTimestamp = endTimestamp
            binding.endTimeItem.tvContent.setText(R.string.end_now)
            return
        }
        if (selectTime.time / 1000 > Date().time / 1000) {
            XToastUtils.toast(R.string.end_time_fail)
            endTimePicker = null
            endTimestamp = Date().time / 1000
            latestTimestamp = endTimestamp
            binding.endTimeItem.tvContent.setText(R.string.end_now)
            return
        }
        // A successful pick changes endTimestamp but not latestTimestamp. That difference tells
        // readTemperatureForTagList to keep the chosen end.
        endTimestamp = selectTime.time / 1000
        binding.endTimeItem.tvContent.text = MCDate.dateToLocal(selectTime)
    }

    private fun saveAction() {
        // Saving waits while a scan is running.
        if (mcManager.mcStatus == MCEnum.MCManagerStatus.SCAN) {
            XToastUtils.toast(R.string.ble_scanning)
            return
        } else if (tagList.size < macList.size) {
            val message = "${getString(R.string.mmc_ble_not_found)}\n$notFoundList"
            val directText =
                if (tagList.size == 0) "" else getString(R.string.receive_direct)
            MaterialDialog.Builder(requireContext())
                .title(R.string.bluetooth)
                .content(message)
                .cancelable(false)
                .negativeText(R.string.cancel)
                .positiveText(R.string.scan_again)
                .neutralText(directText)
                .neutralColor(resources.getColor(R.color.red_mmc))
                .onNegative { _, _ -> }
                .onPositive { _, _ ->
                    startScan()
                    loadingDialog = createLoadingDialog(
                        getString(R.string.bluetooth),
                        getString(R.string.ble_scanning),
                    )
                }
                .onNeutral { _, _ ->
                    showProgress()
                    readTemperatureForTagList()
                }
                .show()
        } else {
            showProgress()
            readTemperatureForTagList()
        }
        // Reached in both non-scanning branches, even if the dialog is then cancelled, so the time
        // window is locked after the first save attempt.
        binding.startTimeItem.clContent.isEnabled = false
        binding.endTimeItem.clContent.isEnabled = false
    }

    /**
     * Shows a determinate progress dialog from 0 to 100 that cannot be cancelled. It is kept in
     * tempLoadingDialog so later steps and onDestroy can reach it, and it is skipped when the
     * activity is gone.
     */
    private fun showProgress() {
        val activity = activity ?: return
        if (activity.isFinishing || activity.isDestroyed) return
        tempLoadingDialog = MaterialDialog.Builder(activity)
            .title(R.string.bluetooth)
            .content(R.string.mmc_ble_scanning)
            .contentGravity(GravityEnum.START)
            .progress(false, 100, true)
            .cancelable(false)
            .show()
    }

    /**
     * Marks rows for tags never found and tags that failed to read as not received. Failed MACs
     * are also listed in a tip dialog. If nothing succeeded it returns before saving, leaving the
     * save button unchanged. Otherwise it saves, then turns the save button into chart navigation:
     * one tag opens its chart directly, and several tags show a chooser.
     */
    fun readTempListFinish(
        successList: List<MCMultipleTagsTemperaturesModel>, failList: List<String>
    ) {
        for (i in notFoundList) {
            val macTextView = view?.findViewWithTag(i) as TextView?
            macTextView?.setText(R.string.mmc_not_receive)
            macTextView?.setTextColor(getCompatColor(R.color.red_mmc))
        }
        if (failList.isNotEmpty()) {
            createTipDialog(
                content = "$failList\n${
                    getString(R.string.record_some_tag_fail)
                }",
            )
            for (i in failList) {
                val macTextView = view?.findViewWithTag(i) as TextView?
                macTextView?.setText(R.string.mmc_not_receive)
                macTextView?.setTextColor(getCompatColor(R.color.red_mmc))
            }
        }
        if (successList.isEmpty()) return
        successTagList = successList
        saveToDBAndNet()
        binding.saveButton.setText(R.string.go_chart)
        binding.saveButton.setOnClickListener {
            if (MCUtils.isFastDoubleClick()) return@setOnClickListener
            if (successList.size > 1) {
                showChartListDialog(successList)
            } else {
                goChart(successList[0].mcModel.mac)
            }
        }
    }

    /**
     * Lists the MACs with the first one preselected. Returning true from the callback accepts the
     * choice and opens that tag's chart.
     */
    private fun showChartListDialog(successList: List<MCMultipleTagsTemperaturesModel>) {
        MaterialDialog.Builder(requireActivity())
            .title(R.string.go_chart)
            .items(successList.map {
                it.mcModel.mac
            }).itemsCallbackSingleChoice(0) { _, _, _, text ->
                goChart(text.toString())
                true
            }
            .positiveText(R.string.ok)
            .negativeText(R.string.cancel)
            .show()
    }

    /**
     * One saveTime is shared by all rows of a save, so each record's tempsId suffix matches its
     * saveTime. The work runs on the IO dispatcher inside scope.
     */
    private fun saveToDBAndNet() {
        val saveTime = System.currentTimeMillis() / 1000
        scope.launch {
            withIO { this@ReceiveOrderFragment.saveToDbTask(saveTime) }
        }
    }

    /**
     * 每个标签一条收货记录和一条温湿度数据，入库后上传并显示记录
     */
    private suspend fun saveToDbTask(saveTime: Long) {
        // Every successful tag must have a group and an order with its MAC, or first throws.
        successTagList.forEach { tag ->
            val macItem = macOrderIdList.first { it.mac == tag.mcModel.mac }
            val order = orders.first { it.mac == tag.mcModel.mac }
            val temps = tag.temperatureListModel
            val interval = tag.mcModel.intervalSecond().toLong()
            val alarms = DBTemperatureAlarm.init(temps, order.content.triggers, interval)
            // A humidity alarm is computed only when the tag reported humidity, meaning
            // maxHumidity > 0. Otherwise the humidity flag is false and no humidity JSON is
            // stored.
            val humAlarm = if (tag.maxHumidity > 0) DBHumidityAlarm.init(temps, order.highHumidity, order.lowHumidity, interval) else null
            // Links the summary row to its raw data row, for example "M1_5000" for MAC M1 saved at
            // 5000.
            val tempsId = "${tag.mcModel.mac}_$saveTime"
            dbOrderList.add(DBReceiveOrder(
                macItem.numbers.joinToString(","), order.orderId.toLong(), order.goodType, order.goodType, tag.mcModel.mac,
                macItem.secNumbers.filter { it.isNotEmpty() }.joinToString(","), order.trayNumber, order.clientId,
                order.companyAddress, order.contactId, order.contactNumber,
                temps.firstOrNull()?.time ?: 0, temps.lastOrNull()?.time ?: 0,
                interval, temps.size.toLong(), temps.size * interval, tag.mcModel.delayMinute(),
                tag.max, tag.min, order.expMaxTemp(), order.expMinTemp(), tag.average, tag.mkt,
                tag.maxHumidity, tag.minHumidity, order.highHumidity, order.lowHumidity, tag.aveHumidity,
                tempsId, saveTime, alarms.any { it.isAlarmed },
                humAlarm?.let { it.high.isAlarmed || it.low.isAlarmed } ?: false,
                tag.mcModel.version.toRaw(), tag.firmware, tag.mcModel.battery, 0
            ))
            // Readings and temperature alarms are stored as ProtoBuf bytes. The humidity alarm, if
            // any, is stored as JSON.
            dbTempList.add(DBTemperature(tempsId, saveTime, ProtoBuf.encodeToByteArray(temps),
                ProtoBuf.encodeToByteArray(alarms), humAlarm?.let { JsonUtil.json.encodeToString(it) }))
        }
        // Both batches are inserted after the loop. SaveRecordsAction then runs on the main
        // thread, and only while a context is still attached.
        dbUtil.insertReceiveOrder(dbOrderList)
        dbUtil.insertTemperatureList(dbTempList)
        withMain { context?.let { SaveRecordsAction(this@ReceiveOrderFragment, it)() } }
    }

    /**
     * Each builder returns an action object for runMain, except readFinishDelayAction, which
     * invokes its action right away.
     */
    private fun readStartAction(reading: Int, total: Int, mcId: String) =
        TempReadStartUpdate(this, Ref.IntRef().also { it.element = reading }, total, mcId)

    private fun readingAction(percent: Int) = TempReadingProgress(this, percent)

    private fun readFinishAction(
        successList: MutableList<MCMultipleTagsTemperaturesModel>, failedList: MutableList<String>
    ) = TempReadFinishUpdate(this, successList, failedList)

    private fun readFinishDelayAction() = TempReadFinishDismiss(this)()

    /**
     * Suspends, and is called through withMain from netPostTemp for each upload result.
     */
    private suspend fun orderUpdateUi(
        ctx: Context, res: OrderUpdateResponse, model: MCMultipleTagsTemperaturesModel, macItem: MacOrderNumberSecItem
    ) = NetPostTempRecordUpdate(ctx, this, res, model, macItem)()

    /**
     * Reads the logs of the found tags only. The library receives milliseconds, which is the
     * second values × 1000.
     */
    private fun readTemperatureForTagList() {
        // While no end was picked, both values move to the moment of reading, so the window ends
        // when the read starts.
        if (endTimestamp == latestTimestamp) {
            endTimestamp = System.currentTimeMillis() / 1000
            latestTimestamp = endTimestamp
        }
        val reading = 1
        var nowReading = reading
        val contentTotal = tagList.size
        // The end row shows the actual end that was used.
        binding.endTimeItem.tvContent.text = MCDate.secondToLocal(endTimestamp)
        mcManager.readMultipleTemperatureListFromTags(tagList.map { it.mac },
            startTimestamp * 1000,
            endTimestamp * 1000,
            object : MCReadMultipleTemperatureListCallback {
                override fun onReadStart(mcId: String, tagIndex: Int, tagCount: Int) {
                    val activity = activity ?: return
                    if (activity.isFinishing || activity.isDestroyed) return
                    // nowReading is the 1-based index of the tag being read, out of contentTotal.
                    // It grows by one on each disconnect, so once the first tag disconnects the
                    // next start shows 2.
                    runMain(
                        readStartAction(
                            nowReading, contentTotal, mcId
                        )
                    )
                }

                override fun onReading(mcId: String, current: Int, total: Int) {
                    val activity = activity ?: return
                    if (activity.isFinishing || activity.isDestroyed) return
                    // For example, 30 of 120 gives 25. If total were 0, 0.0/0.0 is NaN, and toInt
                    // turns that into 0.
                    val progress = current.toDouble() / total.toDouble() * 100.0
                    runMain(readingAction(progress.toInt()))
                }

                override fun onReadFinish(
                    successList: MutableList<MCMultipleTagsTemperaturesModel>,
                    failedList: MutableList<String>,
                ) {
                    MCLog.e(aTag, "------- 读取结束 成功:${successList.size} 失败: ${failedList.size}")
                    val activity = activity ?: return
                    if (activity.isFinishing || activity.isDestroyed) return
                    runMain(readFinishAction(successList, failedList))
                    // The finish update runs first, and the dismiss action follows through
                    // delayTimeRun(1000).
                    MCUtils.delayTimeRun(
                        1000,
                    ) {
                        readFinishDelayAction()
                    }
                }

                // Only logged here. The outcome reaches the screen through onReadFinish's lists.
                override fun onReadFail(mcId: String, exception: MCBleException) {
                    MCLog.e(aTag, "------- $mcId 读取失败")
                }

                override fun onDisConnect(mcId: String, isActiveDisConnected: Boolean) {
                    MCLog.e(aTag, "------- $mcId 断开连接")
                    nowReading++
                }
            })
    }

    /**
     * Needs saveToDbTask to have already added this MAC's row, because first throws otherwise.
     * Order ids are taken from this MAC only, while order and second numbers are merged over all
     * MACs.
     */
    fun goChart(mac: String) {

        val bundle = Bundle()
        val dbRecordItem = dbOrderList.first {
            it.mac == mac
        }
        val macOrderItem = macOrderIdList.first {
            it.mac == mac
        }
        val recordId = macOrderItem.orderIds
        // Merges all groups, dropping empty and repeated values. For example, ["A","B"] and
        // ["B",""] give "A,B".
        val macRecordIdString = macOrderIdList.map {
            it.numbers
        }.flatten().filter { it.isNotEmpty() }.distinct().joinToString(",")

        val secNumbers = macOrderIdList.map {
            it.secNumbers
        }.flatten().filter { it.isNotEmpty() }.distinct().joinToString(",")
        // The tray number is only logged and is not put into the bundle.
        val trayNumbers = dbRecordItem.trayNumber

        MCLog.e(
            aTag, "dbOO: $dbRecordItem"
        )
        MCLog.e(
            aTag,
            "macOO: $macOrderIdList 运单id:$recordId 运单号:$macRecordIdString 二级单号:$secNumbers 托盘号$trayNumbers",
        )


        bundle.putParcelable("LOCAL_RECEIVE_LIST", dbRecordItem)
        bundle.putIntegerArrayList("LOCAL_RECEIVE_ORDER", recordId)
        bundle.putString("LOCAL_RECEIVE_NUMBER", macRecordIdString)
        bundle.putString("LOCAL_RECEIVE_SEC_NUMBER", secNumbers)
        PageUtil.create(ChartFragment::class.java, MCConst.LOCAL_RECEIVE_LIST_ID)
            .putAll(bundle)
            .open(this)
    }

    /**
     * Sends one PUT per successful tag, one after another, each awaited before the next.
     * Cancelling the dialog calls Net.cancelId for "ORDER_RECEIVE".
     */
    fun netPostTemp() {

        val dialog = createNetDialog { _, _ ->
            Net.cancelId("ORDER_RECEIVE")
        }
        scopeDialog(dialog) {
            successTagList.forEach { model ->
                val macItem = macOrderIdList.first { item ->
                    model.mcModel.mac == item.mac
                }
                val dbRecord = dbOrderList.first { item ->
                    model.mcModel.mac == item.mac
                }
                // The alarm flags come from the saved rows, so this must run after saveToDbTask.
                // The window is sent in seconds, unlike the millisecond values used for reading.
                val orderUpdateModel = OrderUpdateModel.init(
                    macItem.orderIds,
                    model,
                    startTimestamp,
                    endTimestamp,
                    gpsString,
                    dbRecord.isAlarm,
                    dbRecord.isHumidityAlarm,
                )
                val updateResult = Put<OrderUpdateResponse>("order/v1/update/", block = OrderReceiveRequest(orderUpdateModel)).await()
                // The result is shown on the main thread only while a context is attached.
                context?.let { ctx ->
                    withMain { orderUpdateUi(ctx, updateResult, model, macItem) }
                }
            }
        }
    }

    /**
     * Dismisses both dialogs and cancels scope, which stops pending save work. It also stops any
     * scan and removes location updates.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (loadingDialog != null) {
            loadingDialog?.dismiss()
            loadingDialog = null
        }
        if (tempLoadingDialog != null) {
            tempLoadingDialog?.dismiss()
            tempLoadingDialog = null
        }
        scope.cancel()
        mcManager.stopScan()
        hwLocationHelper.removeLocationUpdatesWithCallback()
    }
}

/*
 * Lets a user type or scan a device code, look up that device's current orders, pick one, then
 * fetch its compressed temperature records and chart them. Control runs from the Confirm button
 * through getBlueWhaleNetOrder, then showOrderDialog, then getData, which fills parallel lists
 * that chartRealTimeData, chartProbeRealTime and the map page read. The fragment switches between
 * a scan view (pageIndex 1) and a data view (pageIndex 2). showScanView both switches to the scan
 * view and calls resetData, which clears the selected order and the chart state. The back key and
 * the title bar's left button return from the data view to the scan view; in the scan view the
 * back key goes through a two-press exit.
 */
package com.briberen.coldchain.fragment

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.core.os.bundleOf
import com.drake.net.Net
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.dylanc.longan.getCompatColor
import com.dylanc.longan.activityresult.registerForStartActivityResult
import com.dylanc.longan.activityresult.registerForStartIntentSenderResult
import com.dylanc.longan.topActivity
import com.briberen.coldchain.R
import com.briberen.coldchain.activity.QRScanActivity
import com.briberen.coldchain.databinding.FragmentBlueWhaleRealTimeDataBinding
import com.briberen.coldchain.model.BlueWhaleRealTimeDataModel
import com.briberen.coldchain.model.BlueWhaleReceiverBodyModel
import com.briberen.coldchain.model.BlueWhaleReceiverOrderModel
import com.briberen.coldchain.utils.MCDate
import com.briberen.coldchain.utils.MCUtils
import com.briberen.coldchain.utils.PageUtil
import com.briberen.coldchain.view.MCChartView
import com.xuexiang.xpage.annotation.Page
import com.xuexiang.xui.utils.XToastUtils
import com.xuexiang.xui.widget.actionbar.TitleBar
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog
import com.xuexiang.xutil.common.ClickUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Implements ClickUtils.OnClick2ExitListener so that exitBy2Click in onKeyDown can report back
 * through onRetry and onExit.
 */
@Page(name = "实时数据")
class BlueWhaleRealTimeDataFragment : BaseFragment(), ClickUtils.OnClick2ExitListener {

    /**
     * Set in onCreateContentView; every other method reads it, so none may run before the view is
     * created.
     */
    lateinit var binding: FragmentBlueWhaleRealTimeDataBinding
    /**
     * Set once the probe chart has been drawn for the loaded data, so switching tabs does not
     * redraw it; resetData clears it.
     */
    private var isChartProbe = false
    /**
     * The order picked in showOrderDialog; getData and both chart methods read it, and the chart
     * methods dereference it with !!, so charting must follow a selection.
     */
    var order:BlueWhaleReceiverOrderModel?=null
    private lateinit var startActivityLauncher: ActivityResultLauncher<Intent>
    private var startIntentSenderLauncher: ActivityResultLauncher<IntentSenderRequest>? = null

    /**
     * These lists are filled per record by getData and indexed together with timeList; tempList
     * and probeTempList are filled only for U606 MACs, tagTempList only for FE9 MACs.
     */
    val tempList = arrayListOf<Double>()
    val tagTempList = arrayListOf<Double>()
    val humList = arrayListOf<Double>()
    private val probeTempList = arrayListOf<Double>()
    val timeList = arrayListOf<String>()
    private val gpsList = arrayListOf<String>()
    private val colorList = arrayListOf<Int>()
    /**
     * 1 means the scan view and 2 means the data view; onKeyDown uses it to decide what the back
     * key does.
     */
    private var pageIndex = 1
    /**
     * Parent job of the chart coroutines, so onDestroy can cancel any drawing still pending.
     */
    private val chartJob = Job()
    /**
     * Comes from the chosen order and is passed to the map page together with gpsList.
     */
    private var sendGPS = ""

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): View {
        binding = FragmentBlueWhaleRealTimeDataBinding.inflate(inflater, container, attachToRoot)
        return binding.root
    }

    /**
     * Calls showScanView first so the page opens clean, then registers both scan launchers; each
     * of them hands its result to getQRvalue.
     */
    override fun initViews() {
        showScanView()
        startActivityLauncher = registerForStartActivityResult {
            if (it.resultCode == Activity.RESULT_OK) {
                // Reads the text that QRScanActivity returns under this extra key.
                val qrResult = it.data?.extras?.getString("SCAN_QR_RESULT")
                getQRvalue(qrResult)
            }
        }
        startIntentSenderLauncher = registerForStartIntentSenderResult {
            // A null result from the Sunmi scanner is dropped without a toast.
            val mcId = MCUtils.sunmiScanResult(it.data)
            mcId?.let {
                getQRvalue(mcId)
            }
        }
    }

    /**
     * Codes containing "FE9" go through MCUtils.getMcId before being shown, while other codes are
     * shown as they are; a null result shows a toast built from the qr_code and error strings.
     */
    private fun getQRvalue(qrResult: String?) {
        if (qrResult != null) {
            if (qrResult.contains("FE9")){
                binding.etMac.setText(MCUtils.getMcId(qrResult))
            }else{
                binding.etMac.setText(qrResult)
            }
        } else {
            val text = getString(R.string.qr_code) + getString(R.string.error)
            XToastUtils.toast(text)
        }
    }

    override fun initListeners() {
        binding.tbNav.addAction(object : TitleBar.TextAction(getString(R.string.setting)) {
            override fun performAction(v: View?) {
                // Skips rapid repeat taps so the settings page is not opened twice.
                if (MCUtils.isFastDoubleClick()) {
                    return
                }
                PageUtil.open(this@BlueWhaleRealTimeDataFragment, SettingFragment::class.java, newActivity = true)
            }

        })

        // The left button is visible only in the data view, and tapping it returns to the scan
        // view.
        binding.tbNav.setLeftClickListener {
            if (MCUtils.isFastDoubleClick()) {
                return@setLeftClickListener
            }
            showScanView()
        }

        binding.ivScan.setOnClickListener {
            // Only a manufacturer string exactly equal to "SUNMI" uses the device's intent-sender
            // scanner; every other device opens QRScanActivity.
            if (Build.MANUFACTURER == "SUNMI") {
                val request = MCUtils.sunmiScanRequest(requireContext(), MCUtils.sunmiScan())
                startIntentSenderLauncher?.launch(request)
            } else {
                val bundle = bundleOf()
                val intent = Intent(topActivity, QRScanActivity::class.java).putExtras(bundle)
                startActivityLauncher.launch(intent)
            }
        }

        binding.btnBlueWhaleData.setOnClickListener {
            showRealTimeData(true)
        }

        binding.btnProbeData.setOnClickListener {
            showRealTimeData(false)
        }

        binding.realTimeBtnSure.setOnClickListener {
            // The field text is sent unchanged; an empty field only shows the placeholder hint.
            if (binding.etMac.text.toString().isNotEmpty()) {
                getBlueWhaleNetOrder(binding.etMac.text.toString())
            } else {
                XToastUtils.toast(getString(R.string.mmc_clod_placeholder))
            }
        }

        binding.ivMap.setOnClickListener {
            val bundle = Bundle()
            // Passes the per-record GPS strings and colour sums, in record order, with request
            // code 1018.
            bundle.putStringArray("blueWhaleGPS",gpsList.toTypedArray())
            bundle.putString("BLUE_WHALE_SEND_GPS",sendGPS)
            bundle.putIntegerArrayList("BLUE_WHALE_GPS_COLORS",colorList)
            PageUtil.create(MapFragment::class.java,1018).setBundle(bundle).open(this)
        }

    }

    /**
     * Because this also calls resetData, leaving the data view throws away the loaded charts, the
     * field text and the selected order.
     */
    private fun showScanView() {
        binding.llRealTimeScan.visibility = View.VISIBLE
        binding.blueWhaleSlContent.visibility = View.GONE
        binding.realTimeBtnSure.visibility = View.VISIBLE
        binding.tbNav.setLeftVisible(false)
        resetData()
    }

    /**
     * isRadio true shows the device chart and false the probe chart. When tagTempList holds values
     * (an FE9 load), the switch is hidden and the device chart is forced, whatever isRadio is.
     */
    private fun showRealTimeData(isRadio: Boolean) {
        pageIndex = 2
        binding.llRealTimeScan.visibility = View.GONE
        binding.blueWhaleSlContent.visibility = View.VISIBLE
        binding.realTimeBtnSure.visibility = View.GONE
        binding.tbNav.setLeftVisible(true)
        if (tagTempList.size > 0){
            binding.switchChart.visibility = View.GONE
            binding.btnBlueWhaleData.setSelected(true)
            binding.btnProbeData.setSelected(false)
            binding.llChartView.visibility = View.VISIBLE
            binding.llProbeChart.visibility = View.GONE
            binding.btnBlueWhaleData.setTextColor(getCompatColor(R.color.white))
            binding.btnProbeData.setTextColor(getCompatColor(R.color.black))
        } else {
            binding.switchChart.visibility = View.VISIBLE
            if (isRadio) {
                binding.btnBlueWhaleData.setSelected(true)
                binding.btnProbeData.setSelected(false)
                binding.llChartView.visibility = View.VISIBLE
                binding.llProbeChart.visibility = View.GONE
                binding.btnBlueWhaleData.setTextColor(getCompatColor(R.color.white))
                binding.btnProbeData.setTextColor(getCompatColor(R.color.black))
            }else{
                binding.btnBlueWhaleData.setSelected(false)
                binding.btnProbeData.setSelected(true)
                binding.llChartView.visibility = View.GONE
                // The probe chart is drawn lazily, the first time the user switches to it.
                chartProbeRealTime()
                binding.llProbeChart.visibility = View.VISIBLE
                binding.btnBlueWhaleData.setTextColor(getCompatColor(R.color.black))
                binding.btnProbeData.setTextColor(getCompatColor(R.color.white))
            }
        }
    }

    private fun getBlueWhaleNetOrder(data: String) {
        // The lookup field is chosen from the text, for example "U606…" or "…FE9…" queries by
        // "mac", and anything else by "number".
        val key = if (data.contains("U606")||data.contains("FE9")) "mac" else "number"
        // Cancelling the progress dialog cancels the request tagged ORDER_GET.
        val dialog = createNetDialog { _, _ ->
            Net.cancelId("ORDER_GET")
        }
        scopeDialog(dialog) {
            val model =
                Post<BlueWhaleReceiverBodyModel>("order/get/") {
                    setId("ORDER_GET")
                    json(key to data, "status" to 1, "version" to 1)
                }.await()
            // Code 0 lists the orders, and code 4 shows the sender-not-set tip while keeping the
            // scan view as it is. Any other code shows the server message and resets.
            if (model.code == 0) {
                showOrderDialog(key,model.orders)
            }else if (model.code==4){
                createTipDialog(content = getString(R.string.title_sender_not_set))
            }
            else {
                createTipDialog(content = model.message)
                showScanView()
            }
        }
    }

    private fun showOrderDialog(type:String,orders:List<BlueWhaleReceiverOrderModel>){
        // Only orders flagged isCurrent are offered, and none at all sends the user back to the
        // scan view.
        val filterOrder = orders.filter { it.isCurrent }
        if (filterOrder.isEmpty()) {
            XToastUtils.toast(getString(R.string.empty_gateway_order))
            showScanView()
            return
        }else{
            // A MAC lookup lists order numbers and a number lookup lists MACs, so the user picks
            // the value they did not enter.
            val title = if (type == "mac") getString(R.string.order) else "MAC"
            val orderOrMac = if (type == "mac") filterOrder.map { it.number } else filterOrder.map { it.mac }
            // Items are built from filterOrder in order, so the chosen index `which` maps straight
            // back to filterOrder.
            MaterialDialog.Builder(requireActivity())
                .title(title)
                .items(orderOrMac)
                .itemsCallbackSingleChoice(0) { dialog, itemView, which, text ->
                    order = filterOrder[which]
                    binding.blueWhaleRealTimeDeviceIdContent.setText(order?.mac)
                    binding.blueWhaleRealTimeOrderIdContent.setText(order?.number)
                    sendGPS = order?.sendGPS?:""
                    // The query window runs from the order's startTime to now, formatted by
                    // MCDate.timeToUtc00.
                    val endTime = MCDate.timeToUtc00(System.currentTimeMillis())
                    getData(endTime)
                    true
                }
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .show()
        }
    }

    private fun getData(endTime: String) {
        // With no order the MAC is empty, so none of the U606 or FE9 branches below match.
        val mac = order?.mac ?: ""
        val dialog = createNetDialog { _, _ ->
            Net.cancelId("GOODS_TYPE")
        }
        scopeDialog(dialog) {
            val model = Post<BlueWhaleRealTimeDataModel>("temperature/get_compressed/") {
                setId("GOODS_TYPE")
                json(
                    "order_id" to order?.orderId,
                    "mac" to mac,
                    "start_time" to order?.startTime,
                    "end_time" to endTime,
                    "status" to 1
                )
            }.await()
            if (model.code == 0) {
                // Fewer than two records cannot be charted; either case shows a tip whose callback
                // returns to the scan view.
                if (model.datas.size == 0) {
                    createTipDialog(content = getString(R.string.no_real_time_data)) { _, _ ->
                        showScanView()
                    }
                } else if (model.datas.size == 1) {
                    createTipDialog(content = getString(R.string.real_time_data_not_enough)){_,_->
                        showScanView()
                    }
                } else {
                    // resetData does not clear tagTempList, gpsList or colorList, so clearing all
                    // seven lists here is what stops a previous load's values from mixing in.
                    tempList.clear()
                    humList.clear()
                    probeTempList.clear()
                    timeList.clear()
                    tagTempList.clear()
                    gpsList.clear()
                    colorList.clear()
                    model.datas.indices.forEach {
                        val data = model.datas[it]
                        // Only one branch runs per load, so tempList and tagTempList are never
                        // both filled. The humidity, time, GPS and colour lists get one entry per
                        // record whatever the MAC.
                        if (mac.contains("U606")) {
                            tempList.add(data.temp)
                            probeTempList.add(data.probeTemp)
                        } else if (mac.contains("FE9")) {
                            tagTempList.add(data.tagTemp)
                        }

                        // Negative humidity readings are charted as 0.0, so humList stays the same
                        // length as timeList.
                        humList.add(if (data.hum >= 0.0) data.hum else 0.0)
                        timeList.add(data.time)
                        gpsList.add(data.gps)
                        // The map receives the sum of the three colour codes of each record.
                        colorList.add(data.colorT1 + data.colorT2 + data.colorT)
                    }
                    // With no non-negative humidity reading at all, there is no humidity chart.
                    if (model.datas.none { it.hum >= 0.0 }) humList.clear()
                    if (mac.contains("FE9")){
                        // Catches humidity that is present but all zero or clamped, for example
                        // readings [-1, 0] become [0.0, 0.0] and sum to 0.0, so no humidity chart
                        // or tip is shown.
                        if (humList.sum()<=0.0){
                            humList.clear()
                            binding.tvHumTips.visibility = View.GONE
                        }else{
                            binding.tvHumTips.visibility = View.VISIBLE
                        }
                    }
                    // Charts are built before the view is revealed, with the device tab selected.
                    chartRealTimeData()
                    showRealTimeData(true)

                }
            } else {
                createTipDialog(content = getString(R.string.error)){_,_->
                    showScanView()
                }
            }
        }
    }


    private fun chartRealTimeData() {
        // Temperature and humidity charts are drawn in separate child coroutines
        CoroutineScope(chartJob).launch(Dispatchers.Main) {
            // coroutineScope waits until both child launches, temperature and humidity, have
            // finished.
            coroutineScope {
                launch {
                    binding.tempChartView.visibility = View.VISIBLE
                    // At most one of tempList and tagTempList holds values after getData, so only
                    // one of these two blocks draws.
                    if (tempList.isNotEmpty()) {
                        val options = MCChartView.initRealTimeDataChartOptions(requireContext(), tempList, timeList, false, order!!.highTempLimit, order!!.lowTempLimit)
                        binding.tempChartView.aa_drawChartWithChartOptions(options)
                    }
                    if (tagTempList.isNotEmpty()) {
                        val options = MCChartView.initRealTimeDataChartOptions(requireContext(), tagTempList, timeList, false, order!!.highTempLimit, order!!.lowTempLimit)
                        binding.tempChartView.aa_drawChartWithChartOptions(options)
                    }
                }
                launch {
                    // An empty humList, cleared in getData when there is no usable humidity, hides
                    // the humidity chart.
                    if (humList.isNotEmpty()) {
                        binding.humChartView.visibility = View.VISIBLE
                        val options =
                            MCChartView.initRealTimeDataChartOptions(requireContext(), humList, timeList, true, order!!.highHumLimit, order!!.lowHumLimit)
                        binding.humChartView.aa_drawChartWithChartOptions(options)
                    } else {
                        binding.humChartView.visibility = View.GONE
                    }
                }
            }
        }

    }


    private fun chartProbeRealTime() {
        // isChartProbe is set only after a real draw, so an empty probe list is checked again on
        // every switch.
        if (isChartProbe) return
        if (probeTempList.isNotEmpty()) {
            binding.probeChartView.visibility = View.VISIBLE
            val options = MCChartView.initRealTimeDataChartOptions(requireContext(), probeTempList, timeList, false, order!!.highProbeLimit, order!!.lowProbeLimit)
            binding.probeChartView.aa_drawChartWithChartOptions(options)
            isChartProbe = true
        }
    }

    /**
     * Puts the page back to the scan state: it clears the field, the chart views and the selected
     * order.
     */
    private fun resetData() {
        pageIndex = 1
        tempList.clear()
        humList.clear()
        probeTempList.clear()
        timeList.clear()
        binding.etMac.clear()
        // Removes the chart content drawn by earlier loads, so a stale chart is never shown behind
        // a new one.
        binding.tempChartView.removeAllViews()
        binding.humChartView.removeAllViews()
        binding.probeChartView.removeAllViews()
        binding.tempChartView.visibility = View.GONE
        binding.humChartView.visibility = View.GONE
        binding.probeChartView.visibility = View.GONE
        isChartProbe = false
        order = null
    }

    /**
     * In the data view the back key returns to the scan view. In the scan view it starts a
     * two-second double-press exit, reported through onRetry (first press) and onExit (second
     * press).
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (pageIndex==2) {
                showScanView()
            }else{
                ClickUtils.exitBy2Click(2000L, this)
            }
            // Returning true consumes the back key, so the host does not also handle it.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onRetry() {
        // First back press in the scan view: tells the user to press again to exit.
        XToastUtils.toast(R.string.exit_double_tip)
    }

    override fun onExit() {
        exitApp()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops any chart coroutine that has not yet finished once the fragment is gone.
        chartJob.cancel()
    }
}

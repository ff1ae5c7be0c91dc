/*
 * Shows a cold-chain order's temperature chart, plus a humidity chart when humidity options are
 * given, then passes the order and its readings to the report page. loadData reads the order from
 * the arguments, copies its identifiers into a shared Bundle, and calls loadChartData with the
 * arguments and this fragment on the IO dispatcher. drawCharts renders the options and registers
 * the fragment as the chart callback. When the chart reports that it has loaded, the report button
 * appears, and its handler adds order, tempList and alarmList to the same Bundle before opening
 * ReportFragment.
 */
package com.briberen.coldchain.fragment

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartView
import com.github.aachartmodel.aainfographics.aachartcreator.AAMoveOverEventMessageModel
import com.github.aachartmodel.aainfographics.aachartcreator.AAOptions
import com.briberen.coldchain.R
import com.briberen.coldchain.database.DBReceiveOrder
import com.briberen.coldchain.database.DBUtil
import com.briberen.coldchain.databinding.FragmentChartBinding
import com.briberen.coldchain.model.DBHumidityAlarm
import com.briberen.coldchain.model.DBTemperatureAlarm
import com.briberen.coldchain.utils.JsonUtil
import com.briberen.coldchain.utils.MCConst
import com.briberen.coldchain.utils.MCLog
import com.briberen.coldchain.utils.MCUtils
import com.briberen.coldchain.utils.PageUtil
import com.velviria.mcblelibrary.data.MCTemperatureModel
import com.xuexiang.xpage.annotation.Page
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString

@Page(name = "图表页")
class ChartFragment : BaseFragment(), AAChartView.AAChartViewCallBack {
    private val aTag = "ChartFragment"
    lateinit var binding: FragmentChartBinding
    /**
     * Both charts are lazy, so binding must already be set in onCreateContentView before either
     * chart is first touched.
     */
    private val chartView: AAChartView by lazy { binding.chartView }
    private val humidityChart: AAChartView by lazy { binding.humidityChartView }
    internal val db = DBUtil.getInstance()
    /**
     * The scope runs on the main thread, is created on first use and is cancelled in onDestroy.
     */
    private val scope by lazy { CoroutineScope(Dispatchers.Main) }
    internal lateinit var order: DBReceiveOrder
    /**
     * These lateinit lists must be assigned before the report button is clicked, or reading them
     * throws UninitializedPropertyAccessException.
     */
    internal lateinit var tempList: List<MCTemperatureModel>
    internal lateinit var alarmList: List<DBTemperatureAlarm>
    internal var humAlarm: DBHumidityAlarm? = null
    /**
     * Both loadData and the click handler write to this one Bundle, so the order keys set at load
     * time travel with the report keys. Repeat clicks overwrite the same keys.
     */
    private val bundle = Bundle()

    override fun onCreateContentView(
        inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean
    ): View {
        binding = FragmentChartBinding.inflate(inflater, container, attachToRoot)
        return binding.root
    }

    override fun initViews() {
        // 先隐藏相对湿度图表，等待湿度数据时显示
        humidityChart.visibility = View.GONE
        loadData()
    }

    override fun initListeners() {
        binding.tbNav.setLeftClickListener(backAction)
        binding.btnGoReport.setOnClickListener {
            // Taps that MCUtils counts as a fast double click are ignored, so one tap does not
            // open the report twice.
            if (MCUtils.isFastDoubleClick()) return@setOnClickListener
            binding.loading.visibility  = View.VISIBLE
            bundle.putParcelable("REPORT_ORDER", order)
            bundle.putParcelableArrayList("REPORT_TEMP_LIST", ArrayList(tempList))
            bundle.putParcelableArrayList("REPORT_ALARM_LIST", ArrayList(alarmList))
            // The try-mode flag is passed on only when the incoming value is exactly 1019. Any
            // other value, or no arguments, leaves it out.
            if (arguments != null && arguments?.getInt("TRY_MODE_RECEIVE", 0) == 1019) {
                bundle.putInt("TRY_MODE_RECEIVE", 1019)
            }
            // 传递相对湿度告警（如果有）
            humAlarm?.let { bundle.putParcelable("REPORT_ALARM_HUM", it) }
            // The loading view stays visible for the delay given to delayTimeRun, and then the
            // report page opens with the filled Bundle.
            MCUtils.delayTimeRun(1000) {
                binding.loading.visibility  = View.GONE
                PageUtil.create(ReportFragment::class.java, MCConst.REPORT_VIEW_ID).setBundle(bundle).open(this)
            }
        }
    }

    override fun chartViewDidFinishLoad(aaChartView: AAChartView) {
        MCLog.e(aTag, "图表加载完成回调方法 ")
        // After the delay, the loading views hide and the report button appears, so the report can
        // only be opened once the chart has loaded.
        MCUtils.delayTimeRun(2000) {
            binding.loading.visibility  = View.GONE
            binding.tvLoading.visibility = View.GONE
            binding.btnGoReport.visibility = View.VISIBLE
        }
    }

    override fun chartViewMoveOverEventMessage(aaChartView: AAChartView, messageModel: AAMoveOverEventMessageModel) {
        MCLog.e(aTag, "move over event message " + (JsonUtil.json.encodeToString(messageModel)))
    }

    private fun loadData() {
        arguments?.let {
            // API 33 and above use the typed getParcelable. Older versions use the untyped form.
            // If no order is found, the let block returns early, nothing loads and order stays
            // unset.
            val receiveOrder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("LOCAL_RECEIVE_LIST", DBReceiveOrder::class.java)
            } else {
                it.getParcelable<DBReceiveOrder>("LOCAL_RECEIVE_LIST")
            } ?: return
            order = receiveOrder
            // 根据运单是否有湿度数据来设置标题
            if (order.maxHum > 0.0) {
                binding.tbNav.setTitle(R.string.chart_detail_hum)
            }
            var orderId = it.getIntegerArrayList("LOCAL_RECEIVE_ORDER")
            var orderNum = it.getString("LOCAL_RECEIVE_NUMBER")
            var secNum = it.getString("LOCAL_RECEIVE_SEC_NUMBER")
            val trayNumber = order.trayNumber
            // If no id list was passed, or it is empty, the ids come from the order itself. For
            // example, an orderId of 42 becomes the list [42], together with that order's numbers.
            if (orderId.isNullOrEmpty()) {
                orderId = arrayListOf(order.orderId.toInt())
                orderNum = order.orderNum
                secNum = order.secNum
            }

            bundle.putIntegerArrayList("LOCAL_RECEIVE_ORDER", orderId)
            bundle.putString("LOCAL_RECEIVE_NUMBER", orderNum)
            bundle.putString("LOCAL_RECEIVE_SEC_NUMBER", secNum)
            bundle.putString("LOCAL_RECEIVE_TRAY_NUMBER", secNum)
            bundle.putString("LOCAL_RECEIVE_TRAY_NUMBER", trayNumber)
            MCLog.e(aTag, "运单id:$orderId 运单号:$orderNum 二级单号:$secNum")

            scope.launch {
                withContext(Dispatchers.IO) {
                    // The argument Bundle is the receiver and the fragment is passed in, and the
                    // work runs off the main thread.
                    it.loadChartData(this@ChartFragment)
                }
            }
        }
    }

    /**
     * 绘制温度和相对湿度图表
     *
     * @param title       图表标题
     * @param options     温度图表配置（必需）
     * @param humOptions  相对湿度图表配置（可选）
     */
    internal fun drawCharts(title: String, options: AAOptions, humOptions: AAOptions?) {
        binding.tvTitle.text = title
        chartView.aa_drawChartWithChartOptions(options)

        // 如果传入了相对湿度配置，则显示并渲染相对湿度图表
        humOptions?.let {
            // The humidity chart, hidden in initViews, is shown only when humidity options arrive.
            humidityChart.visibility = View.VISIBLE
            humidityChart.aa_drawChartWithChartOptions(it)
        }

        // This routes the chart's finish-load and move-over events to the two overrides above.
        chartView.setCallBack(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the scope stops any coroutine still loading chart data once the fragment is
        // destroyed.
        scope.cancel()
    }
}

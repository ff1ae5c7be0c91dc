/*
 * Builds a read-only report for one recorded shipment order and lets the user print or share it.
 * loadData reads the order, its temperature samples and its alarm lists from the fragment
 * arguments. It formats them into the private string fields, fills the report item views and draws
 * one or two charts. Those string fields and flags are the shared state that printSunmiReport and
 * printBluetoothReport both read, so loadData must run before either print path is used. The print
 * button sends the report to the built-in printer or a Bluetooth printer, chosen by the
 * manufacturer check. The toolbar action opens the email page or, in try mode, shares a screenshot
 * of the report.
 */
package com.briberen.coldchain.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import androidx.core.content.FileProvider
import androidx.core.widget.NestedScrollView
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartView
import com.github.aachartmodel.aainfographics.aachartcreator.AAMoveOverEventMessageModel
import com.mazenrashed.printooth.data.printable.Printable
import com.mazenrashed.printooth.data.printer.DefaultPrinter
import com.mazenrashed.printooth.ui.ScanningActivity
import com.briberen.coldchain.R
import com.briberen.coldchain.database.DBReceiveOrder
import com.briberen.coldchain.databinding.FragmentReportBinding
import com.briberen.coldchain.model.DBHumidityAlarm
import com.briberen.coldchain.model.DBTemperatureAlarm
import com.briberen.coldchain.model.MCAppConfig
import com.briberen.coldchain.utils.MCConst
import com.briberen.coldchain.utils.MCDate
import com.briberen.coldchain.utils.MCLog
import com.briberen.coldchain.utils.MCUtils
import com.briberen.coldchain.utils.PageUtil
import com.briberen.coldchain.utils.PrintHelper
import com.briberen.coldchain.utils.PrintoothHelper
import com.briberen.coldchain.view.MCChartView
import com.briberen.coldchain.view.ReportAlarmHumItem
import com.briberen.coldchain.view.ReportAlarmItem
import com.briberen.coldchain.view.ReportDeviceItem
import com.briberen.coldchain.view.ReportOrderItem
import com.briberen.coldchain.view.ReportPreviewItem
import com.briberen.coldchain.view.ReportStatusItem
import com.velviria.mcblelibrary.data.MCTemperatureModel
import com.xuexiang.xpage.annotation.Page
import com.xuexiang.xui.utils.DrawableUtils
import com.xuexiang.xui.widget.actionbar.TitleBar
import com.xuexiang.xui.widget.toast.XToast
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements the chart callback so that the temperature chart can report when it has finished
 * loading, which hides the loading overlay.
 */
@Page(name = "报告页")
class ReportFragment : BaseFragment(), AAChartView.AAChartViewCallBack {

    /**
     * Assigned in onCreateContentView, and every view access below, including the lazy chart
     * views, depends on that assignment having run first.
     */
    lateinit var binding: FragmentReportBinding
    val aTag = "ChartFragment"
    private var aHeight = 0
    private var aWidth = 0
    /**
     * Both lazy chart views read binding on first access, so touching them before inflation would
     * fail on the uninitialized binding.
     */
    private val chartView: AAChartView by lazy { binding.chartView }
    private val chartViewHumidity: AAChartView by lazy { binding.chartViewHumidity }
    /**
     * A standalone IO scope that is not tied to the view lifecycle; it is only stopped by the
     * cancel call in onDestroy, which also stops a Bluetooth print still in flight.
     */
    private val scope: CoroutineScope by lazy { CoroutineScope(Dispatchers.IO) }

    // 试用模式数据
    val isTryMode: Boolean by lazy {
        // True only when the int argument equals exactly 1019; a missing arguments bundle gives
        // null and a missing key gives the default 0, and both yield false.
        arguments?.getInt(
            "TRY_MODE_RECEIVE",
            0
        ) == 1019
    }

    /**
     * Set by loadData: isAlarmed is true when any temperature alarm entry is flagged, and
     * isHumAlarmed is read from the order only when hasHumidity holds, otherwise it stays false.
     */
    private var isAlarmed = false
    private var isHumAlarmed = false
    private var hasHumidity = false
    /**
     * Filled from the LOCAL_RECEIVE_ORDER argument in loadData and handed to the email page by the
     * toolbar action; it is empty if that argument is absent.
     */
    var orderIds = arrayListOf<Int>()

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): View {
        // Kept in the lateinit field so that initViews, the listeners and the print routines can
        // reach the report views later.
        binding = FragmentReportBinding.inflate(inflater, container, attachToRoot)
        return binding.root
    }

    override fun initViews() {
        // 显示当前时间
        binding.tvCreateTime.text = MCDate.timeToLocal(System.currentTimeMillis())
        // 显示加载状态
        binding.loading.visibility = View.VISIBLE
        // The print button is shown unconditionally here; the callback from the built-in printer's
        // init sets it visible again once that printer is ready.
        binding.btnPrint.visibility = View.VISIBLE
        // 加载数据
        loadData()
        // 初始化打印机
        if (Build.MANUFACTURER == "SUNMI") {
            // Uses the same manufacturer check as printReport and onDestroy, so init, print and
            // deinit of the built-in printer always take the same branch.
            initPrinter()
        }
    }

    override fun initListeners() {
        binding.tbNav.setLeftClickListener(backAction)
        // Try mode labels the toolbar action as a share, otherwise as email, which opens the email
        // page for the report's orders.
        val shareTitle = if (isTryMode) getString(R.string.send_share) else getString(R.string.send_email)
        val emailAction = object : TitleBar.TextAction(shareTitle) {
            override fun performAction(view: View) {
                // In non-try mode the open call ends the action through the early return, so the
                // screenshot and share below run only in try mode.
                if (!isTryMode) return PageUtil.create(EmailFragment::class.java, MCConst.EMAIL_SEND_ID)
                    .setBundle(Bundle().apply { putIntegerArrayList("LOCAL_RECEIVE_ORDER", orderIds) }).open(this@ReportFragment)
                // 截取报告内容并分享
                val content = binding.scrollView.getChildAt(0)
                // Captures the scroll view's first child, meaning the whole report content rather
                // than only the part currently visible on screen.
                shareBitmap(DrawableUtils.createBitmapFromView(content))
            }
        }
        binding.tbNav.addAction(
            emailAction
        )
        binding.btnPrint.setOnClickListener {
            printReport()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        aWidth = binding.scrollView.width
        aHeight = binding.scrollView.height
    }

    // 选择蓝牙打印机后重新打印
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1001 is the request code that printBluetoothReport passes when it opens the scanning
        // screen; a cancelled scan does nothing, and a successful one prints again.
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                // The printer instance is reset before init, so the printer just chosen in the
                // scanning screen is the one used by the reprint.
                PrintoothHelper.resetPrinterInstance()
                context?.let { PrintoothHelper.init(it) }
                context?.let { printBluetoothReport(it) }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Once state is saved these two keys are gone from arguments, so a later loadData from the
        // same bundle would stop at the temperature list step.
        arguments?.remove("REPORT_TEMP_LIST")
        arguments?.remove("REPORT_ALARM_LIST")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the Bluetooth print state and the printer instance so that a new report screen
        // starts without a printer left over from this one.
        PrintoothHelper.resetPrintState()
        PrintoothHelper.resetPrinterInstance()
        // Cancelling here stops any pending print coroutine; its Main-context blocks then no
        // longer touch a destroyed view.
        scope.cancel()
        context?.let {
            if (Build.MANUFACTURER == "SUNMI") {
                // Deinit runs only under the same manufacturer check that chose initPrinter in
                // initViews.
                PrintHelper.deInitSMPrinter(it)
            }
        }
    }

    /**
     * 图表加载完成回调
     */
    override fun chartViewDidFinishLoad(aaChartView: AAChartView) {
        MCLog.e(aTag, "图表加载完成回调方法 ")
        // The overlay is hidden 2000 ms after the temperature chart reports it has loaded; the
        // humidity chart has no callback, so it plays no part in this timing.
        MCUtils.delayTimeRun(2000) {
            binding.loading.visibility = View.GONE
        }
    }

    /**
     * Left empty on purpose: hover messages from the chart are ignored, but the interface requires
     * the override.
     */
    override fun chartViewMoveOverEventMessage(
        aaChartView: AAChartView,
        messageModel: AAMoveOverEventMessageModel
    ) {
    }

    private fun initPrinter() {
        context?.let {
            // The lambda runs when the built-in printer's init completes and makes the print
            // button visible.
            PrintHelper.initSMPrinter(it) {
                binding.btnPrint.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Report values pre-formatted as display strings by loadData; the on-screen items and both
     * print routines read them, so all three show identical text.
     */
    private var mac: String = ""
    private var firmware: String = ""
    private var tagVersion: String = ""
    private var battery: String = ""
    private var interval: String = ""
    private var delay: String = ""
    private var goodsName: String = ""
    private var orderNum: String = ""
    private var orderSec: String = ""
    private var trayNum: String = ""
    private var max: String = ""
    private var min: String = ""
    private var avg: String = ""
    /**
     * Humidity fields default to "-" and keep that value when the order has no humidity, so the
     * preview item always receives a placeholder instead of an empty string.
     */
    private var maxHum: String = "-"
    private var minHum: String = "-"
    private var aveHum: String = "-"
    private var humFirstTime: String = "-"
    private var startTemp: String = ""
    private var endTemp: String = ""
    private var mtk: String = ""
    private var count: String = ""
    private var duration: String = ""
    private var startTime: String = ""
    private var endTime: String = ""
    /**
     * Starts empty and is replaced in loadData; both print routines read it to fill their fixed
     * seven-row alarm table.
     */
    private var alarmList = arrayListOf<DBTemperatureAlarm>()
    private var humAlarm: DBHumidityAlarm? = null

    private fun loadData() {
        // Each required argument ends loadData early when it is missing: the order, the
        // temperature list and the alarm list. The fields then keep their defaults and no views
        // are filled.
        val arguments = arguments ?: return
        val order =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments.getParcelable("REPORT_ORDER", DBReceiveOrder::class.java)
            } else {
                // Before API 33 the untyped getter is used with a safe cast, so a value of the
                // wrong type becomes null and takes the return path.
                arguments.getParcelable<Parcelable>("REPORT_ORDER") as? DBReceiveOrder
            } ?: return
        val tempList: ArrayList<MCTemperatureModel> =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments.getParcelableArrayList("REPORT_TEMP_LIST", MCTemperatureModel::class.java)
            } else {
                arguments.getParcelableArrayList("REPORT_TEMP_LIST")
            } ?: return
        // A missing alarm list aborts loadData like a missing order does, even though an empty
        // list would be accepted.
        alarmList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getParcelableArrayList("REPORT_ALARM_LIST", DBTemperatureAlarm::class.java)
        } else {
            arguments.getParcelableArrayList("REPORT_ALARM_LIST")
        } ?: return
        // The humidity alarm is optional: with no elvis return here, null simply hides the
        // humidity alarm section and skips its printed table.
        humAlarm = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getParcelable("REPORT_ALARM_HUM", DBHumidityAlarm::class.java)
        } else {
            arguments.getParcelable<Parcelable>("REPORT_ALARM_HUM") as? DBHumidityAlarm
        }

        // 判断是否报警
        isAlarmed = alarmList.any { it.isAlarmed }
        // Humidity counts as present only when the order's maximum humidity is above 0, so an
        // order whose maximum humidity is 0 shows no humidity rows, chart or status.
        hasHumidity = order.maxHum > 0

        mac = order.mac
        firmware = "V" + order.firmware
        tagVersion = order.tagVersion
        // toInt truncates the value, so a battery reading of 87.9 is shown as "87".
        battery = String.format("%d", order.battery.toInt())

        goodsName = order.goodsName
        // The order number, secondary number and tray number are optional; missing ones become
        // empty strings, which the print routines use to skip those rows.
        orderIds = arguments.getIntegerArrayList("LOCAL_RECEIVE_ORDER") ?: arrayListOf()
        orderNum = arguments.getString("LOCAL_RECEIVE_NUMBER") ?: ""
        orderSec = arguments.getString("LOCAL_RECEIVE_SEC_NUMBER") ?: ""
        trayNum = arguments.getString("LOCAL_RECEIVE_TRAY_NUMBER") ?: ""

        // %.1f rounds to one decimal place using the default locale's separator, so a maximum of
        // 3.14 with unit "°C" becomes "3.1°C".
        max = String.format("%.1f%s", order.maxTemp, MCAppConfig.tempUnit)
        min = String.format("%.1f%s", order.minTemp, MCAppConfig.tempUnit)
        avg = String.format("%.1f%s", order.average, MCAppConfig.tempUnit)

        if (hasHumidity) {
            // Humidity values are inserted with their default string form and no rounding, unlike
            // the one-decimal temperature strings.
            maxHum = "${order.maxHum}%RH"
            minHum = "${order.minHum}%RH"
            aveHum = "${order.aveHum}%RH"
            isHumAlarmed = order.isHumidityAlarm
            humFirstTime = when {
                // A first time of 0 is treated as no humidity alarm time and is shown as "-".
                humAlarm != null && humAlarm!!.getFirstTime() != 0L -> {
                    MCDate.secondToLocal(humAlarm!!.getFirstTime())
                }
                else -> "-"
            }
        }

        // The temperature list must hold at least one sample, because first() and last() throw on
        // an empty list; the start and end temperatures come from the first and last samples.
        startTemp = String.format("%.1f%s", tempList.first().temperature, MCAppConfig.tempUnit)
        endTemp = String.format("%.1f%s", tempList.last().temperature, MCAppConfig.tempUnit)
        mtk = String.format("%.1f%s", order.mkt, MCAppConfig.tempUnit)

        count = String.format("%d", order.recordCount)
        startTime = MCDate.secondToLocal(order.startTime)
        endTime = MCDate.secondToLocal(order.endTime)

        // All fields above are already set at this point, so the print routines still have their
        // values even if the view setup below is skipped for a missing context.
        val context = context ?: return
        // 初始化警告状态
        ReportStatusItem(this.findViewById(R.id.status_item))
            .init(isAlarmed, hasHumidity, isHumAlarmed)
        // 初始化订单信息
        ReportOrderItem(context, this.findViewById(R.id.order_item))
            .init(orderNum, orderSec, goodsName, trayNum)
        // 初始化设备信息
        interval = String.format(
            "%.1f%s",
            order.recordInterval.toDouble() / 60,
            context.getString(R.string.minute)
        )
        // recordDelay is already in minutes, so it is not divided by 60, unlike the interval.
        delay = String.format(
            "%d%s",
            order.recordDelay,
            context.getString(R.string.minute)
        )
        // The interval above divides recordInterval by 60 and keeps one decimal, so 90 becomes
        // "1.5" followed by the minute string; the device item also receives this fixed os label.
        val os = "App"

        ReportDeviceItem(context, this.findViewById(R.id.device_item)).init(
            mac, firmware, interval, delay, tagVersion, battery, os, MCAppConfig.tempUnit
        )

        // 初始化记录概览
        duration = MCUtils.minutesToTime(context, (order.recordDuration / 60).toInt())
        // The earliest nonzero first-alarm time across all temperature alarms is used, with zeros
        // excluded; for times 0, 500 and 300 it picks 300. An empty list or all zeros gives "-".
        val firstTimeSec = alarmList.filter { it.alarmFirstTime != 0L }
            .minOfOrNull { it.alarmFirstTime }
        val firstTime = when {
            firstTimeSec != null -> MCDate.secondToLocal(firstTimeSec)
            else -> "-"
        }

        // The fifteen strings are positional, so their order here must match the parameter order
        // of the preview item's init.
        ReportPreviewItem(context, this.findViewById(R.id.preview_item)).init(
            max, min, avg, startTemp, endTemp, mtk,
            maxHum, minHum, aveHum, humFirstTime,
            count, duration, startTime, endTime, firstTime
        )

        // 初始化报警信息
        ReportAlarmItem(context, this.findViewById(R.id.alarm_item)).init(alarmList)
        // The humidity alarm block is hidden or shown only by whether the argument was present,
        // independent of hasHumidity.
        if (humAlarm == null) {
            this.findViewById<ViewGroup>(R.id.alarm_hum_item).visibility = View.GONE
        } else {
            // run returns the view itself after making it visible, which gives the view group that
            // the humidity alarm item binds to.
            val humItemRoot: ViewGroup = this.findViewById<ViewGroup>(R.id.alarm_hum_item).run {
                visibility = View.VISIBLE
                this
            }
            val humItem = ReportAlarmHumItem(context, humItemRoot)
            humItem.init(humAlarm!!)
        }

        // 初始化温度曲线图
        val tempChartOptions = if (!isTryMode) {
            // Try mode builds chart options without the alarm list; normal mode passes alarmList
            // in as well.
            MCChartView.initChartOptions(context, order, tempList, alarmList, true)
        } else {
            MCChartView.initTryChartOptions(requireContext(), order, tempList, true)
        }

        chartView.aa_drawChartWithChartOptions(tempChartOptions)

        // The humidity chart uses the same temperature samples along with the order's expected
        // humidity bounds, and it is hidden when hasHumidity is false.
        if (hasHumidity) {
            binding.chartViewHumidity.visibility = View.VISIBLE
            val humChartOptions =
                MCChartView.initHumidityChartOptions(
                    context, tempList, order.expMinHum, order.expMaxHum, true
                )
            chartViewHumidity.aa_drawChartWithChartOptions(humChartOptions)
        } else {
            binding.chartViewHumidity.visibility = View.GONE
        }
        // Only the temperature chart is given the callback, so only its load completion drives
        // chartViewDidFinishLoad.
        chartView.setCallBack(this)
    }

    /**
     * Renders a view at its full content height into a bitmap. The view is re-measured with an
     * unspecified height and re-laid out at the origin, which changes its layout;
     * resetLayoutAfterCapture restores the scroll views afterwards.
     */
    fun getBitmapFromView(view: View, hView: HorizontalScrollView): Bitmap {
        // 临时调整视图尺寸
        val specHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        // The width comes from the horizontal scroll view's first child, so content wider than the
        // screen is captured at its full measured width.
        view.measure(hView.getChildAt(0).measuredWidth, specHeight)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)

        // 创建Bitmap
        val bitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)

        // 创建Canvas并绘制视图内容
        val canvas = Canvas(bitmap)
        // Draws into an ARGB_8888 bitmap the size of the new measurement, so a tall report yields
        // a correspondingly large bitmap in memory.
        view.draw(canvas)

        return bitmap
    }

    fun shareBitmap(bitmap: Bitmap) {
        // Without an attached context the share does nothing.
        val context = context ?: return
        val cachePath = File(context.cacheDir, "images")
        cachePath.mkdirs()
        // Every share writes to the same file name, so each screenshot overwrites the previous one
        // in the images folder of the cache directory.
        val stream = FileOutputStream("$cachePath/screenshot.png")
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
        stream.close()

        val imagePath = File("$cachePath/screenshot.png")
        // The authority string must match a FileProvider declared for this package with a path
        // that covers the cache images folder, or getUriForFile throws.
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", imagePath)

        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
        shareIntent.type = "image/png"
        // The read grant lets the app picked in the chooser open the content URI without any
        // storage permission.
        shareIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        startActivity(Intent.createChooser(shareIntent, "Share Image"))
    }

    /**
     * Both layout calls are posted so they run after the current frame. The vertical scroll view
     * is placed between the toolbar's bottom and the print button's top, and the horizontal view
     * is reset to the scroll view's width.
     */
    fun resetLayoutAfterCapture(scrollView: NestedScrollView, hView: HorizontalScrollView) {
        // 恢复NestedScrollView的布局
        scrollView.post {
            // 重新布局NestedScrollView
            scrollView.layout(
                0,
                binding.tbNav.bottom,
                scrollView.width,
                binding.btnPrint.top
            )
            // 重绘
            scrollView.invalidate()
        }

        // 同理处理HorizontalScrollView
        hView.post {
            // Keeps the horizontal view's current top and bottom and changes only its width.
            hView.layout(
                0,
                hView.top,
                scrollView.width,
                hView.bottom
            )
            hView.invalidate()
        }
    }

    /**
     * Nothing is printed when the fragment has no context; otherwise the manufacturer check picks
     * the built-in printer or the Bluetooth printer.
     */
    private fun printReport() {
        context?.let {
            if (Build.MANUFACTURER == "SUNMI") {
                printSunmiReport(it)
            } else {
                printBluetoothReport(it)
            }
        }
    }

    private fun printBluetoothReport(context: Context) {
        // With no paired printer, the scanning screen is opened instead; after a successful pick,
        // onActivityResult calls this method again.
        if (!PrintoothHelper.hasPairedPrinter()) {
            startActivityForResult(
                Intent(context, ScanningActivity::class.java),
                1001
            )
            // Returning here means the loading toast and the print coroutine only start once a
            // paired printer exists.
            return
        }
        XToast.normal(context, R.string.printer_loading).show()
        // The printables and chart bitmaps are built on Main. The print itself runs on the IO
        // dispatcher, and the error toast is switched back to Main.
        scope.launch {
            // 构建Printable列表，包含标题、文本和图片等
            val printables = withContext(Dispatchers.Main) { ArrayList<Printable>().apply {
                // 添加标题
                add(PrintoothHelper.buildTitle(getString(R.string.data_report)))
                // 添加报告生产时间文本
                add(
                    PrintoothHelper.buildText(
                        binding.tvCreateTime.text.toString(),
                        DefaultPrinter.ALIGNMENT_CENTER
                    )
                )
                // 添加空行
                add(PrintoothHelper.buildEmptyLine(2))

                // 添加报警状态
                val alarmIcon =
                    if (isAlarmed) R.mipmap.alarm
                    else R.mipmap.alarm_ok_red

                // ----------------报警信息---------------
                add(PrintoothHelper.buildSubTitle(getString(R.string.report_alarm_title)))
                add(PrintoothHelper.buildDivider())
                // With humidity present, labelled temperature and humidity status icons are both
                // added; otherwise only one unlabelled temperature icon is added.
                if (hasHumidity) {
                    add(PrintoothHelper.buildText(getString(R.string.report_alarm_temp)))
                    val bitmap = BitmapFactory.decodeResource(resources, alarmIcon)
                    // The icon is a decoded mipmap resource added at width 160; the alarm icon or
                    // the OK icon is chosen by isAlarmed.
                    add(PrintoothHelper.buildImageLeft(bitmap, width = 160))
                    add(PrintoothHelper.buildText(getString(R.string.report_alarm_hum)))
                    val bitmap2 = BitmapFactory.decodeResource(
                        resources,
                        if (isHumAlarmed) R.mipmap.alarm
                        else R.mipmap.alarm_ok_red
                    )
                    add(PrintoothHelper.buildImageLeft(bitmap2, width = 160))
                } else {
                    val bitmap = BitmapFactory.decodeResource(resources, alarmIcon)
                    add(PrintoothHelper.buildImageLeft(bitmap, width = 160))
                }
                // 添加空行
                add(PrintoothHelper.buildEmptyLine(1))

                // --------------设备信息---------------
                add(
                    PrintoothHelper.buildSubTitle(
                        getString(R.string.report_device_title)
                    )
                )
                add(PrintoothHelper.buildDivider())
                // Each label is formatted with an empty argument so the string resource's
                // placeholder is filled with nothing, leaving only the label text beside the
                // value.
                add(
                    PrintoothHelper.buildKeyValue(
                        getString(R.string.report_item_mac, ""),
                        mac
                    )
                )
                add(
                    PrintoothHelper.buildKeyValue(
                        getString(
                            R.string.report_item_version,
                            ""
                        ), firmware
                    )
                )
                add(
                    PrintoothHelper.buildKeyValue(
                        getString(R.string.report_item_mode, ""),
                        tagVersion
                    )
                )
                add(
                    PrintoothHelper.buildKeyValue(
                        getString(
                            R.string.report_item_battery,
                            ""
                        ), battery
                    )
                )
                add(
                    PrintoothHelper.buildKeyValue(
                        getString(
                            R.string.report_item_interval,
                            ""
                        ), interval
                    )
                )
                add(
                    PrintoothHelper.buildKeyValue(
                        getString(
                            R.string.report_item_temp,
                            ""
                        ), MCAppConfig.tempUnit
                    )
                )
                // The humidity unit row appears only for orders that have humidity, which matches
                // the screen.
                if (hasHumidity)
                    add(
                        PrintoothHelper.buildKeyValue(
                            getString(
                                R.string.report_item_humidity,
                                ""
                            ), "%RH"
                        )
                    )
                // 添加空行
                add(PrintoothHelper.buildEmptyLine())

                // --------------订单信息---------------
                add(
                    PrintoothHelper.buildSubTitle(
                        getString(R.string.report_order_title)
                    )
                )
                add(PrintoothHelper.buildDivider())
                add(
                    PrintoothHelper.buildKeyValue(
                        getString(R.string.report_item_goods, ""),
                        goodsName
                    )
                )
                add(
                    PrintoothHelper.buildKeyValue(
                        getString(R.string.report_item_order, ""),
                        orderNum
                    )
                )
                // Secondary number and tray rows are skipped when their strings are empty, meaning
                // the arguments did not supply them.
                if (orderSec.isNotEmpty())
                    add(
                        PrintoothHelper.buildKeyValue(
                            getString(R.string.report_item_second_no, ""),
                            orderSec
                        )
                    )
                if (trayNum.isNotEmpty())
                    add(
                        PrintoothHelper.buildKeyValue(
                            getString(R.string.report_item_trayNum, ""),
                            trayNum
                        )
                    )

                // 添加空行
                add(PrintoothHelper.buildEmptyLine())

                // --------------记录概览---------------
                add(
                    PrintoothHelper.buildSubTitle(
                        getString(R.string.report_preview_title)
                    )
                )
                add(PrintoothHelper.buildDivider())
                add(
                    PrintoothHelper.buildKeyValue(
                        getString(
                            R.string.report_item_count,
                            ""
                        ), count
                    )
                )
                add(
                    PrintoothHelper.buildKeyValue(
                        getString(R.string.report_item_avg, ""),
                        avg
                    )
                )
                add(
                    PrintoothHelper.buildKeyValue(
                        getString(R.string.report_item_max, ""),
                        max
                    )
                )
                add(
                    PrintoothHelper.buildKeyValue(
                        getString(R.string.report_item_min, ""),
                        min
                    )
                )
                add(
                    PrintoothHelper.buildKeyValue(
                        getString(
                            R.string.report_item_start_temp,
                            ""
                        ), startTemp
                    )
                )
                add(
                    PrintoothHelper.buildKeyValue(
                        getString(R.string.report_item_end_temp, ""),
                        endTemp
                    )
                )

                // Average, max and min humidity are printed only when hasHumidity holds, placed
                // between the temperature rows and the time rows.
                if (hasHumidity) {
                    add(PrintoothHelper.buildKeyValue(
                        getString(
                            R.string.report_item_avg_hum,
                            ""
                        ), aveHum
                    ))
                    add(PrintoothHelper.buildKeyValue(
                        getString(
                            R.string.report_item_max_hum,
                            ""
                        ), maxHum
                    ))
                    add(PrintoothHelper.buildKeyValue(
                        getString(
                            R.string.report_item_min_hum,
                            ""
                        ), minHum
                    ))
                }

                add(
                    PrintoothHelper.buildKeyValue(
                        getString(
                            R.string.report_item_start_time,
                            ""
                        ), startTime
                    )
                )
                add(
                    PrintoothHelper.buildKeyValue(
                        getString(
                            R.string.report_item_end_time,
                            ""
                        ), endTime
                    )
                )
                add(
                    PrintoothHelper.buildKeyValue(
                        getString(
                            R.string.report_item_duration,
                            ""
                        ), duration
                    )
                )
                // 添加空行
                add(PrintoothHelper.buildEmptyLine())

                // ---------------Alarm------------------
                add(
                    PrintoothHelper.buildSubTitle(
                        getString(R.string.report_warning_title)
                    )
                )
                add(PrintoothHelper.buildDivider())
                val tempRange = getString(R.string.report_item_alarm_range)
                val tempDuration = getString(R.string.report_item_duration, "")
                val status = getString(R.string.report_item_alarm_status)
                // Header row of the temperature alarm table; the locals in the loop below shadow
                // these names for each data row.
                add(PrintoothHelper.buildThreeColumns(tempRange, tempDuration, status))
                // The table always has exactly seven data rows: with three alarms, three real rows
                // are followed by four rows of "--", and alarms past the seventh are not printed.
                repeat(7) {
                    if (it < alarmList.size) {
                        val alarm = alarmList[it]
                        // alarmDuration is divided by 60 and truncated before formatting as
                        // minutes, so 5400 becomes 90.
                        val tempDuration = MCUtils.minutesToTime(
                            context, (alarm.alarmDuration / 60).toInt()
                        )
                        // A flagged alarm shows the alarm_no string and an unflagged one shows
                        // alarm_ok.
                        val status = if (alarm.isAlarmed)
                            context.getString(R.string.report_item_alarm_no)
                        else
                            context.getString(R.string.report_item_alarm_ok)
                        add(
                            PrintoothHelper.buildThreeColumns(
                                alarm.tempRange, tempDuration, status
                            )
                        )
                    } else {
                        add(PrintoothHelper.buildThreeColumns("--", "--", "--"))
                    }
                }
                // 添加空行
                add(PrintoothHelper.buildEmptyLine())

                // ----------------Hum Alarm------------------
                humAlarm?.let { al ->
                    add(
                        PrintoothHelper.buildSubTitle(
                            getString(R.string.report_warning_title_hum)
                        )
                    )
                    // Printed only when a humidity alarm argument was supplied; it reuses the
                    // temperature table's header strings, and its bands are printed in the fixed
                    // order ideal, high, low.
                    val humRange = getString(R.string.report_item_alarm_range)
                    val humDuration = getString(R.string.report_item_duration, "")
                    val humStatus = getString(R.string.report_item_alarm_status)
                    add(PrintoothHelper.buildThreeColumns(humRange, humDuration, humStatus))
                    // Resolved once and shared by all three band rows.
                    val success = context.getString(R.string.report_item_alarm_ok)
                    val fail = context.getString(R.string.report_item_alarm_no)
                    val idealStatus = if (al.ideal.isAlarmed) fail else success
                    val highStatus = if (al.high.isAlarmed) fail else success
                    val lowStatus = if (al.low.isAlarmed) fail else success
                    // Each humidity row takes its range, duration and alarm flag from its own band.
                    add(PrintoothHelper.buildThreeColumns(al.ideal.humRange, MCUtils.minutesToTime(context, (al.ideal.duration / 60).toInt()), idealStatus))
                    add(PrintoothHelper.buildThreeColumns(al.high.humRange, MCUtils.minutesToTime(context, (al.high.duration / 60).toInt()), highStatus))
                    add(PrintoothHelper.buildThreeColumns(al.low.humRange, MCUtils.minutesToTime(context, (al.low.duration / 60).toInt()), lowStatus))
                    // This blank line is added only when the humidity section is printed.
                    add(PrintoothHelper.buildEmptyLine())
                }
            } }
            // Chart capture stays on Main because it draws the live chart views; the print call
            // afterwards runs on the IO scope.
            val chartList = withContext(Dispatchers.Main) { arrayListOf<Printable>().apply {
                // 图表
                var bitmap = DrawableUtils.createBitmapFromView(binding.chartView)
                // Each chart is scaled to a fixed 384 by 384 square whatever its on-screen aspect
                // ratio, and the humidity chart is added only when hasHumidity holds.
                bitmap = Bitmap.createScaledBitmap(bitmap, 384, 384, true)
                add(PrintoothHelper.buildImage(bitmap))
                if (hasHumidity) {
                    bitmap = DrawableUtils.createBitmapFromView(binding.chartViewHumidity)
                    bitmap = Bitmap.createScaledBitmap(bitmap, 384, 384, true)
                    add(PrintoothHelper.buildImage(bitmap))
                }
            } }

            // The call's result is returned as a Result; on success nothing is shown to the user.
            val result = PrintoothHelper.printReportWithCharts(printables, chartList)

            // 在主线程中更新UI
            withContext(Dispatchers.Main) {
                // The context is read again here because the fragment may have detached while the
                // print was running.
                val fragmentContext = this@ReportFragment.context
                val error = result.exceptionOrNull()
                if (fragmentContext != null && error != null) {
                    // A failure with no message shows an empty error toast.
                    XToast.error(fragmentContext, error.message ?: "").show()
                }
            }
        }
    }

    /**
     * Sends the same sections in the same order as the Bluetooth path, but through direct calls on
     * the calling thread, with the charts printed inline at the end.
     */
    private fun printSunmiReport(context: Context) {
        // 打印标题
        PrintHelper.printTitle(getString(R.string.data_report))
        PrintHelper.printText(binding.tvCreateTime.text.toString(), 2)

        // 打印报警信息
        PrintHelper.printSubTitle(getString(R.string.report_alarm_title))
        // As in the Bluetooth path, humidity orders get a labelled icon for each of temperature
        // and humidity, and others get a single temperature icon.
        if (hasHumidity) {
            PrintHelper.printBoldText(getString(R.string.report_alarm_temp))
            PrintHelper.printBitmap(
                BitmapFactory.decodeResource(
                    resources,
                    if (isAlarmed) R.mipmap.alarm
                    else R.mipmap.alarm_ok_red
                )
            )
            PrintHelper.printBoldText(getString(R.string.report_alarm_hum))
            PrintHelper.printBitmap(
                BitmapFactory.decodeResource(
                    resources,
                    if (isHumAlarmed) R.mipmap.alarm
                    else R.mipmap.alarm_ok_red
                )
            )
        } else {
            PrintHelper.printBitmap(
                BitmapFactory.decodeResource(
                    resources,
                    if (isAlarmed) R.mipmap.alarm
                    else R.mipmap.alarm_ok_red
                )
            )
        }

        // 打印设备信息
        PrintHelper.printSubTitle(getString(R.string.report_device_title))
        // Device rows use the device-table layout, while order and preview rows further down use
        // the info-table layout.
        PrintHelper.printDeviceTable(getString(R.string.report_item_mac, ""), mac)
        PrintHelper.printDeviceTable(
            getString(R.string.report_item_version, ""), firmware
        )
        PrintHelper.printDeviceTable(getString(R.string.report_item_mode, ""), tagVersion)
        PrintHelper.printDeviceTable(getString(R.string.report_item_battery, ""), battery)
        PrintHelper.printDeviceTable(getString(R.string.report_item_interval, ""), interval)
        PrintHelper.printDeviceTable(getString(R.string.report_item_temp, ""), MCAppConfig.tempUnit)
        if (hasHumidity) PrintHelper.printDeviceTable(getString(R.string.report_item_humidity, ""), "%RH")
        PrintHelper.printEmptyLine(1)

        // 打印订单信息
        PrintHelper.printSubTitle(getString(R.string.report_order_title))
        PrintHelper.printInfoTable(getString(R.string.report_item_goods, ""), goodsName)
        PrintHelper.printInfoTable(getString(R.string.report_item_order, ""), orderNum)
        // Empty optional order fields are skipped, the same as in the Bluetooth printout.
        if (orderSec.isNotEmpty())
            PrintHelper.printInfoTable(getString(R.string.report_item_second_no, ""), orderSec)
        if (trayNum.isNotEmpty())
            PrintHelper.printInfoTable(getString(R.string.report_item_trayNum, ""), trayNum)
        PrintHelper.printEmptyLine(1)

        // 打印记录概览
        PrintHelper.printSubTitle(getString(R.string.report_preview_title))
        PrintHelper.printInfoTable(getString(R.string.report_item_count, ""), count)
        PrintHelper.printInfoTable(getString(R.string.report_item_avg, ""), avg)
        PrintHelper.printInfoTable(getString(R.string.report_item_max, ""), max)
        PrintHelper.printInfoTable(getString(R.string.report_item_min, ""), min)
        PrintHelper.printInfoTable(getString(R.string.report_item_start_temp, ""), startTemp)
        PrintHelper.printInfoTable(getString(R.string.report_item_end_temp, ""), endTemp)
        if (hasHumidity) {
            PrintHelper.printInfoTable(getString(R.string.report_item_avg_hum, ""), aveHum)
            PrintHelper.printInfoTable(getString(R.string.report_item_max_hum, ""), maxHum)
            PrintHelper.printInfoTable(getString(R.string.report_item_min_hum, ""), minHum)
        }
        PrintHelper.printInfoTable(getString(R.string.report_item_start_time, ""), startTime)
        PrintHelper.printInfoTable(getString(R.string.report_item_end_time, ""), endTime)
        PrintHelper.printInfoTable(getString(R.string.report_item_duration, ""), duration)
        PrintHelper.printEmptyLine(1)

        // 打印报告警告
        PrintHelper.printSubTitle(getString(R.string.report_warning_title))
        val n = getString(R.string.report_item_alarm_range)
        val t = getString(R.string.report_item_duration, "")
        val s = getString(R.string.report_item_alarm_status)
        PrintHelper.printAlarmTable(n, t, s)
        // Prints the same fixed seven rows, padded with "--" and capped at seven, as the Bluetooth
        // table.
        repeat(7) {
            if (it < alarmList.size) {
                val alarm = alarmList[it]
                // The same conversion as the Bluetooth path: the duration is divided by 60 and
                // truncated to whole minutes.
                val tempDuration = MCUtils.minutesToTime(requireContext(), (alarm.alarmDuration / 60).toInt())
                val status = if (alarm.isAlarmed)
                    context.getString(R.string.report_item_alarm_no)
                else
                    context.getString(R.string.report_item_alarm_ok)
                PrintHelper.printAlarmTable(alarm.tempRange, tempDuration, status)
            } else {
                PrintHelper.printAlarmTable("--", "--", "--")
            }
        }
        PrintHelper.printEmptyLine(1)

        // 打印报告警告 Hum
        humAlarm?.let { al ->
            PrintHelper.printSubTitle(getString(R.string.report_warning_title_hum))
            // Humidity band rows are printed only when a humidity alarm argument exists, in the
            // order ideal, high, low.
            val n = getString(R.string.report_item_alarm_range)
            val t = getString(R.string.report_item_duration, "")
            val s = getString(R.string.report_item_alarm_status)
            PrintHelper.printAlarmTable(n, t, s)
            val success = context.getString(R.string.report_item_alarm_ok)
            val fail = context.getString(R.string.report_item_alarm_no)
            val idealStatus = if (al.ideal.isAlarmed) fail else success
            val highStatus = if (al.high.isAlarmed) fail else success
            val lowStatus = if (al.low.isAlarmed) fail else success
            PrintHelper.printAlarmTable(al.ideal.humRange, MCUtils.minutesToTime(context, (al.ideal.duration / 60).toInt()), idealStatus)
            PrintHelper.printAlarmTable(al.high.humRange, MCUtils.minutesToTime(context, (al.high.duration / 60).toInt()), highStatus)
            PrintHelper.printAlarmTable(al.low.humRange, MCUtils.minutesToTime(context, (al.low.duration / 60).toInt()), lowStatus)
        }
        // This blank line is printed whether or not the humidity section was.
        PrintHelper.printEmptyLine(1)

        // 打印图表
        var bitmap = DrawableUtils.createBitmapFromView(binding.chartView)
        // Scaled to 384 by 384 before printing, like the chart images in the Bluetooth path.
        bitmap = Bitmap.createScaledBitmap(bitmap, 384, 384, true)
        PrintHelper.printBitmap(
            bitmap
        )
        // Two blank lines follow the temperature chart.
        PrintHelper.printEmptyLine(2)
        // The humidity chart and its four trailing blank lines are printed only for orders with
        // humidity.
        if (hasHumidity) {
            var bitmap = DrawableUtils.createBitmapFromView(binding.chartViewHumidity)
            bitmap = Bitmap.createScaledBitmap(bitmap, 384, 384, true)
            PrintHelper.printBitmap(bitmap)
            PrintHelper.printEmptyLine(4)
        }

    }

}

/*
 * Assembles one PackageModel for a sender: a goods type, an optional humidity range, orders,
 * Bluetooth tags and an optional tray number, then hands it to the activity-scoped
 * SenderPackageViewModel in saveAction and pops the page. A tag id comes from a scanned code or
 * from text typed into a row. getTagInfo resolves it against the advertisements collected by
 * MCManager's scan, and rescans for that mac if it is missing. showInfoDialog then runs ordered
 * checks before the tag is added. Orders return from SenderAddOrderFragment through
 * onFragmentResult. editingTextView, packageModel, hasPro3 and broadcastList are shared between
 * the scan callbacks, the dialogs and the input handlers, and goods and humidity lists are cached
 * in MCAppConfig across pages.
 */
package com.briberen.coldchain.fragment

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider

import com.drake.net.Get
import com.drake.net.Net
import com.drake.net.Post
import com.drake.net.utils.runMain
import com.drake.net.utils.scopeDialog
import com.dylanc.longan.TAG
import com.dylanc.longan.activityresult.registerForStartActivityResult
import com.dylanc.longan.activityresult.registerForStartIntentSenderResult
import com.dylanc.longan.hideKeyboard
import com.dylanc.longan.topActivity
import com.briberen.coldchain.R
import com.briberen.coldchain.activity.QRScanActivity
import com.briberen.coldchain.databinding.FragmentAddPackageBinding
import com.briberen.coldchain.model.GoodsTypeModel
import com.briberen.coldchain.model.HumidityTypeModel
import com.briberen.coldchain.model.MCAppConfig
import com.briberen.coldchain.model.MCDeviceModel
import com.briberen.coldchain.model.OrderModel
import com.briberen.coldchain.model.PackageModel
import com.briberen.coldchain.model.ReceiverBodyModel
import com.briberen.coldchain.model.ResponseBodyModel
import com.briberen.coldchain.utils.JsonUtil
import com.briberen.coldchain.utils.MCConst
import com.briberen.coldchain.utils.MCLog
import com.briberen.coldchain.utils.MCUtils
import com.briberen.coldchain.utils.PageUtil
import com.briberen.coldchain.utils.SPUtil
import com.briberen.coldchain.viewmodel.SenderPackageViewModel
import com.velviria.mcblelibrary.MCManager
import com.velviria.mcblelibrary.callback.MCReadTagInfoCallback
import com.velviria.mcblelibrary.callback.MCScanCallback
import com.velviria.mcblelibrary.callback.MCWriteConfigCallback
import com.velviria.mcblelibrary.data.MCBleException
import com.velviria.mcblelibrary.data.MCBroadcastModel
import com.velviria.mcblelibrary.data.MCControlModel
import com.velviria.mcblelibrary.data.MCEnum
import com.velviria.mcblelibrary.data.MCTagInfoModel
import com.velviria.mcblelibrary.data.MCTemperatureLimitModel
import com.xuexiang.xpage.annotation.Page
import com.xuexiang.xui.utils.XToastUtils
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText

/**
 * Each instance assembles a single PackageModel. Nothing reaches the shared view model until
 * saveAction passes every form check.
 */
@Page(name = "添加货物页")
class SenderAddPackageFragment : BaseFragment() {

    /**
     * Log tag for the MCLog calls written with aTAG; startScan and getQRvalue use the imported TAG
     * extension instead.
     */
    val aTAG: String = "SenderAddPackageFragment"

    private lateinit var binding: FragmentAddPackageBinding
    /**
     * Created in initViews. Read only in showInfoDialog, for the stored "tempCheckSwitch" flag.
     */
    private lateinit var sp: SPUtil

    /**
     * Singleton from getInstance. Its scan starts in onViewCreated and is stopped in onDestroy and
     * before targeted rescans; it is also used for readTagInfo and writeRecordInterval.
     */
    var mcManager: MCManager = MCManager.getInstance()

    /**
     * Every advertisement seen by the current scan, in arrival order. startScan clears it,
     * onLeScanning appends without de-duplicating, and getTagInfo filters it by mac.
     */
    private val broadcastList: ArrayList<MCBroadcastModel> = ArrayList()
    /**
     * The entry that the next scan result, check outcome or dialog action writes into. It is set
     * when a scan icon is tapped or Enter is pressed. Its tag tells the tray entry ("trayNumber")
     * apart from tag rows ("macEdit" + n).
     */
    private var editingTextView: MaterialEditText? = null
    /**
     * The package under construction. goodsType, humidityType, orderList, tagList, index and
     * trayNumber are filled here and passed as this same object to viewModel.addNewItem.
     */
    private var packageModel: PackageModel = PackageModel()

    private lateinit var startActivityLauncher: ActivityResultLauncher<Intent>
    /**
     * Registered in initListeners only on the manufacturer branch. On other devices it stays null
     * and startActivityLauncher is registered instead.
     */
    private var startIntentSenderLauncher: ActivityResultLauncher<IntentSenderRequest>? = null

    /**
     * Holds the most recent loading dialog; each createLoadingDialog call replaces it. It is
     * dismissed by showInfoDialog, showEmptyDialog and the Bluetooth read callbacks.
     */
    var loadingDialog: MaterialDialog? = null
    /**
     * Becomes true once a tag with nonzero humidity is accepted. It makes showInfoDialog reject
     * tags of the other kind and makes saveAction require a humidity range.
     */
    private var hasPro3 = false
    /**
     * One view per row added by addTagAction. Comparing its size with packageModel.tagList tells
     * whether the newest row still lacks an accepted tag.
     */
    private val tagViewList = arrayListOf<View>()

    private lateinit var viewModel: SenderPackageViewModel
    /**
     * Lazy because binding only exists after onCreateContentView; the first access comes from an
     * order row being added or removed.
     */
    private val orderContainer by lazy {
        binding.ordersView.containerOrder
    }

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): View {
        binding = FragmentAddPackageBinding.inflate(inflater, container, attachToRoot)

        val activity = requireActivity()
        // Scoped to the activity rather than the fragment, so the package added in saveAction
        // stays in the same view model instance the activity and its other fragments get from
        // ViewModelProvider(activity).
        viewModel = ViewModelProvider(activity).get(SenderPackageViewModel::class.java)
        return binding.root
    }

    override fun initViews() {

        // The "trayNumber" tag makes getQRvalue and enterAction store this entry's text as-is
        // instead of parsing it as a tag id.
        binding.trayNumberItem.etMac.tag = "trayNumber"
        binding.trayNumberItem.etMac.hint = getString(R.string.mmc_clod_placeholder)
        binding.trayNumberItem.etMac.setFloatingLabelText(getString(R.string.tray_number))

        sp = SPUtil(requireContext())

        // Passes 90 * 1000L = 90 000 ms to initTagScan before the first startScan in
        // onViewCreated.
        mcManager.initTagScan(90 * 1000L)
    }

    override fun initListeners() {
        //返回
        binding.tbNav.setLeftClickListener {
            // isFastDoubleClick guards every button here so a rapid second tap is dropped instead
            // of opening a second page or dialog.
            if (!MCUtils.isFastDoubleClick()) {
                popToBack()
            }
        }
        //提交
        binding.saveButton.setOnClickListener {
            if (!MCUtils.isFastDoubleClick()) {
                saveAction()
            }
        }

        //选择货物类型
        binding.btnGoodType.setOnClickListener {
            if (!MCUtils.isFastDoubleClick()) {
                getGoodsTypeAction()
            }
        }

        //选择湿度范围
        binding.btnHumidityType.setOnClickListener {
            if (!MCUtils.isFastDoubleClick()) {
                getHumidityRangeAction()
            }
        }

        //托号 条形码扫描
        binding.trayNumberItem.ivScan.setOnClickListener {
            // Points editingTextView at the et_mac sibling of the tapped icon, here the tray
            // entry, so the scan result lands in it.
            editingTextView =
                (it?.parent as? View)?.findViewById(R.id.et_mac)
            // On devices whose manufacturer string matches, the built-in scanner is driven through
            // an IntentSender request; elsewhere QRScanActivity is started. Both routes end in
            // getQRvalue.
            if (Build.MANUFACTURER == "SUNMI") {
                val strategy = MCUtils.sunmiScan()
                val request = MCUtils.sunmiScanRequest(requireContext(), strategy)
                startIntentSenderLauncher?.launch(request)
            } else {
                val options = bundleOf()
                val intent = Intent(topActivity, QRScanActivity::class.java).putExtras(options)
                startActivityLauncher.launch(intent)
            }
        }

        //手机键盘 确认事件
        binding.trayNumberItem.etMac.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE || event?.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                // Fires on the IME Done action or on a hardware Enter key-down. Returning true
                // consumes the event so the keyboard gets no default handling.
                enterAction(v as MaterialEditText)
                return@setOnEditorActionListener true
            }
            false
        }

        //添加订单
        binding.ordersView.btnAddOrder.setOnClickListener {
            if (!MCUtils.isFastDoubleClick()) {
                addOrderAction()
            }
        }

        //添加标签
        binding.tagsView.btnAddTag.setOnClickListener {
            if (!MCUtils.isFastDoubleClick()) {
                addTagAction()
            }
        }

        // Only the launcher for this device's scan route is registered, matching the same
        // manufacturer check used by the tray icon and by each tag row's icon.
        if (Build.MANUFACTURER == "SUNMI") {
            startIntentSenderLauncher =
                registerForStartIntentSenderResult {
                    MCUtils.sunmiScanResult(it.data)?.let { it1 -> getQRvalue(it1) }
                }
        } else {
            startActivityLauncher =
                registerForStartActivityResult { result: ActivityResult ->
                    if (result.resultCode == Activity.RESULT_OK) {
                        val data = result.data

                        // The result arrives under "SCAN_QR_RESULT". Missing extras give null,
                        // which getQRvalue ignores for the tray entry and reports as a failure for
                        // a tag row.
                        val resultString =
                            if (data?.extras == null) null else data.extras!!.getString(
                                "SCAN_QR_RESULT"
                            )

                        getQRvalue(resultString)
                    }
                }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //自动开启蓝牙扫描
        startScan("") { _, _ -> }
        // The scan started just above with an empty mac never stops early, and its callback is
        // ignored. It only fills broadcastList so that later tag lookups can hit without a rescan.
        // loadGoodsType then restores or fetches the goods type.
        loadGoodsType()
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onFragmentResult(requestCode, resultCode, data)
        // Both result branches read an OrderModel from the extras, so a result without data
        // changes nothing.
        if (data == null) return

        //添加订单结果处理
        /*
        * 1001 添加
        * 1003 删除
        *
        * */
        when (resultCode) {
            // Result for a new order. An OrderModel under "ORDER_INFO_RESULT" becomes a new row.
            MCConst.ORDER_INFO_RESULT_ID -> {
                //添加
                val order = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // From API 33 the typed overload is used. Older versions use the untyped call
                    // plus a safe cast, so a missing or mistyped extra yields null and nothing is
                    // added.
                    data.getParcelableExtra(
                        "ORDER_INFO_RESULT",
                        OrderModel::class.java
                    )
                } else {
                    data.getParcelableExtra<Parcelable>("ORDER_INFO_RESULT") as? OrderModel
                }
                order?.let {
                    addOrderItem(it)
                }
            }

            // Result for a deleted order. The model under "ORDER_INFO_DELETE" is removed from the
            // list and its row is dropped.
            MCConst.ORDER_INFO_DELETE_RESULT_ID -> {
                //删除
                val order = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    data.getParcelableExtra(
                        "ORDER_INFO_DELETE",
                        OrderModel::class.java
                    )
                } else {
                    data.getParcelableExtra<Parcelable>("ORDER_INFO_DELETE") as? OrderModel
                }
                order?.let {
                    delOrderItem(it)
                }
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the Bluetooth scan so its callbacks no longer reach this fragment's dialogs and
        // lists once it is destroyed.
        mcManager.stopScan()
        MCLog.e(aTAG, "$pageName 被销毁")
    }

    /**
     * The server is only queried while the cached list is null or empty. With exactly one goods
     * type it is applied without asking; for example, a response with one entry sets the button
     * text and packageModel.goodsType directly, while two or more entries open
     * showGoodsTypeDialog.
     */
    private fun getGoodsTypeAction() {
        if (MCAppConfig.goodsList == null || MCAppConfig.goodsList!!.isEmpty()) {
            // Dismissing the network dialog cancels the request registered under the id
            // "GOODS_TYPE".
            val dialog = createNetDialog { _, _ ->
                Net.cancelId("GOODS_TYPE")
            }
            scopeDialog(dialog) {
                val response = Get<ResponseBodyModel<List<GoodsTypeModel>>>("account/get/device/profiles/") {
                    setId("GOODS_TYPE")
                }.await()
                // checkResponse judges the code and message. When it fails, the server message is
                // toasted; when it passes but data is null, a generic error toast is shown and
                // nothing is cached.
                val check = checkResponse(response.code, response.message)
                if (check) {
                    if (response.data == null) {
                        XToastUtils.toast(R.string.error)
                    } else {
                        // Cached globally, so later calls and later packages reuse the list
                        // without a request.
                        MCAppConfig.goodsList = response.data!!

                        if (response.data!!.size == 1) {
                            val goodsInfo: GoodsTypeModel? = MCAppConfig.goodsList!![0]
                            //设置货物类型
                            binding.btnGoodType.text = goodsInfo!!.goodsName

                            binding.btnGoodType.setTextColor(
                                requireActivity().resources.getColor(
                                    R.color.black_dark_text
                                )
                            )

                            packageModel.goodsType = goodsInfo
                            MCAppConfig.currentGoodsType = goodsInfo

                        } else {
                            showGoodsTypeDialog(response.data!!)
                        }

                    }
                } else {
                    XToastUtils.toast(response.message)
                }
            }
        } else {
            if (MCAppConfig.goodsList == null) return
            // Same single-entry shortcut as the network path, applied to the cached list.
            if (MCAppConfig.goodsList!!.size == 1) {
                val goodsInfo: GoodsTypeModel? = MCAppConfig.goodsList!![0]
                //设置货物类型
                binding.btnGoodType.text = goodsInfo!!.goodsName

                packageModel.goodsType = goodsInfo
                MCAppConfig.currentGoodsType = goodsInfo
                return
            } else {
                showGoodsTypeDialog(MCAppConfig.goodsList!!)
            }
        }
    }

    /**
     * If a goods type was already chosen for an earlier package, it is reused and its button is
     * disabled, so packages built afterwards share that type. Otherwise the fetch-or-choose flow
     * runs. A previously chosen humidity range is restored and locked the same way.
     */
    private fun loadGoodsType() {
        val typeModel = MCAppConfig.currentGoodsType
        if (typeModel == null) {
            getGoodsTypeAction()
        } else {
            binding.btnGoodType.text = typeModel.goodsName
            packageModel.goodsType = typeModel
            //不可修改
            binding.btnGoodType.isEnabled = false
        }

        MCAppConfig.currentHumidityType?.let {
            binding.btnHumidityType.text = it.name
            packageModel.humidityType = it
            //不可修改
            binding.btnHumidityType.isEnabled = false
        }
    }

    /**
     * Unlike goods types, the choice dialog always opens, even when the list has a single entry.
     * The request asks for the profile list with type=1.
     */
    private fun getHumidityRangeAction() {
        if (MCAppConfig.humidityList == null || MCAppConfig.humidityList!!.isEmpty()) {
            val dialog = createNetDialog { _, _ ->
                Net.cancelId("HUMIDITY_TYPE")
            }
            scopeDialog(dialog) {
                val response = Get<ResponseBodyModel<List<HumidityTypeModel>>>("account/device/humidity/profile/?type=1") {
                    setId("HUMIDITY_TYPE")
                }.await()
                val check = checkResponse(response.code, response.message)
                if (check) {
                    if (response.data == null) {
                        XToastUtils.toast(R.string.error)
                    } else {
                        MCAppConfig.humidityList = response.data

                        showHumidityTypeDialog(response.data!!)
                    }
                } else {
                    XToastUtils.toast(response.message)
                }
            }
        } else {
            if (MCAppConfig.humidityList == null) return
            showHumidityTypeDialog(MCAppConfig.humidityList!!)
        }
    }

    /**
     * 查询标签订单状态
     * */
    private fun netOrderGet(mmc: MCBroadcastModel, goods: GoodsTypeModel) {

        // Posts the tag's mac to "order/get/". Only response code 4 leads to the interval-reset
        // dialog; every other code, success included, shows the in-use tip.
        val dialog = createNetDialog { _, _ ->
            Net.cancelId("ORDER_GET")
        }
        scopeDialog(dialog) {
            val response = Post<ReceiverBodyModel>("order/get/") {
                setId("ORDER_GET")
                json("mac" to mmc.mac)
            }.await()
            if (response.code == 4) {
                showWarningIntervalDialog(mmc, goods)
            } else {
                //使用中
                showInUseDialog(mmc)
            }
        }
    }

    /**
     * Shows the tag's mac as the title and a hint to swap the tag.
     */
    private fun showInUseDialog(mmc: MCBroadcastModel) {
        createTipDialog(mmc.mac, getString(R.string.use_change))
    }

    /**
     * 全局通用扫描方法
     * mac 是否指定某个设备
     * callBack
     *
     * */
    fun startScan(mac: String, callBack: (Boolean, MCBroadcastModel?) -> Unit) {
        // 记录 标签是否已经扫描到
        var isScanned = false
        // Cleared so that lookups only match advertisements from this scan. A targeted rescan from
        // getTagInfo therefore discards earlier results too.
        broadcastList.clear()
        mcManager.startScan(object : MCScanCallback {
            override fun onScanStarted(success: Boolean) {
                // When the scan cannot start, a Bluetooth-off tip is shown and the caller receives
                // (false, null).
                if (!success) {
                    createTipDialog(content = getString(R.string.ble_err_close))
                    callBack.invoke(false, null)
                }
            }

            override fun onLeScanning(mmcBroadcast: MCBroadcastModel) {
                //扫描过程 广播
                broadcastList.add(mmcBroadcast)
                // The scan ends early only when a non-empty mac is requested and seen. With mac ==
                // "" every advertisement is kept, and the callback fires once at the end with
                // (false, null).
                if (mac.isNotEmpty() && mac == mmcBroadcast.mac) {
                    //目标设备已经扫描到，提前结束扫描
                    MCLog.e(TAG, "扫描中发现: " + mmcBroadcast.mac)
                    isScanned = true
                    callBack.invoke(true, mmcBroadcast)
                    // isScanned is set before this stop, so the finish callback that may follow is
                    // ignored and the caller is not called a second time with false.
                    mcManager.stopScan()
                }
            }

            override fun onLeScanFinished(mmcBroadcastList: MutableList<MCBroadcastModel>) {
                // Reports failure only if the target was never seen. A targeted scan that runs to
                // the end therefore leads getTagInfo to showEmptyDialog.
                if (isScanned) {
                    //已扫描到标签,提前结束, 忽略此回调
                    MCLog.d(TAG, "已扫描到标签,提前结束")
                } else {
                    //未发现标签
                    callBack.invoke(false, null)
                }
            }

        })
    }

    /**
     * Does nothing when no entry is being edited. For the tray entry, a non-null result is copied
     * in verbatim. For a tag row, MCUtils.getMcId must extract an id, or a tip is shown and the
     * row is cleared.
     */
    private fun getQRvalue(it: String?) {
        //条码识别 并处理
        editingTextView?.let { editText ->
            if (editText.tag == "trayNumber") {
                //托号
                it?.let {
                    editText.setText(it)
                }

            } else {
                // A null result or one getMcId cannot parse both count as a failed scan.
                if (it != null && MCUtils.getMcId(it) != null) {
                    //扫码成功
                    val tagUrl = MCUtils.getMcId(it)!!
                    MCLog.d(TAG, "识别到二维码 $tagUrl")
                    getTagInfo(tagUrl)
                } else {
                    //识别失败
                    createTipDialog(
                        content = getString(R.string.mmc_tag_id_placeholder)
                    )
                    // Clears the row so the failed input isn't left behind.
                    editingTextView?.setText("")
                }
            }
        }
    }

    /**
     * 获取标签信息
     * 1.从已扫描的广播中查找标签
     * 2.未找到时, 按 mac 重新扫描
     *
     **/
    private fun getTagInfo(mac: String) {
        //先从扫描集合中 筛选
        val list = broadcastList.filter {
            it.mac == mac
        }
        // Uses the first matching advertisement. broadcastList can hold several entries for the
        // same mac.
        if (list.isNotEmpty()) {
            //已扫描, 直接调用读取回调
            showInfoDialog(list[0])
        } else {
            //未扫描到, 开启扫描
            loadingDialog = createLoadingDialog(getString(R.string.bluetooth), getString(R.string.ble_scanning))
            // The running scan is stopped before a new one filtered on this mac starts; that new
            // scan also clears broadcastList. A hit goes to showInfoDialog, and no hit by the end
            // goes to showEmptyDialog.
            mcManager.stopScan()
            /*
            * 开始扫描, 携带 mac 筛选
            *
            * */
            startScan(mac) { scanned, mcBroadcastModel ->
                if (scanned && mcBroadcastModel != null) {
                    showInfoDialog(mcBroadcastModel)
                } else {
                    showEmptyDialog()
                }
            }

        }
    }

    /**
     * 成功获取标签信息
     * */
    private fun showInfoDialog(broadcast: MCBroadcastModel) {
        //关闭loading
        loadingDialog?.dismiss()
        //添加重复
        if (packageModel.tagList.contains(broadcast)) {
            //弹窗提示
            createTipDialog(
                getString(R.string.tip),
                getString(R.string.add_repeat)
            )
            // Duplicates are detected with MCBroadcastModel's equals against tags already added.
            // The row is cleared and nothing else runs.
            editingTextView?.clear()
            return
        }
        //货物类型
        val goodsType = packageModel.goodsType ?: return
        //开启温度检测
        if (sp.getBoolean("tempCheckSwitch", false)
            && (broadcast.temperature > goodsType.expMaxTemp()
                    || broadcast.temperature < goodsType.expMinTemp())
        ) {
            //不满足要求
            showWarningDialog(broadcast, goodsType)
            // This check runs only when the stored "tempCheckSwitch" is on (default false). A
            // temperature outside goodsType's expMinTemp..expMaxTemp hands over to
            // showWarningDialog. A package with no goods type makes this method return silently
            // before this point.
            return
        }

        // Compared exactly: only a reading of 0.0 is refused outright; low but nonzero values fall
        // through to the checks below.
        if (broadcast.battery == 0.0) { //低电提示，不可使用
            createTipDialog(
                broadcast.mac,
                getString(R.string.low_battery_change)
            )
            return
        }

        // For example, a tag whose intervalToMinute() is 10 under a goods type expecting 5, or any
        // tag with recordDelay other than 0, triggers an order query. That query may offer to
        // rewrite the interval.
        if (broadcast.intervalToMinute() != goodsType.intervalToMinute() || broadcast.recordDelay != 0) {
            //记录间隔或延迟不符, 查询订单
            netOrderGet(broadcast, goodsType)
            return
        }

        // Only the exact levels 40, 10 and 5 trigger a live voltage read. A tag reporting 50.0 or
        // 20.0 skips it and continues.
        if (broadcast.battery == 40.0 || broadcast.battery == 10.0 || broadcast.battery == 5.0) {
            showBatteryWarningDialog(broadcast, goodsType)
            return
        }

        // Once a humidity-reporting tag is in the package, a tag reporting humidity 0 is rejected.
        if (hasPro3 && broadcast.humidity == 0.00) {
            showPRO3WarningDialog()
            return
        }

        // The reverse case: if the package already has tags and none reports humidity, a
        // humidity-reporting tag is rejected. The first tag may be of either kind and sets the
        // rule for the rest.
        if (packageModel.tagList.isNotEmpty() && !hasPro3 && broadcast.humidity != 0.00) {
            showPRO3WarningDialog()
            return
        }

        // All checks passed, so the tag is shown and added.
        showNormalDialog(broadcast)
    }

    /**
     * 显示标签信息并加入标签列表 */
    private fun showNormalDialog(broadcast: MCBroadcastModel, voltage: Int = 0) {

        // Summary of temperature, interval and battery. Humidity and voltage lines are appended
        // only when present.
        var msg =
            "${getString(R.string.temperature)}: ${broadcast.temperatureString}${MCAppConfig.tempUnit} \n${getString(R.string.interval)}: ${broadcast.intervalMinute()} min\n${getString(R.string.battery)}: ${broadcast.batteryString}%"
        if (broadcast.humidity != 0.00) {
            msg += "\n${getString(R.string.humidity)}: ${broadcast.humidity}%"
            // Accepting a tag with nonzero humidity switches the package to requiring a humidity
            // range at save time.
            hasPro3 = true
        }

        // voltage is nonzero only when called from showBatteryWarningDialog with a reading at or
        // above the minimum.
        if (voltage != 0) {
            msg += "\n${getString(R.string.voltage)}: $voltage mV"
        }

        createTipDialog("${getString(R.string.id)}: ${broadcast.mac}", msg)
        editingTextView?.setText(broadcast.mac)

        // The tag is added while its info dialog is showing; the dialog doesn't ask for
        // confirmation.
        packageModel.tagList.add(broadcast)

        //设置不可编辑状态
        editingTextView?.isEnabled = false
        // The goods type is locked once any tag is in the package, because tags were checked
        // against it.
        binding.btnGoodType.isEnabled = false

        // A tag without humidity clears any chosen humidity range, both on the package and as the
        // remembered global default, and disables the button with the pro3-only label.
        if (broadcast.humidity == 0.00 && packageModel.humidityType != null) {
            packageModel.humidityType = null
            MCAppConfig.currentHumidityType = null

            binding.btnHumidityType.text = getString(R.string.humidity_pro3_only)
            binding.btnHumidityType.isEnabled = false
        }

        // Disables the scan icon in the same row, so an accepted row can no longer be rescanned or
        // edited.
        editingTextView?.parent?.let {
            (it as? View)?.findViewById<ImageView>(R.id.iv_scan)?.isEnabled =
                false
        }
        // Relabels the row with the running tag count; the third accepted tag, for example, gets
        // the tag label followed by 3.
        editingTextView?.setFloatingLabelText(
            getString(R.string.mmc_tag) + packageModel.tagList.size
        )
    }

    /**
     * 实时检查电压**/
    private fun showBatteryWarningDialog(broadcast: MCBroadcastModel, goods: GoodsTypeModel) {
        // Reads the tag's info over Bluetooth to get its voltage. The result decides between
        // refusing the tag and adding it with the voltage shown.
        loadingDialog = createLoadingDialog(broadcast.mac, getString(R.string.ble_read_info))
        mcManager.readTagInfo(broadcast.mac, true, object : MCReadTagInfoCallback {
            override fun onReadSuccess(
                mcModel: MCBroadcastModel,
                infoModel: MCTagInfoModel,
                limitModel: MCTemperatureLimitModel?,
                controlModel: MCControlModel,
                firmware: String
            ) {
                // A missing voltage counts as 0 and so always fails. The threshold comes from
                // deviceConfig.vol, or 2500 when none is set.
                val lowVage = infoModel.voltage ?: 0
                val minVol = MCAppConfig.deviceConfig?.vol ?: 2500

                // With minVol 2500: battery 40.0 at 2400 mV gives the 40% low-battery tip; battery
                // 10.0 at 2400 mV gives the change-tag tip; any battery level at 2600 mV adds the
                // tag with "2600 mV" shown.
                if (infoModel.battery == 40.0 && lowVage < minVol) {
                    //40% 提示
                    createTipDialog(broadcast.mac, getString(R.string.low_battery_40))
                } else if (lowVage < minVol) {
                    //低电提示，不可使用
                    createTipDialog(
                        broadcast.mac,
                        getString(R.string.low_battery_change)
                    )
                } else {
                    //显示电压
                    showNormalDialog(broadcast, lowVage)
                }

            }

            // On a failed read the loading dialog is closed and the user is told to wait or change
            // the tag; the tag is not added.
            override fun onReadFail(mcId: String, exception: MCBleException) {
                loadingDialog?.dismiss()
                createTipDialog(mcId, getString(R.string.wait_or_change))
            }

            // A disconnect only closes the loading dialog. Success or failure is reported by the
            // other callbacks.
            override fun onDisConnect(mcId: String, actively: Boolean) {
                loadingDialog?.dismiss()
            }

            override fun onReadStart(s: Boolean) {

            }

        })
    }

    /**
     * 记录间隔不符时提示, 可重新设置记录间隔
     *
     * */
    private fun showWarningIntervalDialog(broadcast: MCBroadcastModel, goods: GoodsTypeModel) {

        // The red negative button writes goods.intervalToRecord() to the tag, and a failed write
        // clears the row. The positive button just clears the row without touching the tag.
        MaterialDialog.Builder(requireActivity())
            .title(R.string.tip)
            .content(
                "${broadcast.mac} \n" +
                        "${getString(R.string.battery)}: ${broadcast.batteryString}% \n" +
                        "${getString(R.string.current_temperature)}: ${broadcast.temperature} ${MCAppConfig.tempUnit} \n" +
                        "${getString(R.string.interval)}: ${broadcast.intervalMinute()} min\n" +
                        getString(R.string.dissatisfy) + "\"${goods.intervalToMinute()}\"" + getString(
                    R.string.interval
                ) + " \n" +
                        getString(R.string.need_reset_interval)
            )
            .positiveText(R.string.ok)
            .negativeText(R.string.ok_use)
            .negativeColor(resources.getColor(R.color.red_mmc))
            .onNegative { materialDialog, dialogAction ->
                bleResetInterval(
                    broadcast.mac,
                    goods.intervalToRecord()
                ) { success ->
                    if (!success) {
                        // Only a failed write clears the entry here; the outcome is then passed on
                        // in both cases.
                        editingTextView?.clear()
                    }
                    ShowWarningIntervalCallback(this).invoke(success)
                }
            }
            .onPositive { materialDialog, dialogAction ->
                editingTextView?.clear()
            }
            .show()
    }

    private fun showWarningDialog(broadcast: MCBroadcastModel, goods: GoodsTypeModel) {
        // The scan is stopped while the user decides; choosing retry starts a new empty-mac scan.
        mcManager.stopScan()
        MaterialDialog.Builder(requireActivity())
            .title(R.string.tip)
            .content(
                "${broadcast.mac} \n" +
                        "${getString(R.string.battery)}: ${broadcast.batteryString}% \n" +
                        "${getString(R.string.interval)}: ${broadcast.intervalMinute()} min\n" +
                        "${getString(R.string.current_temperature)}: ${broadcast.temperature} ${MCAppConfig.tempUnit} \n" +
                        getString(R.string.dissatisfy) + "\"${goods.goodsName}\"" + getString(
                    R.string.temp_range
                ) + " \n" +
                        getString(R.string.wait_or_change)
            )
            .positiveText(R.string.ok)
            .negativeText(R.string.ok_use)
            .cancelable(false)
            .negativeColor(resources.getColor(R.color.red_mmc))
            .onNegative { materialDialog, dialogAction ->
                editingTextView?.setText(broadcast.mac)
                // Accepting despite the temperature mirrors part of showNormalDialog: it fills the
                // row, adds the tag, may set hasPro3, locks the row and its icon, and relabels it.
                packageModel.tagList.add(broadcast)
                if (broadcast.humidity != 0.00) hasPro3 = true

                //设置不可编辑状态
                editingTextView?.isEnabled = false
                editingTextView?.parent?.let {
                    (it as? View)?.findViewById<ImageView>(R.id.iv_scan)?.isEnabled =
                        false
                }
                editingTextView?.setFloatingLabelText(
                    getString(R.string.mmc_tag) + packageModel.tagList.size
                )

            }
            .onPositive { materialDialog, dialogAction ->
                editingTextView?.clear()
                //retry
                startScan("") { _, _ -> }
            }
            .show()
    }

    /**
     * Not cancelable, so the user must press OK, which clears the row that held the rejected tag.
     */
    private fun showPRO3WarningDialog() {
        MaterialDialog.Builder(requireActivity())
            .title(R.string.tip)
            .content(getString(R.string.pro2_pro3_change))
            .positiveText(R.string.ok)
            .cancelable(false)
            .onPositive { materialDialog, dialogAction ->
                editingTextView?.clear()
            }
            .show()

    }

    /**
     * Reached when a targeted scan ends without the requested mac. It also closes the scanning
     * dialog opened by getTagInfo.
     */
    private fun showEmptyDialog() {
        createTipDialog(
            getString(R.string.bluetooth_error),
            getString(R.string.ble_2m)
        )
        loadingDialog?.dismiss()
    }

    /**
     * 选择 货物类型
     * */
    private fun showGoodsTypeDialog(list: List<GoodsTypeModel>) {
        // Items are built from the list in order, so the callback's index `which` selects the
        // matching model. Returning true accepts the choice, and item 0 is preselected.
        val builder =
            MaterialDialog.Builder(requireActivity()).title(R.string.goods_type)
        builder.items(list.map {
            it.goodsName
        }).itemsCallbackSingleChoice(0) { dialog, itemView, which, text ->
            val goodsInfo = list[which]
            //设置货物类型
            binding.btnGoodType.text = goodsInfo.goodsName
            // Switches the button from placeholder colour to normal text colour once a real type
            // is chosen.
            binding.btnGoodType.setTextColor(requireActivity().resources.getColor(R.color.black_dark_text))

            packageModel.goodsType = goodsInfo
            //设置默认温度阈值类型
            MCAppConfig.currentGoodsType = goodsInfo
            true
        }.positiveText(R.string.ok).negativeText(R.string.cancel).show()

    }

    /**
     * 选择 湿度范围
     * */
    private fun showHumidityTypeDialog(list: List<HumidityTypeModel>) {
        // Same pattern as the goods dialog. The choice is also stored as the global default that
        // loadGoodsType restores and locks.
        val builder =
            MaterialDialog.Builder(requireActivity()).title(R.string.humidity_type)
        builder.items(list.map {
            it.name
        }).itemsCallbackSingleChoice(0) { _, _, which, _ ->
            val goodsInfo = list[which]
            //设置湿度范围
            binding.btnHumidityType.text = goodsInfo.name
            binding.btnHumidityType.setTextColor(requireActivity().resources.getColor(R.color.black_dark_text))

            packageModel.humidityType = goodsInfo
            //设置默认湿度范围
            MCAppConfig.currentHumidityType = goodsInfo
            true
        }.positiveText(R.string.ok).negativeText(R.string.cancel).show()

    }

    /**
     * 实时扫描上报数据
     * */
    private fun netUploadTagInfo(
        broadcast: MCBroadcastModel,
        tagInfo: MCTagInfoModel?,
        firmware: String?,
        readType: String,
        interval: Int = 0,
        delay: Int = 0
    ) {
        val dialog = createMustNetDialog()

        // A nonzero interval overwrites the broadcast's recordInterval and recordDelay in place
        // before the model is built.
        if (interval != 0) {
            //update
            broadcast.recordInterval = interval
            broadcast.recordDelay = delay
        }

        // The fuller init is used only when both tag info and firmware are present; otherwise the
        // broadcast alone is used.
        val toUploadModel = if (tagInfo != null && firmware != null) {
            MCDeviceModel.init(broadcast, tagInfo, firmware, readType)
        } else {
            MCDeviceModel.init(broadcast, readType)
        }
        // Serialized with the shared JsonUtil.json configuration and MCDeviceModel's generated
        // serializer.
        val jsonData = JsonUtil.json.encodeToString(MCDeviceModel.serializer(), toUploadModel)
        scopeDialog(dialog) {
            MCLog.d(aTAG, jsonData)
        }
    }

    /**
     * 蓝牙配置 记录间隔
     *
     * */
    private fun bleResetInterval(
        mac: String, interval: MCEnum.MCRecordInterval, block: ((Boolean) -> Unit)
    ) {
        // A 0-minute delay is written along with the interval, matching the recordDelay == 0
        // condition that showInfoDialog checks.
        mcManager.writeRecordInterval(
            mac, MCEnum.MCRecordDelay.DELAY_0_MINUTE, interval, null, false, object : MCWriteConfigCallback {
                override fun onWriteStart() {
                    // Every UI step in these callbacks first checks that the host activity still
                    // exists and is neither finishing nor destroyed.
                    activity?.let {
                        if (!it.isFinishing && !it.isDestroyed) {
                            // runMain moves creation of the loading dialog onto the main thread.
                            runMain {
                                loadingDialog = createLoadingDialog(mac, getString(R.string.need_reset_interval))
                            }
                        }
                    }

                }

                override fun onWriteFail(mcId: String, ex: MCBleException) {
                    activity?.let {
                        if (!it.isFinishing && !it.isDestroyed) {
                            // The failure title stays visible for 2000 ms; then the dialog closes
                            // and block(false) makes the caller clear the row.
                            loadingDialog?.setTitle(R.string.ble_reset_interval_failed)
                            MCUtils.delayTimeRun(2000L) {
                                loadingDialog?.dismiss()
                                block(false)
                            }
                        }
                    }
                }

                override fun onWriteSuccess(mcModel: MCBroadcastModel) {
                    activity?.let {
                        if (!it.isFinishing && !it.isDestroyed) {
                            // After a 1000 ms delay, the written model, the interval and the
                            // caller's block are handed to ResetIntervalWriteSuccessAction.
                            MCUtils.delayTimeRun(1000L, ResetIntervalWriteSuccessAction(this@SenderAddPackageFragment, mcModel, interval, block))
                        }
                    }

                }

                override fun onDisConnect(mcId: String, actively: Boolean) {
                    // Disconnects after the write are only logged.
                    MCLog.e(aTAG, "$mcId 修改记录间隔后断开 主动: $actively")
                }

            })
    }

    /**
     * 添加|编辑 订单
     *
     * */

    private fun addOrderAction() {
        // Orders can only be added after a goods type is set; otherwise the goods-type flow starts
        // instead of the order page.
        if (packageModel.goodsType == null) {
            getGoodsTypeAction()
            return
        }

        // The numbers of orders already added go to SenderAddOrderFragment under
        // "ADD_ORDER_CACHE_LIST".
        val bundle = Bundle()
        //已添加的订单编号
        bundle.putStringArray(
            "ADD_ORDER_CACHE_LIST",
            packageModel.orderList.map {
                it.number
            }.toTypedArray()
        )
        PageUtil.create(SenderAddOrderFragment::class.java, MCConst.ADD_ORDER_CACHE_ID)
            .setBundle(bundle).open(this)
    }

    //添加一行
    private fun addOrderItem(order: OrderModel) {
        // Appends the order and a row tagged with its number. The label uses the new list size, so
        // the third order reads "3." followed by the order-number label and the number.
        packageModel.orderList.add(order)
        val view: View? = LayoutInflater.from(requireContext())
            .inflate(
                R.layout.layout_sender_add_order_item,
                orderContainer, false
            )
        // delOrderItem finds this row again through this tag.
        view?.tag = order.number
        view?.findViewById<TextView>(R.id.tv_order_id)?.text =
            packageModel.orderList.size.toString() + "." + getString(R.string.order_no) + ": " + order.number
        //编辑
        view?.setOnClickListener {
            // Tapping a row opens that order for editing or deletion.
            editOrderAction(order)
        }

        orderContainer.addView(view)

    }

    /**
     * Sends the order under "ORDER_INFO_RESULT" with the delete request id. A deletion returns
     * through onFragmentResult and reaches delOrderItem.
     */
    private fun editOrderAction(order: OrderModel) {
        val bundle = Bundle()
        bundle.putParcelable("ORDER_INFO_RESULT", order)
        PageUtil.create(SenderAddOrderFragment::class.java, MCConst.ORDER_INFO_DELETE_REQUEST_ID)
            .putAll(bundle).open(this)
    }

    private fun delOrderItem(order: OrderModel) {
        // Removal uses OrderModel equality with the returned copy, and the row is found by its
        // number tag.
        packageModel.orderList.remove(order)
        val view = orderContainer.findViewWithTag<View>(order.number)
        orderContainer.removeView(view)
        // Renumbers the remaining rows from their tags; deleting the second of three orders, for
        // example, relabels the rest 1 and 2.
        for (i in 0 until orderContainer.childCount) {
            orderContainer.getChildAt(i).findViewById<TextView>(R.id.tv_order_id)?.text =
                (i + 1).toString() + "." + getString(R.string.order_no) + ": " + orderContainer.getChildAt(i).tag
        }

    }

    /**
     * 添加标签
     * */
    private fun addTagAction() {
        // A goods type is required before tags, because showInfoDialog checks each tag against it.
        if (packageModel.goodsType == null) {
            getGoodsTypeAction()
            return
        }

        //上一个标签未完成时不可继续添加
        if (packageModel.tagList.size != tagViewList.size) {
            // More rows than accepted tags means the newest row is still empty; for example, 2
            // rows and 1 tag blocks a third row.
            createTipDialog(
                getString(R.string.tip),
                getString(R.string.add_must_continue)
            )
            return
        }

        val view: View? = LayoutInflater.from(requireContext())
            .inflate(
                R.layout.layout_sender_add_tag_item,
                binding.tagsView.containerTag, false
            )

        //扫描按钮
        val ivScan = view?.findViewById<ImageView>(R.id.iv_scan)
        //mcId
        val macText = view?.findViewById<MaterialEditText>(R.id.et_mac)

        binding.tagsView.containerTag.addView(view)
        // The row is recorded at once, so an unfinished row counts toward the guard above.
        tagViewList.add(view!!)

        //二维码扫描
        ivScan?.setOnClickListener {
            // A device with no default adapter counts as Bluetooth off.
            val bluetoothAdapter: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()
            val state = bluetoothAdapter?.isEnabled ?: false
            if (!state) {
                //蓝牙未打开
                createTipDialog(
                    content = getString(R.string.ble_err_close)
                )
            } else {
                editingTextView = (it?.parent as? View)?.findViewById<MaterialEditText>(R.id.et_mac)
                // The tag starts with "macEdit" plus the row count at tap time, never
                // "trayNumber", so the scan result is parsed as a tag id.
                editingTextView?.tag = "macEdit" + tagViewList.size
                // Same scanner routing as the tray icon; which launcher exists was fixed in
                // initListeners.
                if (Build.MANUFACTURER == "SUNMI") {
                    MCLog.e(
                        aTAG,
                        "厂商 ${Build.MANUFACTURER} 商米设备 ${Build.MODEL} 版本 ${Build.VERSION.RELEASE}"
                    )
                    val strategy = MCUtils.sunmiScan()
                    val request = MCUtils.sunmiScanRequest(requireContext(), strategy)
                    startIntentSenderLauncher?.launch(request)
                } else {
                    val options = bundleOf()
                    val intent =
                        Intent(topActivity, QRScanActivity::class.java).putExtras(options)
                    startActivityLauncher.launch(intent)
                }

            }
        }

        //手机键盘 确认事件
        macText?.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE || event?.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                // Enter in a tag row runs the same parsing and checks as a scan result.
                enterAction(macText)
                return@setOnEditorActionListener true
            }
            false
        }


    }

    /**
     * 输入框 确认
     * */
    private fun enterAction(editText: MaterialEditText) {
        // The typed-in entry becomes the target for dialogs and clearing. The keyboard is hidden
        // and focus cleared before any dialog opens.
        editingTextView = editText
        editingTextView!!.hideKeyboard()

        editingTextView!!.clearFocus()
        // Tray text is read only at save time, so Enter does nothing more here.
        if (editingTextView?.tag == "trayNumber") {
            //托号
            return

        } else {
            // Null text becomes an empty string, which fails the check below like unparseable
            // text.
            val mcIdStr = editingTextView!!.text ?: ""
            if (mcIdStr.isNotEmpty() && MCUtils.getMcId(mcIdStr.toString()) != null) {
                //识别成功
                val mcId = MCUtils.getMcId(mcIdStr.toString())!!
                getTagInfo(mcId)
            } else {
                //识别失败
                createTipDialog(
                    content = getString(R.string.mmc_tag_id_placeholder)
                )
                // A failed parse clears the row, matching getQRvalue.
                editingTextView?.setText("")
            }
        }
    }

    /**
     * Checks run in order: goods type, then a humidity range when hasPro3 is set, then at least
     * one order, then at least one tag. Only the first failure is reported.
     */
    private fun saveAction() {
        //先检查 表单填写格式
        if (packageModel.goodsType == null) {
            createTipDialog(
                content = getString(R.string.goods_not_empty)
            )
            return
        }

        //检测到 pro3 但没有选择湿度
        if (hasPro3 && packageModel.humidityType == null) {
            createTipDialog(
                content = getString(R.string.humidity_not_empty)
            )
            return
        }

        if (packageModel.orderList.isEmpty()) {
            createTipDialog(
                content = getString(R.string.order_list_not_empty)
            )
            return
        }

        if (packageModel.tagList.isEmpty()) {
            createTipDialog(
                content = getString(R.string.tag_list_not_empty)
            )
            return
        }

        //更新序号，然后添加
        packageModel.index = viewModel.items.value?.count() ?: 0
        // index was just set to the view model's current item count (0 when it has none), so with
        // two packages already added this one gets 2. The tray number is stored only when its
        // entry is non-empty.
        if (!binding.trayNumberItem.etMac.text.isNullOrEmpty()) {
            packageModel.trayNumber = binding.trayNumberItem.etMac.text.toString()
        }

        // The package object itself is handed to the view model, and the page then closes.
        viewModel.addNewItem(packageModel)
        //返回
        popToBack()
    }

}

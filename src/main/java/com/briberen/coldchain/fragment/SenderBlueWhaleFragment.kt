/*
 * Runs a two-step shipping screen for Bluetooth tags. The user identifies a tag by typing, by
 * camera QR scan or by a SUNMI scanner; the fragment finds that tag's broadcast through MCManager
 * scanning, then collects goods, probe and humidity types and one order before registering the
 * shipment with the server. Every tag lookup goes through getTagInfo, which shows the broadcast
 * through showInfoDialog and, once the user confirms, moves pageIndex from 1 to 2. Sending runs
 * saveAction, then sendAction, which either diverts to netOrderGet when the tag's record interval
 * differs from the chosen goods type or calls netRegisterOrder. Success saves rows through
 * saveToDB, and resetData returns to step 1, clearing packageModel, the activity-scoped
 * SenderPackageViewModel items and the shared MCAppConfig caches together.
 */
package com.briberen.coldchain.fragment

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import com.drake.net.Get
import com.drake.net.Net
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.drake.net.utils.withMain
import com.dylanc.longan.TAG
import com.dylanc.longan.hideKeyboard
import com.dylanc.longan.topActivity
import com.dylanc.longan.activityresult.registerForStartActivityResult
import com.dylanc.longan.activityresult.registerForStartIntentSenderResult
import com.briberen.coldchain.R
import com.briberen.coldchain.activity.QRScanActivity
import com.briberen.coldchain.database.DBSenderModel
import com.briberen.coldchain.databinding.FragmentSenderBlueWhaleBinding
import com.briberen.coldchain.model.BlueWhaleSenderJsonModel
import com.briberen.coldchain.model.GoodsTypeModel
import com.briberen.coldchain.model.HumidityTypeModel
import com.briberen.coldchain.model.MCAppConfig
import com.briberen.coldchain.model.OrderModel
import com.briberen.coldchain.model.OrderRegisterResponse
import com.briberen.coldchain.model.PackageModel
import com.briberen.coldchain.model.ProbeGoodsTypeModel
import com.briberen.coldchain.model.ReceiverBodyModel
import com.briberen.coldchain.model.ResponseBodyModel
import com.briberen.coldchain.utils.BlueWhaleJsonUtil
import com.briberen.coldchain.utils.HWLocationHelper
import com.briberen.coldchain.utils.MCConst
import com.briberen.coldchain.utils.MCDate
import com.briberen.coldchain.utils.MCLog
import com.briberen.coldchain.utils.MCUtils
import com.briberen.coldchain.utils.PageUtil
import com.briberen.coldchain.utils.SPUtil
import com.briberen.coldchain.viewmodel.SenderPackageViewModel
import com.velviria.mcblelibrary.MCManager
import com.velviria.mcblelibrary.callback.MCScanCallback
import com.velviria.mcblelibrary.data.MCBroadcastModel
import com.xuexiang.xpage.annotation.Page
import com.xuexiang.xui.utils.XToastUtils
import com.xuexiang.xui.widget.actionbar.TitleBar
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText
import com.xuexiang.xutil.common.ClickUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.util.Locale

@Page(name = "蓝鲸发货页")
class SenderBlueWhaleFragment : BaseFragment(), ClickUtils.OnClick2ExitListener {

    /**
     * Opens QRScanActivity for the tray number field on non-SUNMI devices. It is registered only
     * in that branch of initListeners, so it stays uninitialized on SUNMI devices, where the tray
     * scan uses startIntentSenderLauncher instead.
     */
    private lateinit var startActivityLauncher: ActivityResultLauncher<Intent>
    /**
     * SUNMI scanner launcher; it stays null on other devices, so the ?. launch calls on it do
     * nothing there.
     */
    private var startIntentSenderLauncher: ActivityResultLauncher<IntentSenderRequest>? =
        null
    /**
     * Camera scan for the main tag field on non-SUNMI devices; its result goes to getQrCodeValue
     * rather than getQRvalue.
     */
    private lateinit var startTagScanLauncher: ActivityResultLauncher<Intent>

    private lateinit var binding: FragmentSenderBlueWhaleBinding
    private lateinit var sp: SPUtil
    /**
     * The last accepted broadcast, assigned only in showInfoDialog. The probe button and
     * sendAction read it, so a tag must be accepted before either runs, or the lateinit access
     * throws.
     */
    private lateinit var curBroadCastModel: MCBroadcastModel
    /**
     * Target of a scan or Enter action: the tray field when its tag is "trayNumber", otherwise a
     * tag field. Null means the result came from the main tag scan started in openCamera.
     */
    private var editingTextView: MaterialEditText? = null
    private val aTAG = "SenderAddPackageFragment"
    /**
     * The value of curBroadCastModel.status that the probe button requires before it offers probe
     * goods types.
     */
    private val PROBE_INSERT = 1
    private val mcManager = MCManager.getInstance()

    /**
     * Set just before a scan result is written into binding.etMac, so the TextWatcher skips that
     * one change and does not look the tag up a second time.
     */
    private var isScanQr = false
    private var loadingDialog: MaterialDialog? = null
    private var gpsString = ""
    /**
     * Broadcasts seen in the most recent startScan run. startScan clears it, and getTagInfo checks
     * it before scanning again.
     */
    private val broadcastList = mutableListOf<MCBroadcastModel>()
    /**
     * The package being assembled. saveAction adds this same instance to the view model, and
     * resetData replaces it.
     */
    private var packageModel = PackageModel()
    /**
     * Lazy, so it must not be read before onCreateContentView assigns binding.
     */
    private val orderContainer by lazy { binding.ordersView.containerOrder }

    /**
     * 1 while a tag is being added, 2 once a tag is accepted. Back and the title bar's left button
     * reset the page only when it is 2.
     */
    private var pageIndex = 1

    private val hwLocationHelper by lazy { HWLocationHelper(requireContext()) }
    /**
     * Scope used for the local database insert in saveToDB.
     */
    private val scope by lazy { MainScope() }
    private lateinit var viewModel: SenderPackageViewModel


    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean,
    ): View? {
        binding = FragmentSenderBlueWhaleBinding.inflate(inflater, container, attachToRoot)
        // Scoped to the activity, so the item list outlives this fragment's view and is shared
        // with any other fragment of the same activity that asks the provider for this class.
        viewModel = ViewModelProvider(requireActivity())[SenderPackageViewModel::class.java]
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mcManager.initLJScan(60 * 1000L)
    }

    override fun initViews() {
        // This tag marks the field as the tray number; getQRvalue, getTagInfo and enterAction all
        // branch on it.
        binding.trayNumberItem.etMac.tag = "trayNumber"
        binding.trayNumberItem.etMac.hint = getString(R.string.mmc_clod_placeholder)
        binding.trayNumberItem.etMac.floatingLabelText = getString(R.string.tray_number)
        sp = SPUtil(requireContext())
        showAddTagView()
        setEtMacListener()
        // Non-SUNMI camera path for the main tag field; any result code other than RESULT_OK is
        // ignored.
        startTagScanLauncher = registerForStartActivityResult { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                isScanQr = true
                val qrValue = result.data?.extras?.getString("SCAN_QR_RESULT")
                getQrCodeValue(qrValue)
            }
        }
    }

    private fun setEtMacListener() {
        binding.etMac.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // A 24-character value is treated as a complete tag id. Any other change, and the
                // single write made after a scan, only clears isScanQr. For example, typing one
                // character at a time triggers a lookup only when the 24th arrives, and a scanned
                // value of that length is not looked up twice, because getQrCodeValue already
                // calls getTagInfo.
                if (s.length == 24 && !isScanQr) {
                    // A null result means the text is not in an accepted format, which gives the
                    // format toast.
                    val tagValue = MCUtils.getLJId(s.toString())
                    if (tagValue != null) {
                        getTagInfo(tagValue)
                    } else {
                        XToastUtils.toast(getString(R.string.input_valid_format))
                    }
                } else {
                    isScanQr = false
                }
            }
        })
    }

    private fun showAddTagView() {
        binding.tbNav.setLeftVisible(false)
        pageIndex = 1
        binding.llAddTag.visibility = View.VISIBLE
        binding.llOrderContent.visibility = View.GONE
    }

    /**
     * Reached only from the confirmation callback in showNormalDialog.
     */
    private fun showSendTagView() {
        binding.tbNav.setLeftVisible(true)
        pageIndex = 2
        // Location is requested on entering step 2 so gpsString can be filled before registration;
        // until a location arrives it stays empty.
        getGps()
        // Both sections stay visible in step 2; only the order section is hidden in step 1.
        binding.llAddTag.visibility = View.VISIBLE
        binding.llOrderContent.visibility = View.VISIBLE
    }

    override fun initListeners() {
        val settingText = getString(R.string.setting)
        binding.tbNav.addAction(object : TitleBar.TextAction(settingText) {
            override fun performAction(view: View) {
                openPage(SettingFragment::class.java)
            }
        })

        // The left button is shown only in step 2 by showSendTagView, and there it discards the
        // whole package.
        binding.tbNav.setLeftClickListener {
            if (pageIndex == 2) {
                resetData()
            }
        }

        binding.ivScan.setOnClickListener {
            // Taps that come within MCUtils' fast-double-click window are dropped, here and on the
            // other buttons.
            if (MCUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            // Stops any tag scan that is still running before the prompt and the scanner take
            // over.
            mcManager.stopScan()
            showTipsAlert()
        }

        binding.btnSend.setOnClickListener {
            if (MCUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            saveAction()
        }

        binding.btnGoodType.setOnClickListener {
            if (MCUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            getGoodsTypeAction()
        }
        binding.btnHumidityType.setOnClickListener {
            if (MCUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            getHumidityRangeAction()
        }
        binding.btnProbeType.setOnClickListener {
            if (MCUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            // Probe goods types are offered only when the accepted tag reports status 1. This
            // reads curBroadCastModel, so a tag must already have been accepted.
            if(curBroadCastModel.status == PROBE_INSERT){
                getProbeGoodsTypeAction()
            }else{
                XToastUtils.toast(getString(R.string.please_insert_the_probe))
            }

        }

        binding.trayNumberItem.ivScan.setOnClickListener {
            // The edit field sits beside the scan icon in the same parent, so this resolves to the
            // tray number field and sends the scan result to getQRvalue's tray branch.
            val parentView = it.parent as? View
            editingTextView = parentView?.findViewById<MaterialEditText>(R.id.et_mac)
            if (Build.MANUFACTURER == "SUNMI") {
                startIntentSenderLauncher?.launch(
                    MCUtils.sunmiScanRequest(requireContext(), MCUtils.sunmiScan()))
            } else {
                startActivityLauncher.launch(
                    Intent(topActivity, QRScanActivity::class.java)
                        .putExtras(bundleOf()))
            }

        }
        // Accepts the keyboard Done action or a hardware Enter key-down. Other actions return
        // false, so the default handling goes on.
        binding.trayNumberItem.etMac.setOnEditorActionListener { v, actionId, event ->
            return@setOnEditorActionListener if (actionId == EditorInfo.IME_ACTION_DONE ||
                (event != null && event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER)) {
                enterAction(v as MaterialEditText)
                true
            } else {
                false
            }
        }

        binding.ordersView.btnAddOrder.setOnClickListener {
            if (MCUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            addOrderAction()
        }

        // Each device type registers only the launcher it uses. SUNMI results are routed by
        // editingTextView, where null means the scan came from openCamera.
        if (Build.MANUFACTURER == "SUNMI") {
            startIntentSenderLauncher =
                registerForStartIntentSenderResult {
                    val scanResult = MCUtils.sunmiScanResult(it.data)
                    // A null target means a main tag scan, which also fills binding.etMac.
                    // Otherwise the result belongs to the tray field or another tag field.
                    if (scanResult != null && editingTextView == null) {
                        isScanQr = true
                        getQrCodeValue(scanResult)
                    } else if (scanResult != null) {
                        getQRvalue(scanResult)
                    }
                }
        } else {
            startActivityLauncher = registerForStartActivityResult {
                if (it.resultCode == Activity.RESULT_OK) {
                    val qrValue = it.data?.extras?.getString("SCAN_QR_RESULT")
                    getQRvalue(qrValue)
                }
            }
        }
    }

    private fun showTipsAlert() {
        MaterialDialog.Builder(requireActivity())
            .limitIconToDefaultSize()
            .title(R.string.tip)
            .customView(R.layout.layout_blue_whale_alert, true)
            .positiveText(R.string.ok)
            .negativeText(R.string.cancel)
            .onPositive { _, _ ->
                openCamera()
            }
            .cancelable(false)
            .build()
            .show()
    }

    private fun openCamera() {
        if (Build.MANUFACTURER == "SUNMI") {
            MCLog.e(aTAG,
                "厂商 ${Build.MANUFACTURER} 商米设备 ${Build.MODEL} 版本 ${Build.VERSION.RELEASE}")
            // Clearing the target makes the SUNMI result handler treat this scan as a main tag
            // scan.
            editingTextView = null
            startIntentSenderLauncher?.launch(
                MCUtils.sunmiScanRequest(requireContext(), MCUtils.sunmiScan()))
        } else {
            startTagScanLauncher.launch(
                Intent(topActivity, QRScanActivity::class.java)
                    .putExtras(bundleOf()))
        }
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onFragmentResult(requestCode, resultCode, data)
        // Results without an Intent are ignored. The branch is chosen by resultCode, not
        // requestCode.
        if (data == null) {
            return
        }
        when (resultCode) {
            MCConst.ORDER_INFO_RESULT_ID -> {
                // API 33 and later use the typed getParcelableExtra. Older versions use the
                // untyped call, and the as? cast gives null for a value of another type, which is
                // then ignored.
                val order =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) data.getParcelableExtra(
                        "ORDER_INFO_RESULT",
                        OrderModel::class.java) else data.getParcelableExtra<Parcelable>("ORDER_INFO_RESULT") as? OrderModel
                order?.let {
                    addOrderItem(it)
                }
            }
            MCConst.ORDER_INFO_DELETE_RESULT_ID -> {
                val order =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) data.getParcelableExtra(
                        "ORDER_INFO_DELETE",
                        OrderModel::class.java) else data.getParcelableExtra<Parcelable>("ORDER_INFO_DELETE") as? OrderModel
                order?.let {
                    delOrderItem(it)
                }
            }
        }
    }

    private fun getGoodsTypeAction() {
        // The list is cached in MCAppConfig; a null or empty cache triggers a fetch every time.
        if (MCAppConfig.goodsList.isNullOrEmpty()) {
            val loadingDialog = createNetDialog { _, _ ->
                Net.cancelId("GOODS_TYPE")
            }
            scopeDialog(loadingDialog) {
                val result =
                    Get<ResponseBodyModel<MutableList<GoodsTypeModel>>>("account/get/device/profiles/") {
                        setId("GOODS_TYPE")
                    }.await()
                if (!checkResponse(result.code, result.message)) {
                    XToastUtils.toast(result.message)
                    return@scopeDialog
                }
                if (result.data == null) {
                    XToastUtils.toast(R.string.error)
                } else {
                    Log.d("ttx", "getGoodsTypeAction --> response: ${result.data}")
                    MCAppConfig.goodsList = result.data
                    // A single goods type is applied directly, without showing a picker.
                    if (result.data!!.size == 1) {
                        val good = MCAppConfig.goodsList!![0]
                        binding.btnGoodType.text = good.goodsName
                        binding.btnGoodType.setTextColor(requireActivity().resources.getColor(R.color.black_dark_text))
                        packageModel.goodsType = good
                        MCAppConfig.currentGoodsType = good
                    } else {
                        showGoodsTypeDialog(result.data!!)
                    }
                }
            }
        } else {
            if (MCAppConfig.goodsList!!.size == 1) {
                val good = MCAppConfig.goodsList!![0]
                binding.btnGoodType.text = good.goodsName
                packageModel.goodsType = good
                MCAppConfig.currentGoodsType = good
            } else {
                showGoodsTypeDialog(MCAppConfig.goodsList!!)
            }
        }
    }

    private fun getProbeGoodsTypeAction() {
        if (MCAppConfig.probeGoodList.isNullOrEmpty()) {
            // Uses the same request id as getGoodsTypeAction, so cancelling here cancels whichever
            // request carries that id.
            val loadingDialog = createNetDialog { _, _ ->
                Net.cancelId("GOODS_TYPE")
            }
            scopeDialog(loadingDialog) {
                val result =
                    Get<ResponseBodyModel<MutableList<ProbeGoodsTypeModel>>>("account/get/device/profiles/") {
                        setId("GOODS_TYPE")
                    }.await()
                if (!checkResponse(result.code, result.message)) {
                    XToastUtils.toast(result.message)
                    return@scopeDialog
                }
                if (result.data == null) {
                    XToastUtils.toast(R.string.error)
                } else {
                    MCAppConfig.probeGoodList = result.data
                    if (result.data!!.size == 1) {
                        val good = MCAppConfig.probeGoodList!![0]
                        binding.btnProbeType.text = good.goodsName
                        binding.btnProbeType.setTextColor(requireActivity().resources.getColor(R.color.black_dark_text))
                        packageModel.probeGoodsType = good
                        MCAppConfig.currentProbeGoodsType = good
                    } else {
                        showProbeGoodsTypeDialog(result.data!!)
                    }
                }
            }
        } else {
            if (MCAppConfig.probeGoodList!!.size == 1) {
                val good = MCAppConfig.probeGoodList!![0]
                binding.btnProbeType.text = good.goodsName
                packageModel.probeGoodsType = good
                MCAppConfig.currentProbeGoodsType = good
            } else {
                showProbeGoodsTypeDialog(MCAppConfig.probeGoodList!!)
            }
        }
    }

    private fun loadGoodsType() {
        val goodsType = MCAppConfig.currentGoodsType
        if (goodsType == null) {
            getGoodsTypeAction()
        } else {
            binding.btnGoodType.text = goodsType.goodsName
            packageModel.goodsType = goodsType
            binding.btnGoodType.isEnabled = false
        }
        val humidityType = MCAppConfig.currentHumidityType
        if (humidityType != null) {
            binding.btnHumidityType.text = humidityType.name
            packageModel.humidityType = humidityType
            binding.btnHumidityType.isEnabled = false
        }
    }

    private fun getHumidityRangeAction() {
        // Unlike goods types, even a single humidity type is shown in the picker.
        if (MCAppConfig.humidityList.isNullOrEmpty()) {
            val loadingDialog = createNetDialog { _, _ ->
                Net.cancelId("HUMIDITY_TYPE")
            }
            scopeDialog(loadingDialog) {
                val result =
                    Get<ResponseBodyModel<MutableList<HumidityTypeModel>>>("account/device/humidity/profile/?type=1") {
                        setId("HUMIDITY_TYPE")
                    }.await()
                if (!checkResponse(result.code, result.message)) {
                    XToastUtils.toast(result.message)
                    return@scopeDialog
                }
                if (result.data == null) {
                    XToastUtils.toast(R.string.error)
                } else {
                    MCAppConfig.humidityList = result.data
                    showHumidityTypeDialog(result.data!!)
                }
            }
        } else {
            showHumidityTypeDialog(MCAppConfig.humidityList!!)
        }
    }

    /**
     * Called only when the tag's record interval differs from the goods type. Either outcome shows
     * a dialog, and the registration is not sent.
     */
    private fun netOrderGet(mmc: MCBroadcastModel, goods: GoodsTypeModel) {
        val loadingDialog = createNetDialog { _, _ ->
            Net.cancelId("ORDER_GET")
        }
        scopeDialog(loadingDialog) {
            val result =
                Post<ReceiverBodyModel>("order/get/") {
                    setId("ORDER_GET")
                    json("mac" to mmc.mac)
                }.await()
            // Code 4 leads to the interval warning; any other code, success included, shows the
            // in-use message.
            if (result.code == 4) {
                showWarningIntervalDialog(mmc, goods)
            } else {
                showInUseDialog(mmc)
            }
        }
    }

    private fun showInUseDialog(mmc: MCBroadcastModel) {
        createTipDialog(mmc.mac, getString(R.string.use_change))
    }

    /**
     * Scans for one mac and reports through callBack: (true, broadcast) on the first match, or
     * (false, null) when the scan cannot start or ends without a match. Callers stop any earlier
     * scan first, as getTagInfo does.
     */
    private fun startScan(mac: String, callBack: (Boolean, MCBroadcastModel?) -> Unit) {
        var isScanned = false
        // Clearing here limits the cache to what the current scan sees.
        broadcastList.clear()
        mcManager.startScan(object : MCScanCallback {
            override fun onScanStarted(success: Boolean) {
                if (!success) {
                    createTipDialog(content = getString(R.string.ble_err_close))
                    callBack(false, null)
                }
            }

            override fun onLeScanning(mmcBroadcast: MCBroadcastModel) {
                broadcastList.add(mmcBroadcast)
                Log.d("ttx", "onLeScanning: ${mmcBroadcast.mac}")
                // An empty mac never matches, so such a scan can only end through onLeScanFinished
                // with false.
                if (mac.isNotEmpty() && mac == mmcBroadcast.mac) {
                    isScanned = true
                    callBack(true, mmcBroadcast)
                    // Stops early after a match; the isScanned flag keeps onLeScanFinished from
                    // reporting false afterward.
                    mcManager.stopScan()
                }
            }

            override fun onLeScanFinished(mmcBroadcastList: MutableList<MCBroadcastModel>) {
                if (isScanned) {
                    MCLog.d(TAG, "已扫描到标签,提前结束")
                    return
                }
                callBack(false, null)
            }
        })
    }

    private fun getQRvalue(qrValue: String?) {
        // Only scans tied to a field reach here; without a target field the result is dropped.
        if (editingTextView == null) {
            return
        }
        // The tray field takes the raw scanned text with no format check.
        if (editingTextView!!.tag == "trayNumber") {
            qrValue?.let {
                editingTextView!!.setText(it)
            }
        } else {
            if (qrValue != null) {
                // Other fields accept only values that MCUtils.isBlueWhale approves, and the id
                // taken from them must also be non-null.
                if (MCUtils.isBlueWhale(qrValue)) {
                    val tagValue = MCUtils.getLJId(qrValue)
                    if (tagValue != null) {
                        getTagInfo(tagValue)
                    }
                } else {
                    XToastUtils.toast(getString(R.string.try_qr_tip))
                }
            } else {
                createTipDialog(content = getString(R.string.mmc_tag_id_placeholder))
                editingTextView?.setText("")
            }
        }

    }

    private fun getQrCodeValue(qrValue: String?) {
        if (qrValue != null) {
            // setText fires the TextWatcher while isScanQr is true, so this write does not start a
            // lookup of its own.
            binding.etMac.setText(qrValue)
            val tagValue = MCUtils.getLJId(qrValue)
            if (tagValue == null) {
                XToastUtils.toast(getString(R.string.try_qr_tip))
            } else {
                getTagInfo(tagValue)
            }
        } else {
            XToastUtils.toast("${getString(R.string.qr_code)}${getString(R.string.error)}")
        }
    }

    private fun getTagInfo(mac: String) {
        // A tray-field target is cleared so showNormalDialog does not write the tag's mac into the
        // tray number.
        if (editingTextView?.tag == "trayNumber") editingTextView = null
        // A broadcast already seen in the last scan is reused without scanning again; only the
        // first match is used.
        val list = broadcastList.filter { it.mac == mac }
        if (list.isNotEmpty()) {
            showInfoDialog(list[0])
        } else {
            // Kept in the field so showInfoDialog or showEmptyDialog can dismiss it when the scan
            // reports back.
            loadingDialog = createLoadingDialog(getString(R.string.bluetooth),
                getString(R.string.ble_scanning))
            // Any scan still running is stopped before startScan begins a new one.
            mcManager.stopScan()
            startScan(mac) { isHasTag, mmcBroadCast ->
                if (isHasTag && mmcBroadCast != null) {
                    showInfoDialog(mmcBroadCast)
                } else {
                    showEmptyDialog()
                }
            }
        }
    }

    private fun showInfoDialog(broadcast: MCBroadcastModel) {
        loadingDialog?.dismiss()
        // Each tag may be added only once; a duplicate clears the target field and stops here.
        if (packageModel.tagList.contains(broadcast)) {
            createTipDialog(getString(R.string.tip), getString(R.string.add_repeat))
            editingTextView?.clear()
            return
        }
        // A battery reading of exactly 0.0 is rejected with a change-tag message.
        if (broadcast.battery == 0.0) {
            createTipDialog(broadcast.mac, getString(R.string.low_battery_change))
            return
        }
        // Assigned only after both checks pass, so a rejected broadcast never becomes
        // curBroadCastModel.
        this.curBroadCastModel = broadcast
        showNormalDialog(broadcast)
    }

    /**
     * Shows the tag's readings and records the tag in packageModel; confirming the dialog moves to
     * step 2. With the default voltage of 0, the voltage line is left out.
     */
    private fun showNormalDialog(broadcast: MCBroadcastModel, voltage: Int = 0) {
        var content =
            "${getString(R.string.temperature)}: ${broadcast.temperatureString}${MCAppConfig.tempUnit} \n" +
                "${getString(R.string.interval)}: ${broadcast.recordInterval} min\n" +
                "${getString(R.string.battery)}: ${broadcast.batteryString}%"
        // A humidity of exactly 0.0 is taken as no humidity reading, so that line is left out.
        if (broadcast.humidity != 0.0) {
            content += "\n${getString(R.string.humidity)}: ${broadcast.humidity}%"
        }
        if (voltage != 0) {
            content += "\n${getString(R.string.voltage)}: ${voltage} mV"
        }
        // The title uses the text of binding.etMac, not the broadcast's mac.
        createTipDialog("${getString(R.string.id)}: ${binding.etMac.text}", content) { _, _ ->
            showSendTagView()
        }
        editingTextView?.setText(broadcast.mac)
        // The tag is added right away, not in the dialog callback, which only switches the view.
        packageModel.tagList.add(broadcast)
        editingTextView?.isEnabled = false
        // A tag without humidity clears and locks any chosen humidity type, both on the page and
        // in MCAppConfig; resetData enables the button again.
        if (broadcast.humidity == 0.0 && packageModel.humidityType != null) {
            packageModel.humidityType = null
            MCAppConfig.currentHumidityType = null
            binding.btnHumidityType.text = getString(R.string.humidity_pro3_only)
            binding.btnHumidityType.isEnabled = false
        }
        // Disables the scan icon beside the target field, so the accepted tag cannot be replaced
        // from it.
        val ivScan = (editingTextView?.parent as? View)?.findViewById<ImageView>(R.id.iv_scan)
        ivScan?.isEnabled = false
        // Labels the field with the running tag count; the first accepted tag, for example, shows
        // the tag label followed by 1.
        editingTextView?.floatingLabelText =
            "${getString(R.string.mmc_tag)}${packageModel.tagList.size}"
    }

    private fun getGps() {
        // Results arrive through this callback. Only a non-null location updates gpsString; a
        // failure is only logged.
        hwLocationHelper.initHWLocation { location, exception ->
            if (location != null) {
                MCLog.e(aTAG,
                    "华为定位成功:${location.longitude}, ${location.latitude} , ${location.accuracy}")
                // Stored as "longitude,latitude"; for example, longitude 10.5 and latitude 20.25
                // give "10.5,20.25".
                gpsString = "${location.longitude},${location.latitude}"
            } else {
                MCLog.e(aTAG,
                    "华为定位失败:${exception?.message}")
            }
        }
        hwLocationHelper.requestLocationUpdatesWithCallback()
    }

    private fun showWarningIntervalDialog(broadcast: MCBroadcastModel, goods: GoodsTypeModel) {
        // Sets the tag's recorded interval against the interval the goods type requires;
        // confirming only clears the target field.
        MaterialDialog.Builder(requireActivity()).title(R.string.tip).content(broadcast.mac + " \n" + getString(
            R.string.battery) + ": ${broadcast.batteryString}% \n" + "${getString(R.string.current_temperature)}: ${broadcast.temperature} ${MCAppConfig.tempUnit} \n" + "${getString(
            R.string.interval)}: ${broadcast.recordInterval} min\n" + "${getString(R.string.dissatisfy)}\"${goods.intervalToMinute()} min\"${
            getString(R.string.interval)} \n" + getString(R.string.need_reset_interval))
            .positiveText(R.string.ok).onPositive { _, _ ->
                editingTextView?.clear()
            }.show()
    }

    /**
     * Reached when the scan could not start or ended without the requested mac; it also dismisses
     * the scanning dialog.
     */
    private fun showEmptyDialog() {
        createTipDialog(getString(R.string.bluetooth_error), getString(R.string.ble_2m))
        loadingDialog?.dismiss()
    }

    private fun showGoodsTypeDialog(goods: List<GoodsTypeModel>) {
        // Index 0 is preselected, but the choice is stored only when the callback fires; returning
        // true accepts it.
        MaterialDialog.Builder(requireActivity()).title(R.string.goods_type)
            .items(goods.map { it.goodsName }).itemsCallbackSingleChoice(0) { _, _, which, _ ->
                val good = goods[which]
                binding.btnGoodType.text = good.goodsName
                binding.btnGoodType.setTextColor(requireActivity().resources.getColor(R.color.black_dark_text))
                packageModel.goodsType = good
                MCAppConfig.currentGoodsType = good
                return@itemsCallbackSingleChoice true
            }.positiveText(R.string.ok).negativeText(R.string.cancel).show()
    }

    private fun showProbeGoodsTypeDialog(goods: List<ProbeGoodsTypeModel>) {
        MaterialDialog.Builder(requireActivity()).title(R.string.goods_type)
            .items(goods.map { it.goodsName }).itemsCallbackSingleChoice(0) { _, _, which, _ ->
                val good = goods[which]
                binding.btnProbeType.text = good.goodsName
                binding.btnProbeType.setTextColor(requireActivity().resources.getColor(R.color.black_dark_text))
                packageModel.probeGoodsType = good
                MCAppConfig.currentProbeGoodsType = good
                return@itemsCallbackSingleChoice true
            }.positiveText(R.string.ok).negativeText(R.string.cancel).show()
    }

    private fun showHumidityTypeDialog(list: List<HumidityTypeModel>) {
        MaterialDialog.Builder(requireActivity()).title(R.string.humidity_type)
            .items(list.map { it.name })
            .itemsCallbackSingleChoice(0) { _, _, which, _ ->
                val item = list[which]
                binding.btnHumidityType.text = item.name
                binding.btnHumidityType.setTextColor(requireActivity().resources.getColor(R.color.black_dark_text))
                packageModel.humidityType = item
                MCAppConfig.currentHumidityType = item
                return@itemsCallbackSingleChoice true
            }.positiveText(R.string.ok).negativeText(R.string.cancel).show()
    }

    private fun addOrderAction() {
        val bundle = Bundle()
        // Order numbers already attached, passed on as ADD_ORDER_CACHE_LIST. The branch below runs
        // only when there are none, so the array it sends is always empty.
        val orderCache = packageModel.orderList.map { it.number }.toTypedArray()

        // Only one order may be attached per package
        if (orderCache.isEmpty()) {
            bundle.putStringArray("ADD_ORDER_CACHE_LIST", orderCache)
            // The new order comes back through onFragmentResult with ORDER_INFO_RESULT_ID and is
            // added by addOrderItem.
            PageUtil.create(SenderAddOrderFragment::class.java, MCConst.ADD_ORDER_CACHE_ID)
                .setBundle(bundle)
                .open(this)
        } else {
            createTipDialog(content = getString(R.string.blue_whale_order_number_tips))
        }
    }

    private fun addOrderItem(order: OrderModel) {
        packageModel.orderList.add(order)
        val view =
            LayoutInflater.from(requireContext())
                .inflate(R.layout.layout_sender_add_order_item, orderContainer, false)
        // The order number tags the row so that delOrderItem can find and remove it.
        view.tag = order.number
        view.findViewById<TextView>(R.id.tv_order_id).text =
            "${getString(R.string.order_no)}: ${order.number}"
        // Tapping a row opens that order for editing or deletion.
        view.setOnClickListener {
            editOrderAction(order)
        }
        orderContainer.addView(view)
    }

    private fun editOrderAction(order: OrderModel) {
        val bundle = Bundle()
        bundle.putParcelable("ORDER_INFO_RESULT", order)
        // A deletion comes back with ORDER_INFO_DELETE_RESULT_ID and is handled by delOrderItem.
        PageUtil.create(SenderAddOrderFragment::class.java, MCConst.ORDER_INFO_DELETE_REQUEST_ID)
            .putAll(bundle)
            .open(this)
    }

    private fun delOrderItem(order: OrderModel) {
        // The list entry is removed by OrderModel equality, while the row view is found by its
        // number tag.
        packageModel.orderList.remove(order)
        val itemView = orderContainer.findViewWithTag<View>(order.number)
        orderContainer.removeView(itemView)
    }

    private fun enterAction(v: MaterialEditText) {
        editingTextView = v
        v.hideKeyboard()
        v.clearFocus()
        // Enter in the tray field only hides the keyboard; no lookup runs.
        if (v.tag == "trayNumber") {
            return
        }
        // Null text counts as empty, which falls through to the tip dialog and clears the field.
        val value = v.text ?: ""
        if (value.isNotEmpty() && MCUtils.getMcId(value.toString()) != null) {
            // getTagInfo matches macs by exact string equality, so the extracted id is passed.
            getTagInfo(MCUtils.getMcId(value.toString())!!)
        } else {
            createTipDialog(content = getString(R.string.mmc_tag_id_placeholder))
            editingTextView?.setText("")
        }
    }

    private fun saveAction() {
        // At least one order is required before anything is saved or sent.
        if (packageModel.orderList.isEmpty()) {
            createTipDialog(content = getString(R.string.order_list_not_empty))
            return
        }
        // The identity check (===) keeps a second tap on Send, after a failed attempt, from adding
        // the same package twice; a null item list counts as new.
        val isNew = viewModel.items.value?.none { it === packageModel } ?: true
        if (isNew) {
            // The index is the current item count, so the first package gets 0 and the next one 1.
            packageModel.index = viewModel.items.value?.size ?: 0
        }
        // An empty tray field leaves any earlier trayNumber unchanged.
        if (!binding.trayNumberItem.etMac.text.isNullOrEmpty()) {
            packageModel.trayNumber = binding.trayNumberItem.etMac.text.toString()
        }
        if (isNew) {
            viewModel.addNewItem(packageModel)
        }
        sendAction()
    }

    private fun sendAction() {
        val mac = binding.etMac.text.toString()
        // The view model's list, not packageModel alone, makes up the registration payload.
        val list = viewModel.items.value?.toTypedArray().orEmpty()
        if (list.isEmpty()) {
            XToastUtils.toast("货物为空")
            return
        }
        // The first item takes packageModel's tag list when it has none, and the two then share
        // that same list instance.
        if (list[0].tagList.isEmpty()) {
            list[0].tagList = packageModel.tagList
        }
        val model = MCAppConfig.currentGoodsType
        // Needs at least one accepted tag; an empty tag list throws here.
        val mmc = packageModel.tagList[0]
        if (model != null) {
            // Compares minutes as Doubles. A record interval of 5 against a required 10.0 differs
            // and diverts to netOrderGet, while 10 against 10.0 goes on to registration. With no
            // goods type selected, the check is skipped.
            if (curBroadCastModel.recordInterval * 1.0 != model.intervalToMinute()) {
                netOrderGet(mmc, model)
                return
            }
        }
        netRegisterOrder(mac,
            model,
            MCAppConfig.currentProbeGoodsType,
            MCAppConfig.currentHumidityType,
            list.toList())
    }

    private fun netRegisterOrder(mac: String,
                                 goodsType: GoodsTypeModel?,
                                 probeType: ProbeGoodsTypeModel?,
                                 humidityType: HumidityTypeModel?,
                                 packageList: List<PackageModel>) {
        // The payload takes the current gpsString, which is empty if no location has arrived, and
        // the current time converted by MCDate.timeToUtc00.
        val sourceJson = BlueWhaleSenderJsonModel.init(mac,
            goodsType,
            probeType,
            humidityType,
            packageList,
            gpsString,
            MCDate.timeToUtc00(System.currentTimeMillis()))
        // -1 is written when the matching type is not selected.
        sourceJson.autoCloseHum = humidityType?.autoCloseTime ?: -1
        sourceJson.autoCloseTemp1 = goodsType?.autoCloseTime ?: -1
        sourceJson.autoCloseTemp2 = probeType?.autoCloseTime ?: -1
        val bodyJson = BlueWhaleJsonUtil.json
            .encodeToString(BlueWhaleSenderJsonModel.serializer(), sourceJson)
        val loadingDialog = createNetDialog { _, _ ->
            Net.cancelId("ORDER_SENDER")
        }
        scopeDialog(loadingDialog) {
            val result =
                Post<OrderRegisterResponse>("order/lanjing/register/") {
                    setId("ORDER_SENDER")
                    json(bodyJson)
                }.await()
            // checkResponse judges success from the code and message. On failure only the message
            // is shown, and nothing is saved.
            if (!checkResponse(result.code, result.message)) {
                XToastUtils.toast(result.message)
                return@scopeDialog
            }
            // Switches to the main thread before the result dialog is shown.
            withMain {
                showSendResultDialog(result)
            }
        }
    }

    private fun saveToDB(response: OrderRegisterResponse) {
        // Seconds since the epoch, shared by every row in this save.
        val time = System.currentTimeMillis() / 1000
        // One row per tag and order pair of each package, so a package with 2 tags and 1 order
        // gives 2 rows; a null list gives none. Temperature is formatted with Locale.ROOT so the
        // decimal point parses back, for example 4.26 becomes "4.3" and then 4.3.
        val items = viewModel.items.value?.flatMap { senderPackage ->
            senderPackage.tagList.flatMap { tag ->
                senderPackage.orderList.map { order ->
                    DBSenderModel(tag.mac,
                        order.number,
                        "",
                        senderPackage.goodsType?.goodsName ?: "",
                        "%.1f".format(Locale.ROOT, tag.temperature).toDouble(),
                        time)
                }
            }
        }?.toMutableList() ?: mutableListOf()
        viewModel.items.value?.let { list ->
            val bundle = Bundle().apply {
                putParcelableArrayList("SENDER_RESULT", ArrayList(list))
                // Only the issue list decides which rows are dropped before the insert.
                if (response.issueOrderList.isNotEmpty()) {
                    putParcelableArrayList("SENDER_RESULT_ISSUE",
                        ArrayList(response.issueOrderList))
                    // Orders the server reported as problematic are not stored locally
                    val needDeleteMac = response.issueOrderList.map { it.mac }
                    val needDeleteOrder = response.issueOrderList.map { it.number }
                    // A row is dropped only when its mac and order number come from the same
                    // issue entry. For example, issues (A,1) and (B,2) keep row (A,2).
                    items.removeIf { model ->
                        needDeleteMac.indices.any { i ->
                            needDeleteMac[i] == model.mac && needDeleteOrder[i] == model.number
                        }
                    }
                }
            }
            // The insert runs on the IO dispatcher in the fragment's MainScope, using the rows
            // left after filtering.
            scope.launch(Dispatchers.IO) {
                dbUtil.insertSendOrder(items)
            }
        }
    }

    fun showSendResultDialog(response: OrderRegisterResponse) {
        // Rows are saved before the dialog appears. resetData, which clears the view model, runs
        // only when the user confirms, so the data saveToDB reads is still present.
        saveToDB(response)
        // Lists packageModel's tag macs and order numbers, one per line.
        MaterialDialog.Builder(requireActivity()).title(R.string.sender_success)
            .content("蓝鲸ID：${packageModel.tagList.joinToString("\n") { it.mac }}" + "\n订单ID：${packageModel.orderList.joinToString("\n") { it.number }}")
            .positiveText(R.string.ok).onPositive { _, _ ->
                resetData()
            }.show()
    }

    private fun resetData() {
        // Clears the step state, the page caches, the shared MCAppConfig lists and selections, and
        // the view model, so the next package starts from nothing and goods, probe and humidity
        // types are fetched again.
        pageIndex = 1
        binding.etMac.clear()
        showAddTagView()
        orderContainer.removeAllViews()
        gpsString = ""
        broadcastList.clear()
        MCAppConfig.goodsList = null
        MCAppConfig.probeGoodList = null
        MCAppConfig.humidityList = null
        MCAppConfig.currentGoodsType = null
        MCAppConfig.currentProbeGoodsType = null
        MCAppConfig.currentHumidityType = null
        viewModel.clearItems()
        packageModel = PackageModel()
        isScanQr = false
        binding.btnGoodType.text = getString(R.string.not_chose)
        binding.btnProbeType.text = getString(R.string.not_chose)
        binding.btnHumidityType.text = getString(R.string.not_chose_humidity)
        binding.btnHumidityType.isEnabled = true
        binding.trayNumberItem.etMac.clear()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is always consumed. In step 2 it returns to step 1; in step 1 the press goes to
        // ClickUtils.exitBy2Click with a 2000 ms window, which calls back onRetry or onExit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (pageIndex == 2) {
                resetData()
            } else {
                ClickUtils.exitBy2Click(2000, this)
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onRetry() {
        XToastUtils.toast(R.string.exit_double_tip)
    }

    override fun onExit() {
        exitApp()
    }

    override fun onDestroy() {
        super.onDestroy()
        mcManager.stopScan()
        // Destruction also clears the shared MCAppConfig selections and the view model items.
        resetData()
        MCLog.e(aTAG, "$pageName 被销毁")
    }
}

/*
 * Handles receipt of a cold-chain waybill in two states: an input view where a code is scanned or
 * typed, and a details view that shows the first returned order. A code is posted to order/get/,
 * and a code or order mac that MCUtils.getMcId resolves sends the user to ReceiverFragment
 * instead. Once an order loads, the details view starts location updates, and save PUTs the order
 * with the latest GPS text and the current UTC time. pageIndex and isShowDetails hold the current
 * state, and showReceiveScan and showReceiveDetails keep them in step.
 */
package com.briberen.coldchain.fragment

import android.app.Activity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.drake.net.Net
import com.drake.net.Post
import com.drake.net.Put
import com.drake.net.utils.scopeDialog
import com.dylanc.longan.TAG
import com.dylanc.longan.activityresult.launch
import com.dylanc.longan.activityresult.registerForStartActivityResult
import com.briberen.coldchain.R
import com.briberen.coldchain.activity.QRScanActivity
import com.briberen.coldchain.databinding.FragmentReceiverBlueWhaleBinding
import com.briberen.coldchain.model.BlueWhaleReceiverBodyModel
import com.briberen.coldchain.model.BlueWhaleReceiverOrderModel
import com.briberen.coldchain.model.BlueWhaleUpdateOrderJsonModel
import com.briberen.coldchain.model.MCAppConfig
import com.briberen.coldchain.utils.BlueWhaleJsonUtil
import com.briberen.coldchain.utils.HWLocationHelper
import com.briberen.coldchain.utils.MCDate
import com.briberen.coldchain.utils.MCLog
import com.briberen.coldchain.utils.MCUtils
import com.briberen.coldchain.utils.PageUtil
import com.xuexiang.xpage.annotation.Page
import com.xuexiang.xui.utils.XToastUtils
import com.xuexiang.xutil.common.ClickUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/**
 * 蓝鲸收货运单页
 */
@Page(name = "蓝鲸收货运单页")
class ReceiverBlueWhaleFragment : BaseFragment(), ClickUtils.OnClick2ExitListener {

    private lateinit var binding: FragmentReceiverBlueWhaleBinding

    /**
     * Picks what the save button does: false means look up the typed code, true means submit the
     * receipt.
     */
    private var isShowDetails = false
    private val scope: CoroutineScope by lazy { MainScope() }
    /**
     * Lazy, so requireContext runs only on first use, which is showReceiveScan from initViews,
     * after the view exists.
     */
    private val hwLocationHelper: HWLocationHelper by lazy { HWLocationHelper(requireContext()) }
    /**
     * Holds "longitude,latitude" from the latest fix; updateOrder sends whatever it holds at save
     * time.
     */
    private var gpsString = ""
    /**
     * Only the element at index 0 is ever read.
     */
    private var orders: ArrayList<BlueWhaleReceiverOrderModel> = arrayListOf()
    /**
     * 1 is the input view and 2 the details view; the back key and the toolbar arrow return to
     * input only when it is 2.
     */
    private var pageIndex = 1

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): View {
        binding = FragmentReceiverBlueWhaleBinding.inflate(inflater, container, attachToRoot)
        return binding.root
    }

    override fun initViews() {

        showReceiveScan()

    }

    private fun showReceiveScan() {
        isShowDetails = false
        // Location is only needed on the details view, so updates stop whenever input is shown
        // again.
        hwLocationHelper.removeLocationUpdatesWithCallback()
        // The left arrow has no action on the input view, so it is hidden.
        binding.tbNav.setLeftVisible(false)

        binding.blueWhaleReceiverLlOrderInput.visibility = View.VISIBLE
        binding.scrContent.visibility = View.GONE
        resetData()
    }

    private fun showReceiveDetails() {
        binding.tbNav.setLeftVisible(true)
        // Set before the views change, so back presses from here return to the input view instead
        // of counting toward exit.
        pageIndex = 2
        isShowDetails = true
        binding.blueWhaleReceiverLlOrderInput.visibility = View.GONE
        binding.scrContent.visibility = View.VISIBLE
        initDetailsView()
        //获取gps
        getGps()
    }

    private fun initDetailsView() {


        // With an empty list the rows keep their previous text.
        if (orders.isNotEmpty()) {
            val order = orders[0]

            binding.goodsTypeItem.tvContent.text = order.goodTypeName
            binding.probeGoodsTypeItem.tvTitle.setText(R.string.probe_good_type_name)
            binding.probeGoodsTypeItem.tvContent.text = order.probeGoodTypeName

            binding.humGoodsTypeItem.tvTitle.setText(R.string.humidity_type)
            binding.humGoodsTypeItem.tvContent.text = order.humTypeName

            binding.blueWhaleId.tvTitle.setText(R.string.blue_whale_mac)
            binding.blueWhaleId.tvContent.text = order.mac

            binding.blueWhaleOrderNumber.tvTitle.setText(R.string.order_no)
            binding.blueWhaleOrderNumber.tvContent.text = order.number

            setTimeView(order)
        }
    }

    private fun setTimeView(order: BlueWhaleReceiverOrderModel) {
        binding.startTimeItem.tvTitle.setText(R.string.start_time)
        binding.startTimeItem.tvContent.text = MCDate.strTimeToLocalTimeStr(order.startTime)
        binding.endTimeItem.tvTitle.setText(R.string.end_time)
        // The end time is shown as a fixed label because the real receipt time is taken when save
        // is pressed.
        binding.endTimeItem.tvContent.setText(R.string.end_now)
        // Both time rows are disabled and their arrows hidden, so the times cannot be edited here.
        binding.startTimeItem.clContent.isEnabled = false
        binding.endTimeItem.clContent.isEnabled = false
        binding.startTimeItem.ivRight.visibility = View.GONE
        binding.endTimeItem.ivRight.visibility = View.GONE
    }

    override fun initListeners() {
        binding.tbNav.addAction(OpenSettingAction(getString(R.string.setting), this@ReceiverBlueWhaleFragment))
        binding.tbNav.setLeftClickListener {
            if (pageIndex == 2) {
                showReceiveScan()
            }
        }
        binding.ivScan.setOnClickListener {
            // Ignores taps that come too close together, so two requests or two scanner launches
            // do not start.
            if (MCUtils.isFastDoubleClick()) return@setOnClickListener
            startActivityLauncher.launch<QRScanActivity>()
        }
        binding.saveButton.setOnClickListener {
            if (MCUtils.isFastDoubleClick()) return@setOnClickListener
            if (!isShowDetails) {
                if (binding.etMac.text.toString().isEmpty()) {
                    XToastUtils.toast(getString(R.string.mmc_clod_placeholder))
                } else {
                    getBlueWhaleNetOrder(binding.etMac.text.toString())
                }
            } else {
                saveAction()
            }
        }
    }

    /**
     * Registered as a property initializer, so it exists before the fragment is started, as the
     * Activity Result API requires.
     */
    private val startActivityLauncher = registerForStartActivityResult { res ->
        if (res.resultCode == Activity.RESULT_OK) {
            // Null when the scanner returns no extras or no value under this key, which getQRvalue
            // reports as a QR error.
            val code = res.data?.extras?.getString("SCAN_QR_RESULT")
            getQRvalue(code)
        }
    }

    /**
     * 获取二维码
     */
    private fun getQRvalue(code: String?) {
        if (code != null) {
            getBlueWhaleNetOrder(code)
        } else {
            XToastUtils.toast(getString(R.string.qr_code)+getString(R.string.error))
        }
    }

    private fun getGps() {
        // On success the fix overwrites gpsString, e.g. longitude 113.9 and latitude 22.5 give
        // "113.9,22.5"; on failure it only logs, so the previous value stays.
        hwLocationHelper.initHWLocation { loc, e ->
            if (loc != null) {
                MCLog.e(TAG, "华为定位成功:" + loc.longitude + " , " + loc.latitude + " , " + loc.accuracy)
                gpsString = loc.longitude.toString() + "," + loc.latitude.toString()
            } else {
                MCLog.e(TAG, "华为定位失败:" + e?.message)
            }
        }

        // Runs after the callback is set so the first fix is not missed.
        hwLocationHelper.requestLocationUpdatesWithCallback()
    }

    /**
     * 获取蓝鲸收货单
     */
    private fun getBlueWhaleNetOrder(code: String) {
        // A code that resolves as an ordinary device id gets a dialog that opens ReceiverFragment
        // in a new activity and finishes this one.
        if (MCUtils.getMcId(code) != null) {
            //识别为普通设备码时转到普通收货页
            createAlertDialog(
                content = getString(R.string.receiver_type_tag),
                action = { _, _ -> if (MCUtils.isFastDoubleClick()) return@createAlertDialog;PageUtil.open(
                    this@ReceiverBlueWhaleFragment,
                    ReceiverFragment::class.java,
                    newActivity = true
                );finish() }
            )
        }else{
            // Codes containing "U606" are looked up by mac, all others by order number; e.g.
            // "AB-U606-7" queries mac and "2301" queries number.
            val key = when {
                code.contains("U606") -> {
                    "mac"
                }

                else -> {
                    "number"
                }
            }

            // Puts the code in the field so a scanned value is visible and kept when the view
            // changes.
            binding.etMac.setText(code)
            binding.etMac.clearFocus() //清除焦点

            //运行在新的协程，避免阻塞主线程
            val dialog = createNetDialog { _, _ ->
                Net.cancelId("ORDER_GET")
            }
            scopeDialog(dialog) {
                val bodyModel = Post<BlueWhaleReceiverBodyModel>("order/get/") {
                    // The id lets the dialog's cancel callback abort this request by name.
                    setId("ORDER_GET")
                    // Asks for orders with status 8 for the logged-in receiver, matching the
                    // chosen key.
                    json("status" to 8, "receiver_id" to MCAppConfig.user?.userId, key to code)
                }.await()

                binding.etMac.clearFocus()

                //直接调用对话框显示返回业务
                if (bodyModel.code == 0) {
                    // Replaces the stored list with the server result; the details view and
                    // updateOrder read index 0 of it.
                    orders = bodyModel.orders as ArrayList<BlueWhaleReceiverOrderModel>
                    // No match leaves the input view in place with an error toast.
                    if (orders.isEmpty()) {
                        XToastUtils.toast(getString(R.string.order_no) + getString(R.string.error))
                    } else if (MCUtils.getMcId(orders[0].mac) != null) {
                        //识别为普通设备码时转到普通收货页
                        createAlertDialog(
                            content = getString(R.string.receiver_type_tag),
                            action = { _, _ -> if (MCUtils.isFastDoubleClick()) return@createAlertDialog;PageUtil.open(
                                this@ReceiverBlueWhaleFragment,
                                ReceiverFragment::class.java,
                                newActivity = true
                            );finish() }
                        )
                    }else{
                        //获取成功显示订单详情
                        showReceiveDetails()
                    }
                } else {
                    // A non-zero code shows the server message, and dismissing it resets to the
                    // input view and clears stored data.
                    createTipDialog(content = bodyModel.message) { _, _ -> showReceiveScan() }
                }
            }
        }
    }

    private fun saveAction() {
        //直接更新收货订单状态
        updateOrder()
        // Keeps the time rows locked after submitting.
        binding.startTimeItem.clContent.isEnabled=false
        binding.endTimeItem.clContent.isEnabled=false
    }

    /**
     * 更新蓝鲸订单
     */
    private fun updateOrder() {

        // Save time is the receipt time, converted by MCDate.timeToUtc00 before it goes into the
        // body.
        val utcTimeMillisecond = System.currentTimeMillis()
        val utcTime = MCDate.timeToUtc00(utcTimeMillisecond.toLong())
        // Reads orders[0], so this must run only on the details view, where the fetch has put at
        // least one order in the list.
        val body = BlueWhaleJsonUtil.json.encodeToString(BlueWhaleUpdateOrderJsonModel.serializer(), BlueWhaleUpdateOrderJsonModel.init(orders[0], gpsString, utcTime))

        val dialog = createNetDialog { _, _ ->
            Net.cancelId("ORDER_RECEIVE")
        }
        scopeDialog(dialog) {
            val response = Put<BlueWhaleReceiverBodyModel>("order/lanjing/update/") {
                // Cancelling the dialog aborts this request through the id.
                setId("ORDER_RECEIVE")
                json(body)
            }.await()

            // Success here means code 200, unlike the lookup, which checks 0; any other code shows
            // nothing and leaves the details view up.
            if (response.code==200){
                //直接调用对话框显示返回业务
                createTipDialog(getString(R.string.dialog_title_net),getString(R.string.receive_success),{_,_ ->showReceiveScan()})
            }
        }
    }

    /**
     * Puts the page back to state 1 and drops the order and GPS text, so a later save cannot reuse
     * them.
     */
    private fun resetData() {
        pageIndex = 1
        binding.etMac.clear()
        orders.clear()
        gpsString = ""
    }
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                //两次返回退出
                if (pageIndex == 2) {
                    showReceiveScan()
                } else {
                    // A second back press within 2000 ms calls onExit; a first or late press calls
                    // onRetry.
                    ClickUtils.exitBy2Click(2000, this)
                }
                // The back key is always consumed, so the host never handles it directly.
                return true
            }

            else -> {}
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
        // Stops the scope and location updates so no callback runs after destruction.
        scope.cancel()
        hwLocationHelper.removeLocationUpdatesWithCallback()
    }

}

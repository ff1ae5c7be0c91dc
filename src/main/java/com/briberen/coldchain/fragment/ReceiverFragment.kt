/*
 * Runs the receiving home screen, where an order number or tag ID is obtained by scanning or by
 * typing and then looked up with a POST to order/get/. Scanning uses an IntentSender request on
 * SUNMI devices and QRScanActivity on all others, and both paths feed getQRvalue and then
 * getNetOrder. Depending on the ID type and the reply, the screen either redirects to
 * ReceiverBlueWhaleFragment, shows a multi-choice order list, or offers direct receiving. Selected
 * orders that share one clientId go on to ReceiveOrderFragment, and pressing the back key twice
 * within two seconds exits the app.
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
import android.view.inputmethod.EditorInfo
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.core.os.bundleOf
import com.drake.net.Net
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.dylanc.longan.activityresult.registerForStartActivityResult
import com.dylanc.longan.activityresult.registerForStartIntentSenderResult
import com.dylanc.longan.topActivity
import com.briberen.coldchain.R
import com.briberen.coldchain.activity.QRScanActivity
import com.briberen.coldchain.databinding.FragmentReceiverBinding
import com.briberen.coldchain.model.ReceiverBodyModel
import com.briberen.coldchain.model.ReceiverOrderModel
import com.briberen.coldchain.utils.MCConst
import com.briberen.coldchain.utils.MCLog
import com.briberen.coldchain.utils.MCUtils
import com.briberen.coldchain.utils.PageUtil
import com.xuexiang.xpage.annotation.Page
import com.xuexiang.xui.utils.XToastUtils
import com.xuexiang.xui.widget.actionbar.TitleBar
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog
import com.xuexiang.xutil.common.ClickUtils

/**
 * 收货主页
 */
@Page(name = "收货主页")
class ReceiverFragment : BaseFragment(), ClickUtils.OnClick2ExitListener {

    /**
     * Inflated in onCreateContentView; every listener and dialog reads it, so it must not be
     * touched before the view exists.
     */
    private lateinit var binding: FragmentReceiverBinding
    /**
     * Assigned only when the manufacturer is not SUNMI; the scan click checks the same condition,
     * so it is read only in that case.
     */
    private lateinit var startActivityLauncher: ActivityResultLauncher<Intent> // 扫码跳转界面
    /**
     * Nullable because it is registered only on SUNMI devices; it stays null everywhere else.
     */
    private var startIntentSenderLauncher: ActivityResultLauncher<IntentSenderRequest>? = null

    private val aTAG = "ReceiverFragment"

    override fun onCreateContentView(
        inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean
    ): View {
        binding = FragmentReceiverBinding.inflate(inflater, container, attachToRoot)
        return binding.root
    }

    override fun initViews() {
        // The left view is disabled, so leaving this screen goes through onKeyDown's double-back
        // exit instead.
        binding.tbNav.disableLeftView()
        // The floating label joins three strings, telling the user that either an order number or
        // a tag ID is accepted.
        binding.etMac.setFloatingLabelText("${getString(R.string.order)} ${getString(R.string.or)} ${getString(R.string.mmc_tag_id)}")
    }

    override fun initListeners() {
        val setting = getString(R.string.setting)
        binding.tbNav.addAction(object : TitleBar.TextAction(setting) {
            override fun performAction(view: View) {
                MCLog.d("SenderFragment", "点击了设置")
                // isFastDoubleClick drops rapid repeat taps so the settings page is not opened
                // twice.
                if (MCUtils.isFastDoubleClick()) return
                PageUtil.open(this@ReceiverFragment, SettingFragment::class.java, addToBackStack = true)
            }
        })

        // Only one launcher is registered, chosen by the same manufacturer check the scan button
        // uses, and it is registered once here rather than on every click.
        if (Build.MANUFACTURER == "SUNMI") {
            startIntentSenderLauncher = registerForStartIntentSenderResult {
                // MCUtils.sunmiScanResult extracts the text from the returned intent; a null
                // result is ignored here without a toast.
                val qrResult = MCUtils.sunmiScanResult(it.data)
                if (qrResult != null) {
                    getQRvalue(qrResult)
                }
            }
        } else {
            startActivityLauncher = registerForStartActivityResult {
                // A cancelled scan does nothing; on RESULT_OK, a missing SCAN_QR_RESULT extra
                // becomes null, and getQRvalue then shows an error toast.
                if (it.resultCode == Activity.RESULT_OK) {
                    val data = it.data
                    val qrResult = data?.extras?.getString("SCAN_QR_RESULT")
                    getQRvalue(qrResult)
                }
            }
        }

        // 点击扫码
        binding.ivScan.setOnClickListener {
            if (MCUtils.isFastDoubleClick()) return@setOnClickListener
            if (Build.MANUFACTURER == "SUNMI") {
                MCLog.e(
                    aTAG,
                    "厂商 ${Build.MANUFACTURER} 商米设备 ${Build.MODEL} 版本 ${Build.VERSION.RELEASE}"
                )
                // The scan request is built by MCUtils from the SUNMI scan object and the context,
                // then launched through the IntentSender launcher.
                val sunmiS = MCUtils.sunmiScan()
                val request = MCUtils.sunmiScanRequest(requireContext(), sunmiS)
                startIntentSenderLauncher?.launch(request)
            } else {
                // The bundle is empty, so QRScanActivity is started with no extra parameters.
                val bundle = bundleOf()
                val intent = Intent(topActivity, QRScanActivity::class.java).putExtras(bundle)
                startActivityLauncher.launch(intent)
            }
        }

        // 手工输入
        binding.btnNext.setOnClickListener {
            if (MCUtils.isFastDoubleClick()) return@setOnClickListener
            val str = binding.etMac.text.toString()
            // Empty input is ignored; the text is not trimmed, so surrounding spaces are sent as
            // typed.
            if (str.isNotEmpty()) {
                getNetOrder(str)
            }
        }

        binding.etMac.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER)) {
                if (MCUtils.isFastDoubleClick()) return@setOnEditorActionListener true
                val str = v.text.toString()
                if (str.isNotEmpty()) {
                    getNetOrder(str)
                    v.clearFocus()
                }
                return@setOnEditorActionListener true
            }
            // Any other action returns false so the default editor handling still runs.
            false
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is always consumed; exitBy2Click calls onRetry on the first press and
        // onExit on a second press within 2000 ms.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ClickUtils.exitBy2Click(2000, this) // 2秒内连续按两次退出
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun getQRvalue(qrResult: String?) {
        // A null scan result shows a toast built from the qr_code and error strings, and no
        // request is sent.
        if (qrResult != null) {
            getNetOrder(qrResult)
        } else {
            XToastUtils.toast(getString(R.string.qr_code) + getString(R.string.error))
        }
    }

    /**
     * 网络请求获取订单(order/get/)
     * 输入为MMC标签ID时按mac查询，否则按订单号查询
     */
    private fun getNetOrder(order: String) {
        // When getLJId recognises the input, no request is made; the user is asked to switch, and
        // confirming opens ReceiverBlueWhaleFragment in a new activity and finishes this one.
        if (MCUtils.getLJId(order) != null) {
            createAlertDialog(null, getString(R.string.receiver_type_bl)) { _, _ ->
                MCLog.d("SenderFragment", "点击了设置")
                if (MCUtils.isFastDoubleClick()) return@createAlertDialog
                PageUtil.open(this, ReceiverBlueWhaleFragment::class.java, addToBackStack = true, newActivity = true)
                finish()
            }
            return
        }
        // The query defaults to the order number; if getMcId returns a value, that value replaces
        // the input and the query key becomes mac. For example, "A123" with no match is sent as
        // {"number":"A123","status":1,"version":1}.
        var condition = "number" // 查询条件
        var newMac = order // MMC标签ID
        MCUtils.getMcId(order)?.let {
            newMac = it
            condition = "mac"
        }
        // The field is rewritten with the value actually queried, because goDirectPage later reads
        // this text.
        binding.etMac.setText(newMac)
        binding.etMac.clearFocus()
        // Cancelling the loading dialog cancels the request tagged ORDER_GET, the same id set on
        // the Post below.
        val dialog = createNetDialog { _, _ ->
            Net.cancelId("ORDER_GET")
        }
        // scopeDialog keeps the dialog shown while the coroutine runs the request.
        scopeDialog(dialog) {
            val result = Post<ReceiverBodyModel>("order/get/") {
                setId("ORDER_GET")
                json(condition to newMac, "status" to 1, "version" to 1)
            }.await()
            binding.etMac.clearFocus()

            // Only code 0 counts as found; for any other code, a mac query offers direct
            // receiving, while a number query just shows a tip.
            if (result.code == 0) {
                showListDialog(newMac, condition, result.type, result.orders)
                return@scopeDialog
            }
            if (condition == "mac") {
                showEmptyDialog()
            } else {
                createTipDialog(null, getString(R.string.title_sender_not_set))
            }
        }
    }

    private fun showListDialog(
        mac: String,
        condition: String,
        type: Int,
        orders: List<ReceiverOrderModel>
    ) {
        // Only the first order's mac is tested; a match redirects exactly as getNetOrder does for
        // typed input.
        if (MCUtils.getLJId(orders[0].mac) != null) {
            createAlertDialog(null, getString(R.string.receiver_type_bl)) { _, _ ->
                MCLog.d("SenderFragment", "点击了设置")
                if (MCUtils.isFastDoubleClick()) return@createAlertDialog
                PageUtil.open(this, ReceiverBlueWhaleFragment::class.java, addToBackStack = true, newActivity = true)
                finish()
            }
            return
        }
        // tempList holds one display line per order in the same order, so the dialog's selected
        // indices map straight back into orders.
        val tempList = mutableListOf<String>()
        val tempOrderList = arrayListOf<ReceiverOrderModel>()
        val title: String
        // For tag queries, each line shows the order number, plus the second number and client ID
        // when they are non-empty.
        if (condition == "mac") {
            title = mac + getString(R.string.order_link)
            orders.forEachIndexed { index, _ ->
                tempList.add(
                    "${getString(R.string.order_no)}: ${orders[index].number}"
                            + (if (orders[index].secondNumber.isNotEmpty()) {
                        "\n${getString(R.string.second_no)}: ${orders[index].secondNumber}"
                    } else {
                        ""
                    })
                            + (if (orders[index].clientId.isNotEmpty()) {
                        "\n${getString(R.string.contact_company)}: ${orders[index].clientId}"
                    } else {
                        ""
                    })
                )
            }
        } else {
            title = mac + getString(R.string.order_tag)
            // For number queries, each line starts with the tag mac. Type 0 shows secondNumber
            // under the order_no label, type 1 shows number, and any other type leaves the list
            // empty.
            when (type) {
                0 -> {
                    orders.forEachIndexed { index, _ ->
                        tempList.add(
                            orders[index].mac
                                    + (if (orders[index].secondNumber.isNotEmpty()) {
                                "\n${getString(R.string.order_no)}: ${orders[index].secondNumber}"
                            } else {
                                ""
                            })
                                    + (if (orders[index].clientId.isNotEmpty()) {
                                "\n${getString(R.string.contact_company)}: ${orders[index].clientId}"
                            } else {
                                ""
                            })
                        )
                    }
                }
                1 -> {
                    orders.forEachIndexed { index, _ ->
                        tempList.add(
                            orders[index].mac
                                    + (if (orders[index].number.isNotEmpty()) {
                                "\n${getString(R.string.order_no)}: ${orders[index].number}"
                            } else {
                                ""
                            })
                                    + (if (orders[index].clientId.isNotEmpty()) {
                                "\n${getString(R.string.contact_company)}: ${orders[index].clientId}"
                            } else {
                                ""
                            })
                        )
                    }
                }
            }
        }
        // size is the total shown in the "selected of total" content line, which starts at 0
        // selected.
        val size = tempList.size
        MaterialDialog.Builder(requireActivity()).title(title)
            .content(getString(R.string.dialog_selected_size, size, 0)).cancelable(false)
            .autoDismiss(false).positiveText(R.string.ok).negativeText(R.string.cancel)
            .neutralText(R.string.select_all).items(tempList).alwaysCallMultiChoiceCallback()
            .itemsCallbackMultiChoice(null) { dialog, which, _ ->
                MCLog.e(aTAG, "多选点击回调")
                // 更新已选数量
                dialog.setContent(getString(R.string.dialog_selected_size, size, which.size))
                true // allow selection
            }.onAny { dialog, which ->
                when (which) {
                    DialogAction.POSITIVE -> {
                        // With nothing selected, OK does nothing and the dialog stays open.
                        if (dialog.selectedIndices == null || dialog.selectedIndices?.isEmpty() == true) return@onAny
                        tempOrderList.clear()
                        // The selection is rebuilt from the selected indices on every OK press, so
                        // an earlier rejected attempt leaves nothing behind.
                        dialog.selectedIndices?.forEach { tempOrderList.add(orders[it]) }
                        // 校验数据是否一致
                        tempOrderList.forEach {
                            // Every selected order must share the first order's clientId. For
                            // example, clientIds X, X, Y show the tip, and the dialog stays open
                            // for reselection.
                            if (tempOrderList[0].clientId != it.clientId) {
                                createTipDialog(
                                    null,
                                    getString(R.string.receive_not_same)
                                ) // 提示选择的条目contactCompany不一样
                                return@onAny
                            }
                        }
                        dialog.dismiss()
                        goDetailAction(tempOrderList)
                    }
                    DialogAction.NEUTRAL -> // Selects all or deselects all.
                        if (dialog.selectedIndices != null && dialog.selectedIndices?.size == orders.size) {
                            dialog.setSelectedIndices(arrayOf())
                            dialog.setContent(
                                getString(
                                    R.string.dialog_selected_size,
                                    size,
                                    0
                                )
                            )
                        } else {
                            dialog.setSelectedIndices(orders.indices.toList().toTypedArray())
                            dialog.setContent(
                                getString(
                                    R.string.dialog_selected_size,
                                    size,
                                    size
                                )
                            )
                        }
                    // Cancel drops any collected orders and closes the dialog without navigating.
                    DialogAction.NEGATIVE -> {
                        tempOrderList.clear()
                        dialog.dismiss()
                    }
                    else -> {}
                }
            }.show()
    }

    /**
     * 如果没有订单显示提示继续填表设置信息或者取消接收
     */
    private fun showEmptyDialog() {
        MaterialDialog.Builder(requireActivity()).title(R.string.title_sender_not_set)
            .content(R.string.sender_not_set).positiveText(R.string.ok).negativeText(R.string.cancel)
            .cancelable(false).onPositive { _, _ ->
                goDirectPage()
            }.show()
    }

    /**
     * 前往一次性接收和传入tag
     */
    private fun goDirectPage() {
        // The value passed under RECEIVE_DIRECT is the field text that getNetOrder set to the
        // queried tag value.
        val newBundle = Bundle()
        newBundle.putString("RECEIVE_DIRECT", binding.etMac.text.toString())
        PageUtil.create(ReceiveDirectFragment::class.java, MCConst.RECEIVE_DIRECT_ID).setBundle(newBundle).open(this)
    }

    /**
     * 跳转扫描结果详情
     */
    private fun goDetailAction(orders: ArrayList<ReceiverOrderModel>) {
        val newBundle = Bundle()
        // The chosen orders travel as a parcelable list under RECEIVE_ORDER_LIST, opened with the
        // MCConst.RECEIVE_ORDER_LIST_ID request id.
        newBundle.putParcelableArrayList("RECEIVE_ORDER_LIST", orders)
        PageUtil.create(ReceiveOrderFragment::class.java, MCConst.RECEIVE_ORDER_LIST_ID)
            .setBundle(newBundle).open(
                this
            )
    }

    override fun onRetry() {
        // Runs on the first back press and tells the user to press again to exit.
        XToastUtils.toast(R.string.exit_double_tip)
    }

    override fun onExit() {
        // Runs on a second back press inside the 2000 ms window.
        exitApp()
    }
}

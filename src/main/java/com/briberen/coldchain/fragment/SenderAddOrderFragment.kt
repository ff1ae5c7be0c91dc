/*
 * Shows a screen for entering a new waybill or viewing an existing one passed in as an OrderModel
 * argument. If that order has a number, initViews disables the form and offers only deletion,
 * which returns the order with result code 1003. Otherwise the number can come from a QR scan, the
 * generate button or typed text confirmed with the done key, and each of these sets canSave.
 * saveAction needs canSave, a non-empty number and a number not in cacheList before it copies the
 * form fields and customerList into orderModel and returns it with code 1001.
 */
package com.briberen.coldchain.fragment

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.core.os.bundleOf
import com.dylanc.longan.activityresult.registerForStartActivityResult
import com.dylanc.longan.activityresult.registerForStartIntentSenderResult
import com.dylanc.longan.topActivity
import com.briberen.coldchain.R
import com.briberen.coldchain.activity.QRScanActivity
import com.briberen.coldchain.databinding.FragmentAddOrderInfoBinding
import com.briberen.coldchain.model.OrderCustomer
import com.briberen.coldchain.model.OrderModel
import com.briberen.coldchain.utils.MCDate
import com.briberen.coldchain.utils.MCLog
import com.briberen.coldchain.utils.MCUtils
import com.xuexiang.xpage.annotation.Page
import com.xuexiang.xui.utils.XToastUtils
import com.xuexiang.xui.widget.actionbar.TitleBar
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText
import java.sql.Date

@Page(name = "添加运单页")
class SenderAddOrderFragment : BaseFragment() {
    private val aTAG = "SenderAddOrderFragment"
    private lateinit var binding: FragmentAddOrderInfoBinding
    private lateinit var startActivityLauncher: ActivityResultLauncher<Intent>
    private var startIntentSenderLauncher: ActivityResultLauncher<IntentSenderRequest>? = null
    private var editingText: MaterialEditText? = null
    /**
     * saveAction refuses to save while this is false, so a hand-typed number must first be
     * confirmed with the done action. Nothing in this class resets it to false.
     */
    private var canSave: Boolean = false

    /**
     * Read once from the "ORDER_INFO_RESULT" argument, using the typed getParcelable on API 33 and
     * above and the untyped call with a safe cast below that. Missing arguments or a
     * non-OrderModel value fall back to OrderModel("").
     */
    private val orderModel: OrderModel by lazy {
        arguments?.let {
            if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelable("ORDER_INFO_RESULT", OrderModel::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>("ORDER_INFO_RESULT") as? OrderModel
            }
        } ?: OrderModel("")
    }

    /**
     * A number already in this array is rejected in saveAction; without the argument the array is
     * empty and no number counts as a duplicate.
     */
    private val cacheList: Array<String> by lazy {
        arguments?.getStringArray("ADD_ORDER_CACHE_LIST") ?: emptyArray()
    }

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): View {
        // The other methods all read this lateinit binding, so they only work after this
        // assignment.
        binding = FragmentAddOrderInfoBinding.inflate(inflater, container, attachToRoot)
        return binding.root
    }

    override fun initViews() {
        // Stays hidden until refreshList makes it visible.
        binding.tvSubOrderTip.visibility = View.GONE
        // A non-empty number means an existing order was passed in, so the save button is hidden,
        // the inputs and scan icon are disabled, and only the title-bar delete action can change
        // anything.
        if (orderModel.number.isNotEmpty()){
            //查看模式
            binding.tbNav.setTitle(R.string.order)
            binding.tbNav.addAction(object : TitleBar.TextAction(getString(R.string.delete)) {
                override fun performAction(view: View) {
                    delAction()
                }
            })
            //运单号锁死
            binding.btnSave.visibility = View.GONE
            binding.etOrder.isEnabled = false
            binding.ivScan.isEnabled = false
            binding.etCompany.isEnabled = false
            binding.etAddress.isEnabled = false
            binding.etName.isEnabled = false
            binding.etPhone.isEnabled = false
            binding.btnCreateId.setText(R.string.create_number)
            binding.etOrder.setText(orderModel.number)
            binding.etCompany.setText(orderModel.companyName ?: "")
            binding.etAddress.setText(orderModel.address ?: "")
            binding.etName.setText(orderModel.contactName ?: "")
            binding.etPhone.setText(orderModel.contactPhone ?: "")

            // The passed list is drawn only when it is non-empty, so a null or empty list leaves
            // the sub-order tip hidden.
            orderModel.customerList?.run {
                if (isNotEmpty()){
                    customerList = this
                    refreshList()
                }
            }
        }
    }

    override fun initListeners() {
        binding.tbNav.setLeftClickListener {
            if (MCUtils.isFastDoubleClick()){
                return@setLeftClickListener
            }
            popToBack()
        }

        // Only one launcher is registered, chosen by manufacturer, and the click handler below
        // repeats the same check. That keeps the lateinit startActivityLauncher from being
        // launched on Sunmi devices, where it is never set.
        if (Build.MANUFACTURER == "SUNMI"){
            startIntentSenderLauncher = registerForStartIntentSenderResult { result ->
                val resultStr = MCUtils.sunmiScanResult(result.data)
                // A null Sunmi result is silently ignored, while the other scan path passes null
                // on and shows the error toast.
                resultStr?.run(::getQRvalue)
            }
        }else {
            startActivityLauncher = registerForStartActivityResult { result: ActivityResult ->
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data?.extras
                    val qrvalue = data?.getString("SCAN_QR_RESULT")
                    getQRvalue(qrvalue)
                }
            }
        }
        binding.ivScan.setOnClickListener {
            if (MCUtils.isFastDoubleClick()){
                return@setOnClickListener
            }
            if (Build.MANUFACTURER == "SUNMI"){
                val manu = Build.MANUFACTURER
                val model = Build.MODEL
                val version = Build.VERSION.RELEASE
                MCLog.e(aTAG,"厂商 $manu 商米设备 $model 版本 $version")
                val request = MCUtils.sunmiScanRequest(requireContext(), MCUtils.sunmiScan())
                startIntentSenderLauncher?.launch(request)
            }else{
                val bundle = bundleOf()
                val intent = Intent(topActivity, QRScanActivity::class.java).putExtras(bundle)
                startActivityLauncher.launch(intent)
            }
        }
        binding.btnCreateId.setOnClickListener {
            if (MCUtils.isFastDoubleClick()){
                return@setOnClickListener
            }
            //生成日期运单号
            val number = MCDate.dateToLocal(Date(System.currentTimeMillis()), "yyyyMMddHHmmss")
            binding.etOrder.setText(number)
            canSave = true
        }
        binding.btnSave.setOnClickListener {
            if (MCUtils.isFastDoubleClick()){
                return@setOnClickListener
            }
            saveAction()
        }
        // On the done action or an Enter key-down, a non-empty text becomes orderModel.number,
        // focus moves to the company field and canSave is set. The event is consumed even when the
        // text is empty, so Enter on an empty field does nothing.
        binding.etOrder.setOnEditorActionListener({ v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE ||
                (event != null && event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER)) {

                // 获取 EditText 的文本
                val currentText = v.text.toString()

                // 点击了完成按钮或回车键
                if (currentText.isNotEmpty()) {
                    // 当前EditText的内容不为空，执行操作
                    v.clearFocus()
                    binding.etCompany.requestFocus()
                    orderModel.number = currentText
                    canSave = true
                }
                true
            } else {
                false
            }
        })
    }
    /**
     * A scanned value fills the order number, moves focus to the company field and marks the
     * number as confirmed; a null value only shows a toast joining the QR-code and error strings.
     */
    private fun getQRvalue(qrvalue: String?){
        if (qrvalue != null){
            MCLog.d(this.javaClass.simpleName, "识别到二维码 $qrvalue")
            binding.etOrder.setText(qrvalue)
            editingText = binding.etOrder
            binding.etCompany.requestFocus()
            canSave = true
        }else{
            XToastUtils.toast(getString(R.string.qr_code) + getString(R.string.error))
        }
    }

    /**
     * In saveAction an empty list is stored on the order as null rather than as an empty list.
     */
    private var customerList: List<OrderCustomer> = emptyList()
    /**
     * A label is the number with the name on a second line when the name is non-empty, otherwise
     * just the number.
     */
    private fun showListDialog(orders: List<OrderCustomer>) {
        val names = orders.map { order ->
            if (order.name.isNotEmpty()){
                "${order.number}\n${order.name}"
            }else{
                order.number
            }
        }
        MaterialDialog.Builder(requireActivity())
            .title(R.string.order_sub_tips)
            .cancelable(false)
            .autoDismiss(false)
            .positiveText(R.string.ok)
            .negativeText(R.string.cancel)
            .neutralText(R.string.select_all)
            .items(names)
            .itemsCallbackMultiChoice(null) { dia, which, text ->
                customerList = which.map { orders[it] }
                which.forEach { MCLog.e(aTAG, "选择了${it}") }
                return@itemsCallbackMultiChoice true
            }
            .onAny { dialog, which ->
                when (which) {
                    // With autoDismiss off, a positive click with no selection keeps the dialog
                    // open and leaves canSave untouched. Otherwise it marks the order savable,
                    // closes and redraws the rows.
                    DialogAction.POSITIVE -> {
                        val selectedIndices = dialog.selectedIndices ?: return@onAny
                        if (selectedIndices.isEmpty()){
                            return@onAny
                        }
                        canSave = true
                        dialog.dismiss()
                        refreshList()
                    }
                    DialogAction.NEUTRAL -> {
                        // 全选
                        dialog.setSelectedIndices(orders.indices.toList().toTypedArray())
                    }
                    // Closing here does not undo the customerList that the choice callback may
                    // already have set.
                    DialogAction.NEGATIVE -> {
                        dialog.dismiss()
                    }
                    else -> {}
                }
            }
            .show()
    }

    /**
     * Clearing the container first means repeated calls replace the rows instead of adding to
     * them. The tip is shown even when customerList is empty, and each row shows
     * "sub-number:number" and "sub-name:name".
     */
    private fun refreshList(){
        binding.containerSubOrder.removeAllViews()
        binding.tvSubOrderTip.visibility = View.VISIBLE
        customerList.forEachIndexed { index, customer ->
            val view = LayoutInflater.from(requireActivity()).inflate(R.layout.layout_sender_customer_item, binding.containerSubOrder, false)
            binding.containerSubOrder.addView(view)
            view.findViewById<TextView>(R.id.tv_no).text =
                getString(R.string.order_sub_no) + ":" + customerList[index].number
            view.findViewById<TextView>(R.id.tv_name).text =
                getString(R.string.order_sub_name) + ":" + customerList[index].name
        }
    }

    /**
     * Returns the order as it was passed in, not the form contents, under "ORDER_INFO_DELETE".
     */
    private fun delAction(){
        setFragmentResult(1003, Intent().apply {
            putExtra("ORDER_INFO_DELETE", orderModel)
        })
        popToBack()
    }
    private fun saveAction(){
        // While the number field has focus, save only fires the done action to confirm the typed
        // text and then returns, so the user must tap save again.
        if (binding.etOrder.hasFocus()) {
            // 获得焦点，直接返回
            binding.etOrder.onEditorAction(EditorInfo.IME_ACTION_DONE)
            return
        }
        // The field text overrides any number stored earlier, so the saved number is whatever the
        // field shows now.
        orderModel.number = binding.etOrder.text?.toString() ?: ""
        if (orderModel.number.isEmpty()) {
            // 运单号不能为空
            createTipDialog(getString(R.string.tip), getString(R.string.order_not_empty))
            return
        }
        if (!canSave) {
            // 二次确认
            createTipDialog(getString(R.string.tip), getString(R.string.second_number_not_empty))
            return
        }
        // The duplicate check runs only after both confirmation checks pass, against the numbers
        // passed in cacheList.
        if (cacheList.contains(orderModel.number)){
            // 请核对单号是否重复
            createTipDialog(getString(R.string.tip), getString(R.string.order_repeat_check))
            return
        }
        orderModel.companyName = binding.etCompany.text?.toString()
        orderModel.address = binding.etAddress.text?.toString()
        orderModel.contactName = binding.etName.text?.toString()
        orderModel.contactPhone = binding.etPhone.text?.toString()
        if (customerList.isEmpty()){
            orderModel.customerList = null
        }else {
            orderModel.customerList = customerList
        }
        // The result uses the same "ORDER_INFO_RESULT" key that orderModel is read from, with code
        // 1001 for a save against 1003 for a delete.
        setFragmentResult(1001, Intent().apply {
            putExtra("ORDER_INFO_RESULT", orderModel)
        })
        popToBack()
    }
}

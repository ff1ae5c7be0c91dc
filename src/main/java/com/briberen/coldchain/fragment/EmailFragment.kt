/*
 * Lets the user gather up to five email addresses, typed or scanned from QR codes, and posts them
 * with the order ids from the fragment arguments to the report endpoint. Each address row is
 * inflated into the emails container and kept in emailViewList; pressing send reads every row,
 * keeps the valid addresses in emailList, and netSendEmail sends that list. initListeners
 * registers the scan launcher, an intent-sender one on SUNMI devices and QRScanActivity elsewhere,
 * so it must run before any scan icon is tapped. Scan results go to getQRvalue, which writes into
 * editingTextView, the row whose icon was tapped last.
 */
package com.briberen.coldchain.fragment

import android.content.Intent
import android.os.Build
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
import com.drake.net.Net
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.dylanc.longan.topActivity
import com.dylanc.longan.activityresult.registerForStartActivityResult
import com.dylanc.longan.activityresult.registerForStartIntentSenderResult
import com.briberen.coldchain.R
import com.briberen.coldchain.activity.QRScanActivity
import com.briberen.coldchain.databinding.FragmentEmailBinding
import com.briberen.coldchain.model.ResponseBodyModel
import com.briberen.coldchain.utils.MCDate
import com.briberen.coldchain.utils.MCUtils
import com.xuexiang.xpage.annotation.Page
import com.xuexiang.xui.utils.XToastUtils
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText

@Page(name = "邮件页")
class EmailFragment : BaseFragment(){
    private lateinit var binding: FragmentEmailBinding
    /**
     * Set by each scan-icon tap, so a scan result fills only the row that started the scan.
     */
    private var editingTextView: MaterialEditText? = null
    private lateinit var startActivityLauncher: ActivityResultLauncher<Intent>
    /**
     * Registered only on SUNMI devices; on others it stays null and startActivityLauncher is set
     * instead.
     */
    private var startIntentSenderLauncher: ActivityResultLauncher<IntentSenderRequest>? = null

    /**
     * Read once from the "LOCAL_RECEIVE_ORDER" argument; if that argument is missing, an empty
     * list is sent.
     */
    val orderIds: ArrayList<Int> by lazy {
        arguments?.getIntegerArrayList("LOCAL_RECEIVE_ORDER") ?: ArrayList()
    }
    /**
     * One row view per added address, in the order added; its size enforces the five-row limit.
     */
    private var emailViewList: ArrayList<View> = ArrayList()
    private var emailList: ArrayList<String> = ArrayList()

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): View {
        binding = FragmentEmailBinding.inflate(inflater, container, attachToRoot)
        return binding.root
    }

    override fun initViews() {

    }

    override fun initListeners() {
        binding.tbNav.setLeftClickListener(backAction)
        binding.emailsView.btnAddTag.setOnClickListener { if(!MCUtils.isFastDoubleClick()) addEmailAction() }
        // The scan click listener repeats this manufacturer check, so it always launches the
        // launcher registered in the same branch here.
        if (Build.MANUFACTURER == "SUNMI") {
            startIntentSenderLauncher =
                registerForStartIntentSenderResult { result ->
                    val scanResult = MCUtils.sunmiScanResult(result.data)
                    // A null SUNMI result is dropped without feedback, while on other devices a
                    // null result still reaches getQRvalue and shows the tip dialog.
                    if (scanResult != null) getQRvalue(scanResult)
                }
        } else {
            startActivityLauncher =
                registerForStartActivityResult { result ->
                    if (result.resultCode == android.app.Activity.RESULT_OK) {
                        val scanResult = result.data?.extras?.getString("SCAN_QR_RESULT")
                        getQRvalue(scanResult)
                    }
                }
        }
        binding.btnSend.setOnClickListener {
            if(MCUtils.isFastDoubleClick()) return@setOnClickListener
            emailList.clear()
            for (item in emailViewList){
                val itemEmailText = item.findViewById<MaterialEditText>(R.id.et_mac).text.toString()
                if (itemEmailText.isNotEmpty() && MCUtils.isEmailValid(itemEmailText)) emailList.add(itemEmailText)
            }
            if (emailList.isNotEmpty()) netSendEmail() else XToastUtils.toast(R.string.email_add_tips)
        }
    }

    private fun addEmailAction(){
        // Rows one to five can be added; a sixth tap only shows the count toast.
        if (emailViewList.size >= 5) return XToastUtils.toast(R.string.email_count_tips)
        val inflater = LayoutInflater.from(requireContext())
        val view = inflater.inflate(R.layout.layout_sender_add_tag_item, binding.emailsView.containerEmail, false)
        val scanView = view.findViewById<ImageView>(R.id.iv_scan)
        val editText = view.findViewById<MaterialEditText>(R.id.et_mac)
        editText.floatingLabelText = getString(R.string.mmc_email_placeholder)
        editText.hint = getString(R.string.mmc_email_placeholder)
        binding.emailsView.containerEmail.addView(view)
        emailViewList.add(view)

        scanView.setOnClickListener {
            if(MCUtils.isFastDoubleClick()) return@setOnClickListener
            // The edit text is found through the icon's parent, so the icon and et_mac must share
            // that parent in the row layout.
            val sibling = it.parent as? View
            val editText = sibling?.findViewById<MaterialEditText>(R.id.et_mac)
            editingTextView = editText
            if (Build.MANUFACTURER == "SUNMI") {
                val bundle = MCUtils.sunmiScan()
                val intentSender = MCUtils.sunmiScanRequest(requireContext(), bundle)
                startIntentSenderLauncher?.launch(intentSender)
            } else {
                startActivityLauncher.launch(
                    Intent(topActivity, QRScanActivity::class.java).putExtras(bundleOf()))

            }
        }
        // Returning handled consumes Done/Enter; enterAction only warns about a bad address and
        // does not block sending.
        editText.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            val handled = actionId == EditorInfo.IME_ACTION_DONE ||
                    (event != null && event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER)
            if (handled) {
                enterAction(editText)
            }
            handled
        })
    }

    /**
     * A null or invalid value clears the row and shows a tip dialog instead of keeping the text.
     */
    private fun getQRvalue(qrValue: String?){
        if (qrValue != null && MCUtils.isEmailValid(qrValue)) {
            editingTextView?.setText(qrValue)
        }else{
            val tipContent = getString(R.string.mmc_email_placeholder)
            createTipDialog(content = tipContent)
            editingTextView?.setText("")
        }
    }

    private fun enterAction(et: MaterialEditText){
        val content = et.text.toString()
        if (content.isEmpty()) return
        if (!MCUtils.isEmailValid(content)) XToastUtils.toast("请输入正确的邮箱")
    }

    private fun netSendEmail(){
        // Cancelling the loading dialog cancels the request whose id is set to the same
        // "SEND_EMAIL" below.
        val loadingDialog = createNetDialog { _, _ -> Net.cancelId("SEND_EMAIL") }
        scopeDialog(loadingDialog) {
            val response = Post<ResponseBodyModel<String>>("temperature/get_report/") {
                id = "SEND_EMAIL"
                json("order_id" to orderIds, "email" to emailList, "unit" to 0, "zone" to MCDate.hourOffset())
            }.await()
            // Only code 1 counts as success, and the fragment closes once the success dialog is
            // dismissed; any other code shows the server message.
            if (response.code == 1) {
                createTipDialog(content = getString(R.string.email_send_success)) { _, _ -> popToBack() }
            } else
                XToastUtils.toast(response.message)
        }
    }

}

/*
 * Lets the user fill a text field with a QR value, either typed or scanned, and print it as a QR
 * code through PrintHelper. The print button is shown only when PrintHelper's printer setup
 * reports success. Scanning follows one of two paths chosen by Build.MANUFACTURER: on SUNMI
 * devices an intent-sender request built by MCUtils is launched and its result is decoded by
 * MCUtils, and on other devices QRScanActivity is started and its "SCAN_QR_RESULT" extra is read.
 * Both paths end in getQRvalue, which writes the value into the field that printAction later
 * reads.
 */
package com.briberen.coldchain.fragment

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.core.os.bundleOf
import com.dylanc.longan.activityresult.registerForStartActivityResult
import com.dylanc.longan.activityresult.registerForStartIntentSenderResult
import com.dylanc.longan.topActivity
import com.briberen.coldchain.R
import com.briberen.coldchain.activity.QRScanActivity
import com.briberen.coldchain.databinding.FragmentPrintQrBinding
import com.briberen.coldchain.utils.MCLog
import com.briberen.coldchain.utils.MCUtils
import com.briberen.coldchain.utils.PrintHelper
import com.xuexiang.xpage.annotation.Page
import com.xuexiang.xui.utils.XToastUtils

/**
 * 打印二维码页
 */
@Page(name = "打印二维码页")
class PrintQrFragment : BaseFragment() {
    private val aTAG = "PrintQrFragment"
    private lateinit var binding: FragmentPrintQrBinding
    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): View {
        binding = FragmentPrintQrBinding.inflate(inflater, container, attachToRoot)
        return binding.root
    }

    override fun initViews() {
        initPrinter()
    }

    override fun initListeners() {
        binding.run {
            tbNav.setLeftClickListener(backAction)
            btnNext.setOnClickListener {
                // Taps that MCUtils reports as a fast double click are dropped, so one press sends
                // one print job.
                if (MCUtils.isFastDoubleClick()) {
                    return@setOnClickListener
                }
                printAction()
            }
            // Only the launcher for this device's scan path is registered, and the click handler
            // below branches on the same check. So the lateinit startActivityLauncher is used only
            // on devices where it was set.
            if (Build.MANUFACTURER == "SUNMI") {
                //Sunmi
                startIntentSenderLauncher = registerForStartIntentSenderResult {
                    val result = MCUtils.sunmiScanResult(it.data)
                    // A null decoded result skips getQRvalue, so on this path no error toast
                    // appears.
                    result?.let { getQRvalue(it) }
                }
            } else {
                startActivityLauncher = registerForStartActivityResult {
                    val intent = it.data
                    // A cancelled or failed scan leaves the field unchanged; a successful one with
                    // no extra passes null and triggers the error toast.
                    if (it.resultCode == Activity.RESULT_OK) {
                        val bundle = intent?.extras
                        val scanResult = bundle?.getString("SCAN_QR_RESULT")
                        getQRvalue(scanResult)
                    }
                }
            }
            ivScan.setOnClickListener { //防抖
                if (MCUtils.isFastDoubleClick()) {
                    return@setOnClickListener
                }
                if (Build.MANUFACTURER == "SUNMI") {
                    val manufacturer = Build.MANUFACTURER
                    val model = Build.MODEL
                    val release = Build.VERSION.RELEASE
                    MCLog.e(
                        aTAG,
                        "厂商 $manufacturer 商米设备 $model 版本 $release"
                    )
                    startIntentSenderLauncher?.launch(
                        MCUtils.sunmiScanRequest(
                            requireContext(),
                            MCUtils.sunmiScan()
                        )
                    )
                } else {
                    // The bundle is empty, so QRScanActivity receives no extras.
                    val bundle = bundleOf()
                    val intent =
                        Intent(topActivity, QRScanActivity::class.java).putExtras(bundle)
                    startActivityLauncher.launch(intent)
                }
            }
        }
    }

    private lateinit var startActivityLauncher: ActivityResultLauncher<Intent>
    private var startIntentSenderLauncher: ActivityResultLauncher<IntentSenderRequest>? = null
    private fun initPrinter() {
        // Without an attached context the printer is not set up and the button keeps its layout
        // visibility.
        context?.let { ctx ->
            PrintHelper.initSMPrinter(ctx) {
                // The callback's flag decides whether printing is offered: true shows the button,
                // false removes it from the layout.
                binding.btnNext.visibility = if (it) View.VISIBLE else View.GONE
            }
        }
    }

    //获取二维码
    private fun getQRvalue(scanResult: String?) {
        // Null is reported by a toast built from two string resources; a non-null value, even an
        // empty one, replaces the field's text.
        if (scanResult != null) {
            binding.etMac.setText(scanResult)
        } else XToastUtils.toast(getString(R.string.qr_code) + getString(R.string.error))
    }

    //打印
    private fun printAction() {
        val etMac = binding.etMac.text.toString()
        // An empty field is ignored silently, and no print is attempted.
        if (etMac.isNotEmpty()) {
            PrintHelper.printQR(etMac)
        }
    }
}

/*
 * Barcode scanning screen built on the camera scan activity. The base class runs the camera and
 * passes frames to the analyzer from createAnalyzer, and decoded results arrive in
 * onScanResultCallback. initCameraScan turns on the beep, and onCreate makes the title bar's left
 * button finish the screen. A successful scan stops analysis and returns the decoded text to the
 * caller.
 */
package com.briberen.coldchain.activity

import android.os.Bundle
import android.widget.Toast
import androidx.camera.core.CameraSelector
import com.dylanc.longan.finishWithResult
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.king.camera.scan.AnalyzeResult
import com.king.camera.scan.CameraScan
import com.king.camera.scan.analyze.Analyzer
import com.king.camera.scan.config.CameraConfig
import com.king.zxing.BarcodeCameraScanActivity
import com.king.zxing.DecodeConfig
import com.king.zxing.DecodeFormatManager
import com.king.zxing.analyze.MultiFormatAnalyzer
import com.briberen.coldchain.R
import com.xuexiang.xui.widget.actionbar.TitleBar

class QRScanActivity: BarcodeCameraScanActivity() {

    private var toast: Toast? = null

    /**
     * The layout must contain a TitleBar with id tb_nav, because onCreate looks it up and uses it
     * without a null check.
     */
    override fun getLayoutId() = R.layout.activity_qrscan

    override fun initCameraScan(cameraScan: CameraScan<Result>) {
        super.initCameraScan(cameraScan)
        // 根据需要设置 CameraScan 相关配置
        object : CameraConfig() {
            override fun options(builder: CameraSelector.Builder): CameraSelector {
                // 使用前置摄像头
                val cameraSelector =
                    CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_FRONT)
                        .build()
                return cameraSelector
            }
        }
        // 启用播放
        cameraScan.setPlayBeep(true)
    }

    /**
     * Decoding is limited to the listed formats: QR codes plus common one-dimensional barcodes. A
     * code in any other format is not reported.
     */
    override fun createAnalyzer(): Analyzer<Result> {
        val config = DecodeConfig()
        config.hints = (DecodeFormatManager.createDecodeHints(
            BarcodeFormat.QR_CODE,
            BarcodeFormat.CODABAR,
            BarcodeFormat.CODE_39,
            BarcodeFormat.CODE_93,
            BarcodeFormat.CODE_128,
            BarcodeFormat.EAN_8,
            BarcodeFormat.EAN_13,
            BarcodeFormat.RSS_14,
            BarcodeFormat.UPC_A,
            BarcodeFormat.UPC_E,
            BarcodeFormat.UPC_EAN_EXTENSION
        ))
        return MultiFormatAnalyzer(config)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val tbNav = findViewById<TitleBar>(R.id.tb_nav)
        tbNav.setLeftClickListener {
            finish()
        }
    }

    /**
     * Toast显示提示语。
     *
     * @param text 提示语
     */
    private fun showToast(text: String) {
        if (toast == null) {
            toast = Toast.makeText(this, text, Toast.LENGTH_SHORT)
        } else {
            toast?.setText(text)
        }
        toast?.show()
    }

    /**
     * Analysis is switched off first, so no later frame produces another callback while the
     * activity is finishing. The decoded text goes back to the caller under the key
     * SCAN_QR_RESULT.
     */
    override fun onScanResultCallback(result: AnalyzeResult<Result>) {
        // 停止分析
        getCameraScan().setAnalyzeImage(false)
        // 返回二维码扫描结果
        this.finishWithResult("SCAN_QR_RESULT" to result.getResult().text)
    }
}

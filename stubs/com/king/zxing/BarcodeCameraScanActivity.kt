// Stands in for zxing-lite's scanning activity and decode settings (com.king.zxing), which need a CameraX camera and
// libraries not served here: the activity shows its layout and runs the simulated camera of CameraScan while resumed.
package com.king.zxing

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.DecodeHintType
import com.google.zxing.Result
import com.king.camera.scan.AnalyzeResult
import com.king.camera.scan.CameraScan
import com.king.camera.scan.analyze.Analyzer

abstract class BarcodeCameraScanActivity : AppCompatActivity() {
    private lateinit var cameraScan: CameraScan<Result>

    abstract fun getLayoutId(): Int
    abstract fun createAnalyzer(): Analyzer<Result>?
    abstract fun onScanResultCallback(result: AnalyzeResult<Result>)

    open fun initCameraScan(cameraScan: CameraScan<Result>) {
        cameraScan.analyzer = createAnalyzer()
    }

    fun getCameraScan() = cameraScan

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        cameraScan = CameraScan { onScanResultCallback(it) }
        initCameraScan(cameraScan)
    }

    override fun onResume() {
        super.onResume()
        cameraScan.startCamera()
    }

    override fun onPause() {
        cameraScan.stopCamera()
        super.onPause()
    }
}

class DecodeConfig {
    var hints: Map<DecodeHintType, Any>? = null
}

object DecodeFormatManager {
    fun createDecodeHints(vararg formats: BarcodeFormat): Map<DecodeHintType, Any> =
        mapOf(DecodeHintType.POSSIBLE_FORMATS to formats.toList(), DecodeHintType.CHARACTER_SET to "UTF-8")
}

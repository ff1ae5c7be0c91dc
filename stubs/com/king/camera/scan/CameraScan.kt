// Stands in for camera-scan's CameraScan and AnalyzeResult (com.king.camera.scan), whose CameraX camera can't run
// here: the camera is a device, so its frames show `nextScannedCode`, rendered as a QR code, to the analyzer.
package com.king.camera.scan

import android.media.AudioManager
import android.media.ToneGenerator
import android.os.Handler
import android.os.Looper
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.qrcode.QRCodeWriter
import com.king.camera.scan.analyze.Analyzer

class AnalyzeResult<T>(private val result: T) {
    fun getResult() = result
}

class CameraScan<T> internal constructor(private val onResult: (AnalyzeResult<T>) -> Unit) {
    companion object {
        /** The code held in front of the camera; a frame that decodes it takes it away. */
        @Volatile
        var nextScannedCode: String? = null
        private const val FRAME_MS = 100L
    }

    internal var analyzer: Analyzer<T>? = null
    private var analyze = true
    private var playBeep = false
    private val handler = Handler(Looper.getMainLooper())
    private val tone by lazy { ToneGenerator(AudioManager.STREAM_MUSIC, 100) }
    private val frame = object : Runnable {
        override fun run() {
            val code = nextScannedCode
            if (analyze && code != null) {
                val m = QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 240, 240, mapOf(EncodeHintType.CHARACTER_SET to "UTF-8"))
                val luminance = ByteArray(m.width * m.height) { if (m[it % m.width, it / m.width]) 0 else -1 }
                analyzer?.analyze(PlanarYUVLuminanceSource(luminance, m.width, m.height, 0, 0, m.width, m.height, false))?.let {
                    nextScannedCode = null
                    if (playBeep) tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150)
                    onResult(AnalyzeResult(it))
                }
            }
            handler.postDelayed(this, FRAME_MS)
        }
    }

    fun setPlayBeep(playBeep: Boolean) = apply { this.playBeep = playBeep }

    fun setAnalyzeImage(analyze: Boolean) = apply { this.analyze = analyze }

    internal fun startCamera() {
        handler.post(frame)
    }

    internal fun stopCamera() {
        handler.removeCallbacks(frame)
    }
}

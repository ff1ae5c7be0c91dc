// Stands in for the SUNMI built-in printer service (com.sunmi.peripheral.printer): the printer is a device, so a
// simulated one is there on SUNMI devices and keeps everything sent to it in `printed`.
package com.sunmi.peripheral.printer

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Handler
import android.os.Looper

abstract class InnerPrinterCallback {
    abstract fun onConnected(service: SunmiPrinterService?)
    abstract fun onDisconnected()
}

abstract class InnerResultCallback {
    abstract fun onRunResult(isSuccess: Boolean)
    abstract fun onReturnString(result: String?)
    abstract fun onRaiseException(code: Int, msg: String?)
    abstract fun onPrintResult(code: Int, msg: String?)
}

object InnerPrinterManager {
    val printer = SunmiPrinterService()

    fun getInstance() = this

    /** False where there is no built-in printer; otherwise the service arrives on the main looper. */
    fun bindService(context: Context, callback: InnerPrinterCallback): Boolean {
        if (Build.MANUFACTURER != "SUNMI") return false
        Handler(Looper.getMainLooper()).post { callback.onConnected(printer) }
        return true
    }

    fun unBindService(context: Context, callback: InnerPrinterCallback) {}
}

/** Each call is kept as (call name, what it sent). */
class SunmiPrinterService internal constructor() {
    val printed = mutableListOf<Pair<String, Any?>>()

    fun printerInit(callback: InnerResultCallback?) { printed += "printerInit" to null }
    fun lineWrap(lines: Int, callback: InnerResultCallback?) { printed += "lineWrap" to lines }
    fun autoOutPaper(callback: InnerResultCallback?) { printed += "autoOutPaper" to null }
    fun sendRAWData(data: ByteArray, callback: InnerResultCallback?) { printed += "sendRAWData" to data }
    fun printText(text: String, callback: InnerResultCallback?) { printed += "printText" to text }
    fun printBitmap(bitmap: Bitmap, callback: InnerResultCallback?) { printed += "printBitmap" to bitmap }
    fun setFontSize(size: Float, callback: InnerResultCallback?) { printed += "setFontSize" to size }

    fun printTextWithFont(text: String, typeface: String?, size: Float, callback: InnerResultCallback?) {
        printed += "printTextWithFont" to text
    }

    fun printColumnsString(texts: Array<String>, widths: IntArray, aligns: IntArray, callback: InnerResultCallback?) {
        printed += "printColumnsString" to texts.toList()
    }

    fun printQRCode(text: String, moduleSize: Int, errorLevel: Int, callback: InnerResultCallback?) {
        printed += "printQRCode" to text
    }
}

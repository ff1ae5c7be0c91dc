/*
 * Wraps the Sunmi built-in printer service in a singleton so screens can print receipts with fixed
 * title, subtitle and body sizes. initSMPrinter starts binding, but the usable SunmiPrinterService
 * arrives later through innerPrinterCallback.onConnected, which stores it and then runs printInit.
 * Before that, and after deInitSMPrinter clears it, every print method finds sunmiPrinterService
 * null and does nothing. Each text method sends its own bold-on or bold-off bytes first, so its
 * style does not depend on what the previous call left set.
 */
package com.briberen.coldchain.utils

import android.content.Context
import android.graphics.Bitmap
import android.os.RemoteException
import com.sunmi.peripheral.printer.InnerPrinterCallback
import com.sunmi.peripheral.printer.InnerPrinterManager
import com.sunmi.peripheral.printer.InnerResultCallback
import com.sunmi.peripheral.printer.SunmiPrinterService

/**
 * des Sunmi 打印
 */
object PrintHelper {

    /**
     * titleSize is used by printTitle, subTitleSize by printSubTitle and printBoldText, and
     * textSize by printText.
     */
    private const val titleSize = 54f
    private const val subTitleSize = 32f
    private const val textSize = 22f

    /**
     * Set only by onConnected and cleared by deInitSMPrinter; it is public and mutable, so code
     * outside this object can also read or replace it.
     */
    var sunmiPrinterService: SunmiPrinterService? = null

    /**
     * The Boolean handed to callback is the immediate return of bindService, not a connection
     * result; printing works only after onConnected has run.
     */
    fun initSMPrinter(context: Context, callback: (Boolean) -> Unit) {
        callback.invoke(InnerPrinterManager.getInstance().bindService(context, innerPrinterCallback))
    }

    /**
     * Unbinds with the same callback instance that was used to bind, then drops the service so
     * later print calls become no-ops.
     */
    fun deInitSMPrinter(context: Context) {
        InnerPrinterManager.getInstance().unBindService(context, innerPrinterCallback)
        sunmiPrinterService = null
    }

    /**
     * 初始化打印机状态
     */
    fun printInit() {
        try {
            // Passing null as the result callback means the outcome is not reported back; the
            // other calls in this object do the same.
            sunmiPrinterService?.printerInit(null)
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }


    /**
     * 打印空白行
     *
     * @param line 空白行数量
     */
    fun printEmptyLine(line: Int) {
        try {
            sunmiPrinterService?.lineWrap(line, null)
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    /**
     * 清除打印机后台，送纸出来
     */
    fun feedPaper() {
        // If autoOutPaper throws RemoteException, three blank lines are fed instead.
        if (sunmiPrinterService != null) {
            try {
                sunmiPrinterService?.apply {
                    autoOutPaper(null)
                }
            } catch (e: RemoteException) {
                printEmptyLine(3)
            }

        }
    }

    /**
     * 打印标题
     *
     * @param title 标题
     */
    fun printTitle(title: String) {
        try {
            sunmiPrinterService?.run {
                // Bold is left on after the title; printText turns it off again.
                sendRAWData(ESCUtil.boldOn(), null)
                printTextWithFont(title, null, titleSize, null)
                lineWrap(1, null)
            }
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    /**
     * 打印副标题
     *
     * @param title 副标题
     */
    fun printSubTitle(title: String) {
        try {
            sunmiPrinterService?.run {
                sendRAWData(ESCUtil.boldOn(), null)
                printTextWithFont(title, null, subTitleSize, null)
                lineWrap(1, null)
                // Draws the rule under the subtitle from raw bitmap bytes built by
                // BytesUtil.initBlackBlock(3, 384).
                sendRAWData(ESCUtil.printBitmap(BytesUtil.initBlackBlock(3, 384)), null)
                lineWrap(1, null)
            }
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    /**
     * Prints bold at subtitle size and sends no line wrap afterwards.
     */
    fun printBoldText(text: String) {
        try {
            sunmiPrinterService?.run {
                sendRAWData(ESCUtil.boldOn(), null)
                printTextWithFont(text, null, subTitleSize, null)
            }
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    /**
     * 打印文本
     *
     * @param text 文本
     */
    fun printText(text: String, lineWarp: Int = 1) {
        try {
            sunmiPrinterService?.run {
                sendRAWData(ESCUtil.boldOff(), null)
                printTextWithFont(text, null, textSize, null)
                lineWrap(lineWarp, null)
            }
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    /**
     * 打印 Bitmap
     *
     * @param bitmap Bitmap
     */
    fun printBitmap(bitmap: Bitmap?) {
        // A null bitmap returns before anything is printed; a printed bitmap is followed by two
        // line feeds.
        sunmiPrinterService?.run {
            if (bitmap == null) return
            try {
                sunmiPrinterService?.printBitmap(bitmap, null)
                sunmiPrinterService?.lineWrap(2, null)
            } catch (e: RemoteException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 打印表格
     *
     * @param title 标题
     * @param value 内容
     */
    fun printDeviceTable(title: String, value: String) {
        // Prints two columns with widths 16 and 22 at font size 22; unlike the methods above, a
        // RemoteException is not caught here and reaches the caller.
        sunmiPrinterService?.run {
            sendRAWData(ESCUtil.boldOff(), null)
            setFontSize(22f, null)
            printColumnsString(arrayOf(title, value), intArrayOf(16, 22), intArrayOf(0, 0), null)
        }
    }

    /**
     * Produces the same output as printDeviceTable.
     */
    fun printInfoTable(title: String, value: String) {
        sunmiPrinterService?.run {
            sendRAWData(ESCUtil.boldOff(), null)
            setFontSize(22f, null)
            printColumnsString(arrayOf(title, value), intArrayOf(16, 22), intArrayOf(0, 0), null)
        }
    }
    /**
     * 警报信息
     */
    fun printAlarmTable(title: String, value: String, string: String) {
        // Prints three columns with widths 20, 16 and 12 at font size 20; RemoteException is not
        // caught.
        sunmiPrinterService?.run {
            sendRAWData(ESCUtil.boldOff(), null)
            setFontSize(20f, null)
            printColumnsString(arrayOf(title, value,string), intArrayOf(20, 16,12), intArrayOf(0, 0,0), null)
        }
    }

    /**
     * Inside run, printText resolves to the service's own method rather than this object's, so the
     * content is printed as plain text under the QR code before feedPaper pushes the paper out.
     */
    fun printQR(content: String) {
        sunmiPrinterService?.run {
            sendRAWData(ESCUtil.labellocate(), null)

            printQRCode(content, 7, 3, null)
            printText(content, null)
            feedPaper()
        }
    }

    /**
     * 连接状态的回调
     */
    private val innerPrinterCallback: InnerPrinterCallback =
        object : InnerPrinterCallback() {
            // Stores the service before calling printInit, which would otherwise find it null and
            // do nothing.
            override fun onConnected(service: SunmiPrinterService?) {
                MCLog.e("打印机", "打印机连接成功")
                sunmiPrinterService = service
                printInit()
            }

            // Only logs; sunmiPrinterService keeps its previous reference.
            override fun onDisconnected() {
                MCLog.e("打印机", "打印机连接断开")
            }
        }

    /**
     * Logs each result it receives; the print calls in this object pass null rather than this
     * instance.
     */
    val innerResultCallback: InnerResultCallback = object : InnerResultCallback() {
        override fun onRunResult(isSuccess: Boolean) {
            MCLog.e("打印机", "onRunResult $isSuccess")
        }

        override fun onReturnString(result: String?) {
            MCLog.e("打印机", "result $result")
        }

        override fun onRaiseException(code: Int, msg: String?) {
            MCLog.e("打印机", "code $code msg $msg")
        }

        override fun onPrintResult(code: Int, msg: String?) {
            MCLog.e("打印机", "code $code msg $msg")
        }
    }
}

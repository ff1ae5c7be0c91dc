/*
 * Builds ESC/POS byte sequences and bitmap printables for a Bluetooth thermal printer and sends
 * them through the Printooth library. Text builders encode strings as GBK, falling back to UTF-8,
 * and pad lines to a 32-column width in which any character above 0xFF counts as two columns.
 * Image builders scale bitmaps down and threshold them to black and white. print() wraps one
 * Printooth job in a suspend call guarded by the shared isPrinting flag, so jobs must run one
 * after another; printReportWithCharts chains a report job and one job per chart, with settle
 * delays between them.
 */
package com.briberen.coldchain.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import com.mazenrashed.printooth.Printooth
import com.mazenrashed.printooth.data.printable.ImagePrintable
import com.mazenrashed.printooth.data.printable.Printable
import com.mazenrashed.printooth.data.printable.RawPrintable
import com.mazenrashed.printooth.data.printer.DefaultPrinter
import com.mazenrashed.printooth.utilities.PrintingCallback
import java.nio.charset.Charset
import kotlin.coroutines.resume
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 蓝牙热敏打印机工具类
 * 基于 Printooth 库封装
 */
object PrintoothHelper {

    /**
     * Column count used for padding in buildKeyValue and buildDivider; buildThreeColumns uses its
     * own fixed widths instead.
     */
    private const val LINE_WIDTH = 32
    /**
     * Charset name passed to Charset.forName in toGBKBytes.
     */
    private const val PRINT_ENCODING = "GBK"

    /** 打印并发锁，防止同时触发多条打印任务 */
    @Volatile
    private var isPrinting = false

    /** 两批打印之间的间隔（ms），让打印机有时间处理数据 */
    private const val PRINT_SETTLE_DELAY_MS = 1500L

    /** 初始化打印机指令 */
    val INIT_PRINTER_COMMAND: RawPrintable = RawPrintable.Builder(
        byteArrayOf(0x1B, 0x40) // ESC @
    ).build()

    /** 打印报告全部内容后走纸，送出撕纸位置 */
    val FEED_PAPER_COMMAND: RawPrintable = RawPrintable.Builder(
        byteArrayOf(0x1B, 0x64, 0x04) // ESC d 4
    ).build()

    /**
     * Holds the same bytes as FEED_PAPER_COMMAND.
     */
    val FINISH_PRINT_COMMAND: RawPrintable = RawPrintable.Builder(byteArrayOf(0x1B, 0x64, 0x04)).build() // ESC d 4

    /**
     * GBK 编码指令（部分热敏打印机需要此指令以正确打印中文）。
     * ESC/POS has no standard command that selects GBK, so this stays empty.
     */
    private val GBK_MODE_COMMAND: RawPrintable = RawPrintable.Builder(
        byteArrayOf()
    ).build()

    /** 进入中文打印模式：发送 FS & 指令 */
    private val CHINESE_MODE_COMMAND: RawPrintable = RawPrintable.Builder(
        byteArrayOf(0x1C, 0x26) // FS &
    ).build()

    // ═══════════════════════════════════════════════════════════════
    // 初始化
    // ═══════════════════════════════════════════════════════════════

    /** 释放打印锁 */
    fun resetPrintState() {
        // Clears only this object's flag and leaves Printooth's connection as it is, unlike
        // resetPrinterInstance.
        isPrinting = false
    }

    /** 强制重置 Printooth 内部状态（解决连接缓存问题） */
    fun resetPrinterInstance() {
        // The flag is cleared first, so it is released even if the reflection below fails.
        isPrinting = false
        try {
            // 通过反射清空 Printooth 内部单例的 printing 字段
            val printoothClass = Printooth::class.java
            // Reads a private static field of Printooth. getDeclaredField throws
            // NoSuchFieldException if the library has no such field, and the outer catch only logs
            // it.
            val printingField = printoothClass.getDeclaredField("printing")
            printingField.isAccessible = true
            val printingInstance = printingField.get(null)
            if (printingInstance != null) {
                // 调用 disconnect 方法
                try {
                    // 尝试断开蓝牙连接
                    val instanceClass = printingInstance::class.java
                    val bluetoothField = instanceClass.getDeclaredField("bluetooth")
                    bluetoothField.isAccessible = true
                    val bluetoothInstance = bluetoothField.get(printingInstance)
                    if (bluetoothInstance != null) {
                        // getMethod finds only a public no-argument disconnect. Any failure here
                        // is logged, and the singleton field is still cleared below.
                        val disconnectMethod = bluetoothInstance::class.java.getMethod("disconnect")
                        disconnectMethod.invoke(bluetoothInstance)
                    }
                } catch (e: Exception) {
                    MCLog.e("Printooth", "" + e.message)
                }
                // 清空单例引用，下次 Printooth.printer() 会重新创建
                printingField.set(null, null)
            }
        } catch (e: Exception) {
            MCLog.e("Printooth", "" + e.message)
        }
    }

    fun init(context: Context) {
        Printooth.init(context)
    }

    fun hasPairedPrinter(): Boolean = Printooth.hasPairedPrinter()

    fun removeCurrentPrinter() {
        Printooth.removeCurrentPrinter()
    }

    // ═══════════════════════════════════════════════════════════════
    // 核心打印方法（等待打印回调完成）
    // ═══════════════════════════════════════════════════════════════

    /**
     * 执行打印并等待完成。
     *
     * 注意：Printooth 每次 print() 调用都会触发多个回调事件：
     *   connectingWithPrinter → printingOrderSentSuccessfully → disconnected
     * 因此必须用 isResumed 标志避免重复 resume，否则协程会崩溃。
     */
    suspend fun print(printables: ArrayList<Printable>): Result<Unit> = suspendCancellableCoroutine { continuation ->
        // 防重复：一个协程只能被 resume 一次
        var isResumed = false
        // Once the order is sent, the disconnect that follows ends a good print; the delayed success gives the result.
        var isSent = false

        // Every success and failure path after the lock is taken goes through here. The first
        // event decides the result, isPrinting is released once, and a cancelled continuation is
        // not resumed.
        fun resumeOnce(result: Result<Unit>) {
            if (!isResumed) {
                isResumed = true
                isPrinting = false
                if (continuation.isActive) {
                    continuation.resume(result)
                }
            }
        }

        // 前置检查
        if (!hasPairedPrinter()) {
            // Resumes directly rather than through resumeOnce because the lock has not been taken
            // yet.
            continuation.resume(Result.failure(IllegalStateException("未找到已配对的打印机，请先配对")))
            return@suspendCancellableCoroutine
        }

        if (isPrinting) {
            // Leaves isPrinting set, because the flag belongs to the job already running, which
            // releases it when it finishes.
            continuation.resume(Result.failure(IllegalStateException("上一份打印任务尚未完成，请稍后重试")))
            return@suspendCancellableCoroutine
        }

        isPrinting = true
        // The success result is posted on the main looper, so it arrives PRINT_SETTLE_DELAY_MS
        // after the order is sent.
        val handler = Handler(Looper.getMainLooper())

        // 协程取消时也释放锁
        continuation.invokeOnCancellation {
            // Setting isResumed turns any later Printooth callback, and the pending delayed
            // success, into a no-op.
            isResumed = true
            isPrinting = false
        }

        // The callback is installed before print() is called, and it captures this call's
        // isResumed and isSent.
        Printooth.printer().setPrintingCallback(object : PrintingCallback {
            override fun connectingWithPrinter() {
                MCLog.d("Printooth", "正在连接打印机...")
            }

            override fun printingOrderSentSuccessfully() {
                MCLog.d("Printooth", "打印指令发送成功")
                // Set before the delay, so a disconnect during the 1500 ms wait does not turn the
                // job into a failure.
                isSent = true
                handler.postDelayed({
                    resumeOnce(Result.success(Unit))
                }, PRINT_SETTLE_DELAY_MS)
            }

            override fun connectionFailed(error: String) {
                MCLog.e("Printooth", "" + error)
                resumeOnce(Result.failure(Exception("" + error)))
            }

            override fun onError(error: String) {
                MCLog.e("Printooth", "" + error)
                resumeOnce(Result.failure(Exception("" + error)))
            }

            override fun onMessage(message: String) {
                MCLog.d("Printooth", "" + message)
            }

            override fun disconnected() {
                MCLog.d("Printooth", "打印机已断开连接")
                // If the link drops before the order is sent, for example while connecting, the
                // job fails. A drop after sending leaves the delayed success in place.
                if (!isSent) resumeOnce(Result.failure(Exception("打印机已断开连接")))
            }
        })

        // 执行打印
        try {
            // An exception thrown while starting the job becomes a failed Result, which also
            // releases the lock.
            Printooth.printer().print(printables)
        } catch (e: Exception) {
            MCLog.e("Printooth", "执行打印异常: ${e.message}")
            resumeOnce(Result.failure(e))
        }
    }

    // ═══════════════════════════════════════════════════════════════
    // 指令构建方法
    // ═══════════════════════════════════════════════════════════════

    /**
     * 构建 GBK 编码模式指令列表
     * 仅当默认模式打印中文乱码时使用
     */
    fun enableGBKMode(): ArrayList<Printable> {
        // ESC @ comes first because it resets the printer; FS & sent after it is therefore not
        // undone by that reset.
        return arrayListOf(INIT_PRINTER_COMMAND, GBK_MODE_COMMAND, CHINESE_MODE_COMMAND)
    }

    /** 将字符串按打印编码转为字节数组（供 RawPrintable 使用） */
    private fun toGBKBytes(text: String): ByteArray {
        return try {
            // Charset.forName throws if GBK is unsupported on the device; the catch then logs the
            // error and encodes as UTF-8.
            text.toByteArray(Charset.forName(PRINT_ENCODING))
        } catch (e: Exception) {
            MCLog.e("Printooth", "" + e.message)
            // 编码不可用时退回 UTF-8
            text.toByteArray(Charsets.UTF_8)
        }
    }

    /**
     * 构建 GBK 编码文本 RawPrintable
     * ESC/POS 指令：ESC a n（对齐）、ESC E n（加粗）
     */
    fun buildGBKText(
        text: String,
        alignment: Byte = DefaultPrinter.ALIGNMENT_LEFT,
        emphasized: Boolean = false
    ): Printable {
        val bytes = toGBKBytes(text)
        val cmds = ArrayList<Byte>()
        // ESC a n — text alignment
        cmds.add(0x1B)
        cmds.add(0x61)
        // The alignment value is used unchanged as the n byte, so callers pass DefaultPrinter
        // alignment constants.
        cmds.add(alignment)
        // ESC E 1 — bold on
        if (emphasized) {
            cmds.add(0x1B)
            cmds.add(0x45)
            cmds.add(1)
        }
        // Text bytes follow the command bytes and one LF ends the line.
        cmds.addAll(bytes.toList())
        cmds.add(0x0A) // LF
        return RawPrintable.Builder(cmds.toByteArray()).build()
    }

    /**
     * 构建标题
     */
    fun buildTitle(text: String): Printable {
        val cmds = ArrayList<Byte>()
        cmds.addAll(byteArrayOf(0x1B, 0x61, 0x01).toList()) // ESC a 1 — centred
        cmds.addAll(byteArrayOf(0x1D, 0x21, 0x11).toList()) // GS ! 0x11 — double width and height
        cmds.addAll(byteArrayOf(0x1B, 0x45, 0x01).toList()) // ESC E 1 — bold on
        // 文字内容
        cmds.addAll(toGBKBytes(text).toList())
        cmds.addAll(byteArrayOf(0x0A).toList()) // LF
        // Size and bold are reset after the line feed, so text printed after the title returns to
        // normal style.
        cmds.addAll(byteArrayOf(0x1D, 0x21, 0x00).toList()) // GS ! 0 — normal size
        cmds.addAll(byteArrayOf(0x1B, 0x45, 0x00).toList()) // ESC E 0 — bold off
        return RawPrintable.Builder(cmds.toByteArray()).build()
    }

    /**
     * 构建副标题
     */
    fun buildSubTitle(text: String): Printable {
        val cmds = ArrayList<Byte>()
        cmds.addAll(byteArrayOf(0x1B, 0x61, 0x00).toList()) // ESC a 0 — left
        cmds.addAll(byteArrayOf(0x1B, 0x45, 0x01).toList()) // ESC E 1 — bold on
        // 文字内容
        cmds.addAll(toGBKBytes(text).toList())
        cmds.addAll(byteArrayOf(0x0A).toList()) // LF
        // Bold is turned off after the line so the next printable starts unemphasised.
        cmds.addAll(byteArrayOf(0x1B, 0x45, 0x00).toList()) // ESC E 0 — bold off
        return RawPrintable.Builder(cmds.toByteArray()).build()
    }

    /**
     * 构建键值行（左右对齐：key 左对齐，value 右对齐）
     * 支持中文宽度计算（中文字符占2个 ASCII 宽度）
     */
    fun buildKeyValue(key: String, value: String): Printable {
        // Example: key 温度 counts 4 and value 5.2℃ counts 5, because ℃ is above 0xFF. The gap is 32
        // - 4 - 5 = 23, giving a 32-column line. When key and value together exceed 31 columns,
        // the gap stays at 1.
        val keyWidth = getByteLength(key)
        val valWidth = getByteLength(value)
        val gap = maxOf(1, LINE_WIDTH - keyWidth - valWidth)
        val line = key + " ".repeat(gap) + value
        return buildGBKText(line, DefaultPrinter.ALIGNMENT_LEFT)
    }

    /**
     * 构建三列行（时间 | 测量值 | 状态），固定列宽对齐
     * 时间 12 字节，测量值 10 字节，状态 剩余
     */
    fun buildThreeColumns(col1: String, col2: String, col3: String): Printable {
        val w1 = 12
        val w2 = 10
        val c1Len = getByteLength(col1)
        val c2Len = getByteLength(col2)
        getByteLength(col3)
        // 列间填充，至少 1 个
        val p1 = " ".repeat(maxOf(1, w1 - c1Len))
        val p2 = " ".repeat(maxOf(1, w2 - c2Len))

        val line = col1 + p1 + col2 + p2 + col3
        return buildGBKText(line, DefaultPrinter.ALIGNMENT_LEFT)
    }

    /** 构建分隔线 */
    fun buildDivider(): Printable {
        // 32 dashes span the full LINE_WIDTH.
        val line = "-".repeat(LINE_WIDTH)
        return buildGBKText(line, DefaultPrinter.ALIGNMENT_CENTER)
    }

    /** 构建普通文字行（可指定对齐） */
    fun buildText(text: String, alignment: Byte = DefaultPrinter.ALIGNMENT_LEFT): Printable {
        return buildGBKText(text, alignment)
    }

    /** 计算字符串的打印宽度（中文字符算2个ASCII宽度） */
    private fun getByteLength(str: String): Int {
        var len = 0
        for (c in str) {
            // Any code above 0xFF counts as 2, so CJK characters and symbols such as ℃ count
            // double while Latin-1 letters such as é count 1. A surrogate pair is two chars and
            // counts 4.
            len += if (c.code > 0xFF) 2 else 1
        }
        return len
    }

    // ═══════════════════════════════════════════════════════════════
    // 换行方法
    // ═══════════════════════════════════════════════════════════════

    /** 构建空行 */
    fun buildEmptyLine(lines: Int = 1): Printable {
        val builder = ArrayList<Byte>()
        // A lines value of 0 or less yields an empty byte array.
        for (i in 0 until lines) {
            builder.addAll(byteArrayOf(0x0A).toList()) // LF
        }
        return RawPrintable.Builder(builder.toByteArray()).build()
    }

    // ═══════════════════════════════════════════════════════════════
    // 图片打印方法
    // ═══════════════════════════════════════════════════════════════

    /**
     * 打印位图图片
     *
     * 自动缩放图片宽度至打印机支持范围（默认384像素），
     * 并转换为黑白二值图以提升热敏打印效果。
     *
     * @param bitmap 要打印的位图
     * @param maxWidth 最大打印宽度（像素），默认384
     */
    fun buildImage(bitmap: Bitmap, maxWidth: Int = 384): Printable {
        // Scaling comes first, so thresholding runs over the smaller pixel count.
        val scaledBitmap = scaleBitmapToWidth(bitmap, maxWidth)
        val monochromeBitmap = convertToMonochrome(scaledBitmap)
        // convertToMonochrome returns a new bitmap, so the intermediate scaled copy can be
        // recycled. When no scaling happened the identity check skips this, and the caller's
        // bitmap is left alive.
        if (scaledBitmap != bitmap && !scaledBitmap.isRecycled) {
            scaledBitmap.recycle()
        }
        return ImagePrintable.Builder(monochromeBitmap)
            .setAlignment(DefaultPrinter.ALIGNMENT_CENTER)
            .setNewLinesAfter(1)
            .build()
    }

    /** 打印位图图片（左对齐） */
    fun buildImageLeft(bitmap: Bitmap, width: Int = 200): Printable {
        // Same pipeline as buildImage, but with a default width of 200 and left alignment.
        val scaledBitmap = scaleBitmapToWidth(bitmap, width)
        val monochromeBitmap = convertToMonochrome(scaledBitmap)
        if (scaledBitmap != bitmap && !scaledBitmap.isRecycled) {
            scaledBitmap.recycle()
        }
        return ImagePrintable.Builder(monochromeBitmap)
            .setAlignment(DefaultPrinter.ALIGNMENT_LEFT)
            .setNewLinesAfter(1)
            .build()
    }

    /**
     * 两阶段打印：先打印报告全部内容，再逐张打印图表图片。
     *
     * @param reportPrintables 报告文字、数据行等（不含图表）
     * @param chartImages 图表图片，每张单独发送一次打印
     * @return 成功返回 Unit，失败返回错误信息
     */
    suspend fun printReportWithCharts(
        reportPrintables: ArrayList<Printable>,
        chartImages: List<Printable>
    ): Result<Unit> {
        // Checks pairing before the first job, so nothing is printed when no printer is paired.
        if (!hasPairedPrinter()) {
            return Result.failure(IllegalStateException("未找到已配对的打印机，请先配对"))
        }

        // 阶段1：打印报告全部内容
        val reportResult = print(reportPrintables)
        // A failed report returns at once, and no charts are sent.
        if (reportResult.isFailure) return reportResult

        // Waits even when chartImages is empty, so the report job's own settle delay plus this one
        // add up to about 3 s.
        delay(PRINT_SETTLE_DELAY_MS)

        // 逐张打印图表图片
        chartImages.forEachIndexed { index, chartPrintable ->
            val printables = arrayListOf(chartPrintable)
            // 最后一张图打印完后走纸，送出撕纸位置
            if (index == chartImages.lastIndex) {
                // The paper feed travels in the last chart's job; with an empty chartImages, no
                // feed is sent.
                printables.add(FEED_PAPER_COMMAND)
            }

            val chartResult = print(printables)
            // Stops at the first failing chart; the earlier charts have already printed.
            if (chartResult.isFailure) return chartResult

            // No delay after the last chart, since print() already waits after sending.
            if (index < chartImages.lastIndex) {
                delay(PRINT_SETTLE_DELAY_MS)
            }
        }

        return Result.success(Unit)
    }

    /** 按目标宽度等比缩放位图 */
    private fun scaleBitmapToWidth(bitmap: Bitmap, targetWidth: Int): Bitmap {
        // Never upscales: a 300 px wide image with a 384 target is returned unchanged, as the same
        // instance.
        if (bitmap.width <= targetWidth) return bitmap
        val ratio = targetWidth.toFloat() / bitmap.width
        // Example: 768 x 500 scaled to 384 gives ratio 0.5 and height 250; toInt truncates any
        // fractional height.
        val targetHeight = (bitmap.height * ratio).toInt()
        return Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true)
    }

    /** 将位图转换为黑白二值图（提升热敏打印效果） */
    private fun convertToMonochrome(bitmap: Bitmap): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        // A new ARGB_8888 bitmap holds the result, so the source bitmap is not modified.
        val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        for (i in pixels.indices) {
            val pixel = pixels[i]
            val r = (pixel shr 16) and 0xFF
            val g = (pixel shr 8) and 0xFF
            val b = pixel and 0xFF
            val alpha = (pixel shr 24) and 0xFF
            // 透明背景 → 白色
            if (alpha < 128) {
                pixels[i] = Color.WHITE
            } else {
                // Luma weights: grey 180,180,180 gives 180 and prints black, grey 210 prints
                // white, and pure red gives 76 and prints black. The 200 threshold turns most
                // colours that are not light into black.
                val gray = (0.299 * r + 0.587 * g + 0.114 * b).toInt()
                pixels[i] = if (gray < 200) Color.BLACK else Color.WHITE
            }
        }
        result.setPixels(pixels, 0, width, 0, 0, width, height)
        return result
    }
}

package com.briberen.coldchain.utils

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Patterns
import androidx.activity.result.IntentSenderRequest
import com.briberen.coldchain.R
import java.util.Locale

object MCUtils {

    private const val FAST_CLICK_MS = 500L
    private var lastClickTime = -FAST_CLICK_MS

    /**
     * MC tag ids are 12 hex digits starting with FE9, standing alone in the text (a bare id, a
     * colon-separated MAC, or part of a URL).
     */
    private val mcIdRegex = Regex("(?<![0-9A-F])FE9[0-9A-F]{9}(?![0-9A-F])")

    /** Blue-whale (U606) codes end with the tag's 12-hex MAC. */
    private val ljIdRegex = Regex("[0-9A-F]{12}$")

    /**
     * True when the last accepted click was less than 500 ms ago. Rejected clicks don't restart
     * the interval.
     */
    fun isFastDoubleClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime < FAST_CLICK_MS) return true
        lastClickTime = now
        return false
    }

    fun delayTimeRun(ms: Long, action: () -> Unit) {
        Handler(Looper.getMainLooper()).postDelayed(action, ms)
    }

    fun currentTimeSecond(): Long = System.currentTimeMillis() / 1000

    fun getGatewayDeviceName(): String = Build.MODEL

    fun isEmailValid(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()

    /**
     * Days, hours and minutes, each number followed by its unit from resources and zero parts
     * left out: 1563 gives 1 day, 2 hours and 3 minutes, 60 gives 1 hour, 0 gives 0 minutes.
     */
    fun minutesToTime(context: Context, minutes: Long): String {
        val parts = listOf(
            minutes / (24 * 60) to R.string.day,
            minutes % (24 * 60) / 60 to R.string.hour,
            minutes % 60 to R.string.minute
        )
        return joinParts(context, parts)
    }

    fun minutesToTime(context: Context, minutes: Int): String = minutesToTime(context, minutes.toLong())

    /** Like minutesToTime, but hours are not folded into days: 1500 gives 25 hours. */
    fun minutesToHM(context: Context, minutes: Long): String {
        return joinParts(context, listOf(minutes / 60 to R.string.hour, minutes % 60 to R.string.minute))
    }

    private fun joinParts(context: Context, parts: List<Pair<Long, Int>>): String {
        val shown = parts.filter { it.first != 0L }.ifEmpty { listOf(parts.last()) }
        return shown.joinToString(" ") { "${it.first}${context.getString(it.second)}" }
    }

    /** The 12-hex MC tag id in the text, uppercase, or null when there is none. */
    fun getMcId(text: String): String? {
        return mcIdRegex.find(text.uppercase(Locale.ROOT).replace(":", ""))?.value
    }

    fun isBlueWhale(code: String): Boolean = code.uppercase(Locale.ROOT).contains("U606")

    /** The MAC of a blue-whale code (as its broadcasts report it), or null for other codes. */
    fun getLJId(code: String): String? {
        if (!isBlueWhale(code)) return null
        return ljIdRegex.find(code.trim().uppercase(Locale.ROOT))?.value
    }

    /**
     * Scan options for sunmiScanRequest. The app's own scanner needs none, so the bundle starts
     * empty.
     */
    fun sunmiScan(): Bundle = Bundle()

    /**
     * A scan request for a launcher of IntentSenderRequest: it opens QRScanActivity (named, so
     * this file doesn't pull in the camera libraries), which answers with the text under
     * MCConst.SCAN_QR_RESULT.
     */
    fun sunmiScanRequest(context: Context, options: Bundle): IntentSenderRequest {
        val intent = Intent().setClassName(context, "com.briberen.coldchain.activity.QRScanActivity")
            .putExtras(options)
        val pendingIntent = PendingIntent.getActivity(
            context, MCConst.SCAN_REQUEST_ID, intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        return IntentSenderRequest.Builder(pendingIntent).build()
    }

    fun sunmiScanResult(data: Intent?): String? = data?.getStringExtra(MCConst.SCAN_QR_RESULT)
}

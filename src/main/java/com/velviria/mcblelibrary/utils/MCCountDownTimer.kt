/*
 * Wraps an Android CountDownTimer behind settable onTick and onFinish callbacks; start cancels any
 * earlier timer and builds a fresh one, and isRunning is set by start and cleared by finish or
 * reset.
 */
package com.velviria.mcblelibrary.utils

import android.os.CountDownTimer

class MCCountDownTimer(private val totalMillis: Long, private val intervalMillis: Long) {

    private var countDownTimer: CountDownTimer? = null
    var isRunning = false

    var onTick: ((millisUntilFinished: Long) -> Unit)? = null
    var onFinish: (() -> Unit)? = null

    fun start() {
        // Cancel first so a restart never leaves two timers firing.
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(totalMillis, intervalMillis) {
            override fun onTick(millisUntilFinished: Long) {
                onTick?.invoke(millisUntilFinished)
            }

            override fun onFinish() {
                onFinish?.invoke()
                isRunning = false
            }
        }
        countDownTimer?.start()
        isRunning = true
    }

    fun reset() {
        countDownTimer?.cancel()
        isRunning = false
    }
}

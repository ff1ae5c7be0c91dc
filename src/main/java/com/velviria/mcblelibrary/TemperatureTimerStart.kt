/*
 * Starts MCManager.temperatureReadingTimer when invoked and holds no state of its own.
 */
package com.velviria.mcblelibrary

/**
 * 实时测温超时计时器开始。
 */
internal object TemperatureTimerStart : () -> Unit {
    override fun invoke() {
        MCManager.temperatureReadingTimer.start()
    }
}

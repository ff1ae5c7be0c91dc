/*
 * Resets MCManager.temperatureReadingTimer. TemperatureReadCallback schedules it after successful
 * reads.
 */
package com.velviria.mcblelibrary

/**
 * 实时测温成功后重置超时计时器（100ms 延迟后调用）。
 */
internal object TemperatureTimerResetOnSuccess : () -> Unit {
    override fun invoke() {
        MCManager.temperatureReadingTimer.reset()
    }
}

/*
 * Resets MCManager.temperatureReadingTimer. TemperatureReadCallback schedules it after failed
 * reads.
 */
package com.velviria.mcblelibrary

/**
 * 实时测温失败后重置超时计时器（100ms 延迟后调用）。
 */
internal object TemperatureTimerResetOnFailure : () -> Unit {
    override fun invoke() {
        MCManager.temperatureReadingTimer.reset()
    }
}

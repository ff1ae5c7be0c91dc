/*
 * Resets then restarts the shared temperatureReadingTimer as a schedulable no-argument function.
 */
package com.velviria.mcblelibrary

import com.velviria.mcblelibrary.MCManager.temperatureReadingTimer

object MCManagerReadingTimerRestart : () -> Unit {

    override fun invoke() {
        temperatureReadingTimer.reset()
        temperatureReadingTimer.start()
    }
}

/*
 * Listener that receives an MCFF01Model on success, or a bare failure signal.
 */
package com.velviria.mcblelibrary.callback

import com.velviria.mcblelibrary.MCFF01Model

interface MCReadNotifyCallback {
    fun onFinished(model: MCFF01Model)
    fun onFail()
}

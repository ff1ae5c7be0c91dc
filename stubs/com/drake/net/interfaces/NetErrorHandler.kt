// Stands in for the Drake Net library's error handler interface (com.drake.net.interfaces), written from the app's calls.
package com.drake.net.interfaces

interface NetErrorHandler {
    /** Receives the failures of scopeDialog/scopeNetLife blocks that no catch handled. */
    fun onError(e: Throwable)
}

// Stands in for Printooth's printing classes (com.mazenrashed.printooth.utilities): a simulated Bluetooth printer that
// takes the printables at once, reports through the callback and disconnects after each print.
package com.mazenrashed.printooth.utilities

import com.mazenrashed.printooth.Printooth
import com.mazenrashed.printooth.data.printable.Printable

interface PrintingCallback {
    fun connectingWithPrinter()
    fun printingOrderSentSuccessfully()
    fun connectionFailed(error: String)
    fun onError(error: String)
    fun onMessage(message: String)
    fun disconnected()
}

class Bluetooth {
    internal var connected = false

    fun disconnect() {
        connected = false
    }
}

class Printing {
    private val bluetooth = Bluetooth()
    private var callback: PrintingCallback? = null

    fun setPrintingCallback(callback: PrintingCallback) {
        this.callback = callback
    }

    fun print(printables: ArrayList<Printable>) {
        if (!Printooth.hasPairedPrinter()) {
            callback?.connectionFailed("No paired printer")
            return
        }
        if (!bluetooth.connected) {
            callback?.connectingWithPrinter()
            bluetooth.connected = true
        }
        Printooth.printed += printables
        callback?.printingOrderSentSuccessfully()
        bluetooth.disconnect()
        callback?.disconnected()
    }
}

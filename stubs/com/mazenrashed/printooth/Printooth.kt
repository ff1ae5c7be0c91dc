// Stands in for Printooth (com.mazenrashed.printooth), the Bluetooth thermal printer library: the printer is a device,
// so this one pairs a simulated printer and keeps everything sent to it in `printed`.
package com.mazenrashed.printooth

import android.content.Context
import android.content.SharedPreferences
import com.mazenrashed.printooth.data.printable.Printable
import com.mazenrashed.printooth.utilities.Printing

object Printooth {
    private var prefs: SharedPreferences? = null
    // The app reaches this through reflection to drop the printer instance
    private var printing: Printing? = null

    /** Everything printed, in order. */
    val printed = mutableListOf<Printable>()

    fun init(context: Context) {
        prefs = context.getSharedPreferences("printooth", Context.MODE_PRIVATE)
    }

    fun hasPairedPrinter() = prefs!!.getString("printer", null) != null

    fun removeCurrentPrinter() {
        prefs!!.edit().remove("printer").apply()
    }

    internal fun setPrinter(name: String) {
        prefs!!.edit().putString("printer", name).apply()
    }

    fun printer() = printing ?: Printing().also { printing = it }
}

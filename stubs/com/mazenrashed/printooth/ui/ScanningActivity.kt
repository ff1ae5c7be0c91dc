// Stands in for Printooth's printer picker (com.mazenrashed.printooth.ui.ScanningActivity): there is no Bluetooth
// printer to find, so it pairs the simulated one and returns RESULT_OK.
package com.mazenrashed.printooth.ui

import android.app.Activity
import android.os.Bundle
import com.mazenrashed.printooth.Printooth

class ScanningActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Printooth.setPrinter("Simulated printer")
        setResult(RESULT_OK)
        finish()
    }
}

// Stands in for WheelPicker's picked listeners: a small replacement written from the app's calls.
package com.github.gzuliyujiang.wheelpicker.contract

fun interface OnDatimePickedListener {
    fun onDatimePicked(year: Int, month: Int, day: Int, hour: Int, minute: Int, second: Int)
}

fun interface OnDatePickedListener {
    fun onDatePicked(year: Int, month: Int, day: Int)
}

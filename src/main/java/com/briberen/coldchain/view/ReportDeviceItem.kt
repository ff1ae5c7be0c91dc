/*
 * Writes device settings into labelled text views. Each value is set into its own string resource
 * template, and the humidity unit is always the fixed text "%RH".
 */
package com.briberen.coldchain.view

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.briberen.coldchain.R

/**
 * Looks up every view directly in viewGroup, so that group must hold all nine ids named below.
 */
class ReportDeviceItem(private val context: Context, private val viewGroup: ViewGroup) {
    /**
     * All values arrive already formatted as strings. Each one is inserted into a resource
     * template and then shown, and none of them is checked or converted here.
     */
    fun init(
        mac: String, firmware: String, interval: String, delay: String, deviceMode: String,
        battery: String, start: String, unit: String
    ) {
        val tx_mac = viewGroup.findViewById<TextView>(R.id.tv_mac)
        val tx_interval = viewGroup.findViewById<TextView>(R.id.tv_interval)
        val tx_delay = viewGroup.findViewById<TextView>(R.id.tv_delay)
        val tx_version = viewGroup.findViewById<TextView>(R.id.tv_version)
        val tx_deviceMode = viewGroup.findViewById<TextView>(R.id.tv_device_mode)
        val tx_barVolt = viewGroup.findViewById<TextView>(R.id.tv_battery)
        val tx_startType = viewGroup.findViewById<TextView>(R.id.tv_start)
        val tx_relativeUnit = viewGroup.findViewById<TextView>(R.id.tv_unit)
        // The humidity unit view is filled even though no humidity argument is passed in.
        val tx_relativeUnitHum = viewGroup.findViewById<TextView>(R.id.tv_unit_hum)


        val txt_mac = context.getString(R.string.report_item_mac, mac)
        tx_mac.text = txt_mac

        val txt_delay = context.getString(R.string.report_item_delay, delay)
        tx_delay.text = txt_delay

        val txt_version = context.getString(R.string.report_item_version, firmware)
        tx_version.text = txt_version

        val txt_interval = context.getString(R.string.report_item_interval, interval)
        tx_interval.text = txt_interval

        val txt_mode = context.getString(R.string.report_item_mode, deviceMode)
        tx_deviceMode.text = txt_mode

        val txt_battery = context.getString(R.string.report_item_battery, battery)
        tx_barVolt.text = txt_battery

        val txt_start = context.getString(R.string.report_item_start, start)
        tx_startType.text = txt_start

        val txt_unit = context.getString(R.string.report_item_temp, unit)
        tx_relativeUnit.text = txt_unit

        // The unit is fixed text and does not depend on the unit argument, which only feeds the
        // temperature line.
        val txt_unit_hum = context.getString(R.string.report_item_humidity, "%RH")
        tx_relativeUnitHum.text = txt_unit_hum
    }

}

/*
 * Shows the order details of a report. Blank optional fields hide their row instead of showing an
 * empty label.
 */
package com.briberen.coldchain.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.briberen.coldchain.R

class ReportOrderItem(private val context: Context, private val viewGroup: ViewGroup) {

    /**
     * The order number and goods name are always shown, even when empty, while secondNum and
     * trayNum are optional.
     */
    fun init(number: String, secondNum: String, goods: String, trayNum: String) {
        val txt_number = viewGroup.findViewById<TextView>(R.id.number)
        val txt_round = viewGroup.findViewById<TextView>(R.id.sec_number)
        val txt_name = viewGroup.findViewById<TextView>(R.id.goods_name)
        val txt_trayNum = viewGroup.findViewById<TextView>(R.id.tray_number)
        val noString = context.getString(R.string.report_item_order, number)
        txt_number.text = noString
        // An empty secondNum hides the row with GONE, so it takes no space. The non-empty branch
        // only sets text and does not change visibility.
        if (secondNum.isNotEmpty()) {
            val roundString = context.getString(R.string.report_item_second_no, secondNum)
            txt_round.text = roundString
        } else {
            txt_round.visibility = View.GONE
        }
        val nameString = context.getString(R.string.report_item_goods, goods)
        txt_name.text = nameString
        // Same rule as the second number: an empty trayNum removes its row from the layout.
        if (trayNum.isNotEmpty()) {
            val string = context.getString(R.string.report_item_trayNum, trayNum)
            txt_trayNum.text = string
        } else {
            txt_trayNum.visibility = View.GONE
        }
    }
}

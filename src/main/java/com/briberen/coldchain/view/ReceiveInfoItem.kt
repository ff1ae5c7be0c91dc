/*
 * Builds the rows of a label and value list inside viewGroup. Each method inflates a new copy of
 * layout_receive_info_item, fills tv_title with a fixed string resource and tv_content with the
 * given value, and then appends the row. Inflating and filling run on the calling thread, while
 * addView is posted through runMain so the view tree is changed on the main thread. Rows are never
 * reused, so calling a method twice adds two rows.
 */
package com.briberen.coldchain.view

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.drake.net.utils.runMain
import com.briberen.coldchain.R

class ReceiveInfoItem(private val context: Context, private val viewGroup: ViewGroup) {

    fun initMac(mac: String) {
        // With attachToRoot set to false, the row gets viewGroup's layout params but is attached
        // only later, by addView.
        val item =
            LayoutInflater.from(context).inflate(R.layout.layout_receive_info_item, viewGroup, false)

        val tvTitle = item.findViewById<TextView>(R.id.tv_title)
        val tvContent = item.findViewById<TextView>(R.id.tv_content)
        val tvInfo = item.findViewById<TextView>(R.id.tv_info)
        tvTitle.setText((R.string.mmc_tag_id))
        tvContent.text = mac
        // Only this row tags tv_info, using mac as the tag, and starts it at the scanning text;
        // the other rows leave tv_info empty and untagged.
        tvInfo.tag = mac
        tvInfo.setText((R.string.mmc_ble_scanning))

        runMain {
            viewGroup.addView(item)
        }
    }

    fun initOrder(order: String) {
        val item =
            LayoutInflater.from(context).inflate(R.layout.layout_receive_info_item, viewGroup, false)

        val tvTitle = item.findViewById<TextView>(R.id.tv_title)
        val tvContent = item.findViewById<TextView>(R.id.tv_content)
        val tvInfo = item.findViewById<TextView>(R.id.tv_info)
        tvTitle.setText((R.string.order_no))
        tvContent.text = order
        tvInfo.text = ""

        runMain {
            viewGroup.addView(item)
        }
    }

    fun initSec(secondNum: String) {
        val item =
            LayoutInflater.from(context).inflate(R.layout.layout_receive_info_item, viewGroup, false)

        val tvTitle = item.findViewById<TextView>(R.id.tv_title)
        val tvContent = item.findViewById<TextView>(R.id.tv_content)
        val tvInfo = item.findViewById<TextView>(R.id.tv_info)

        tvTitle.setText((R.string.second_no))
        tvContent.text = secondNum
        tvInfo.text = ""

        runMain {
            viewGroup.addView(item)
        }
    }


    fun initTray(trayNum: String) {
        val item =
            LayoutInflater.from(context).inflate(R.layout.layout_receive_info_item, viewGroup, false)

        val tvTitle = item.findViewById<TextView>(R.id.tv_title)
        val tvContent = item.findViewById<TextView>(R.id.tv_content)
        val tvInfo = item.findViewById<TextView>(R.id.tv_info)
        tvTitle.setText((R.string.tray_number))
        tvContent.text = trayNum
        tvInfo.text = ""

        runMain {
            viewGroup.addView(item)
        }
    }


}

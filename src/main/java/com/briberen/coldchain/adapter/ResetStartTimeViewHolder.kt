/*
 * Caches the views of one list row: a checkbox inside its container, a time label, and four
 * sub-rows that each reuse the same title, content and info ids. All lookups run once at
 * construction, so binding code only sets text and visibility, and goEditing switches the row in
 * and out of selection mode.
 */
package com.briberen.coldchain.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.briberen.coldchain.R

class ResetStartTimeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val checkBox: CheckBox = view.findViewById<CheckBox>(R.id.ck_box)
    val ll_ck: View = view.findViewById<View>(R.id.ll_checkbox)
    val tv_time: TextView = view.findViewById<TextView>(R.id.tv_time)
    
    val mac_item: View = view.findViewById<View>(R.id.mac_item)
    /**
     * Searched inside mac_item, not the whole row, because the four sub-rows share the tv_title,
     * tv_content and tv_info ids, and a lookup on view would find only the first match.
     */
    val mac_title: TextView = mac_item.findViewById<TextView>(R.id.tv_title)
    val mac_content: TextView = mac_item.findViewById<TextView>(R.id.tv_content)
    val mac_info: TextView = mac_item.findViewById<TextView>(R.id.tv_info)

    val goods_item: View = view.findViewById<View>(R.id.goods_item)
    val goods_title: TextView = goods_item.findViewById<TextView>(R.id.tv_title)
    val goods_content: TextView = goods_item.findViewById<TextView>(R.id.tv_content)
    val goods_info: TextView = goods_item.findViewById<TextView>(R.id.tv_info)

    val num_item: View = view.findViewById<View>(R.id.num_item)
    val num_title: TextView = num_item.findViewById<TextView>(R.id.tv_title)
    val num_content: TextView = num_item.findViewById<TextView>(R.id.tv_content)
    val num_info: TextView = num_item.findViewById<TextView>(R.id.tv_info)

    val sec_item: View = view.findViewById<View>(R.id.sec_no_item)
    val sec_title: TextView = sec_item.findViewById<TextView>(R.id.tv_title)
    val sec_content: TextView = sec_item.findViewById<TextView>(R.id.tv_content)
    val sec_info: TextView = sec_item.findViewById<TextView>(R.id.tv_info)

    fun goEditing(isEditing: Boolean) {
        // The checkbox container is GONE outside editing, so it takes no space in the row.
        this.ll_ck.visibility = if(isEditing) View.VISIBLE else View.GONE
        // The check is cleared on every toggle, so a row never carries an old selection into or
        // out of editing mode.
        checkBox.isChecked = false
    }
}

/*
 * Caches the views of one sender card: a time label plus four sub-rows that share one inner layout
 * of title, content and info text fields. LocalSenderAdapter binds into these references, so the
 * lookups run once per inflated card and not once per bind.
 */
package com.briberen.coldchain.adapter

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.briberen.coldchain.R

class LocalSenderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val tv_time = view.findViewById<TextView>(R.id.tv_time)


    val mac_item = view.findViewById<View>(R.id.mac_item)
    /**
     * The lookup is scoped to mac_item because the same tv_title, tv_content and tv_info ids
     * appear in all four sub-rows; searching from the card root would resolve all of them to the
     * first sub-row.
     */
    val mac_title = mac_item.findViewById<TextView>(R.id.tv_title)
    val mac_content = mac_item.findViewById<TextView>(R.id.tv_content)
    val mac_info = mac_item.findViewById<TextView>(R.id.tv_info)

    val goods_item = view.findViewById<View>(R.id.goods_item)
    val goods_title = goods_item.findViewById<TextView>(R.id.tv_title)
    val goods_content = goods_item.findViewById<TextView>(R.id.tv_content)
    val goods_info = goods_item.findViewById<TextView>(R.id.tv_info)


    val num_item = view.findViewById<View>(R.id.num_item)
    val num_title = num_item.findViewById<TextView>(R.id.tv_title)
    val num_content = num_item.findViewById<TextView>(R.id.tv_content)
    val num_info = num_item.findViewById<TextView>(R.id.tv_info)


    val sec_item = view.findViewById<View>(R.id.sec_no_item)
    val sec_title = sec_item.findViewById<TextView>(R.id.tv_title)
    val sec_content = sec_item.findViewById<TextView>(R.id.tv_content)
    val sec_info = sec_item.findViewById<TextView>(R.id.tv_info)
}

/*
 * Lists stored DBReceiveOrder records in a RecyclerView. Each row shows the receive time with
 * upload status, the tag MAC and average temperature, the goods type, the order number and an
 * optional second number, colored red or green by the alarm flag. Taps and long presses report the
 * item with an action code to onItemClick. refreshData replaces the backing list in place and
 * redraws all rows.
 */
package com.briberen.coldchain.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.briberen.coldchain.R
import com.briberen.coldchain.database.DBReceiveOrder
import com.briberen.coldchain.model.MCAppConfig
import com.briberen.coldchain.utils.MCDate

class LocalReceiveAdapter(val items: ArrayList<DBReceiveOrder>, private val onItemClick: (item: DBReceiveOrder, action: Int) -> Unit) : RecyclerView.Adapter<LocalReceiveViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocalReceiveViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_local_receive, parent, false)
        return LocalReceiveViewHolder(view)
    }

    override fun onBindViewHolder(holder: LocalReceiveViewHolder, position: Int) {
        val item: DBReceiveOrder = items.get(position)
        // 0: 点击, 1: 长按
        holder.itemView.setOnClickListener {
            onItemClick(item, 0)
        }
        // Returning true consumes the long press, so the click listener does not also fire for the
        // same gesture.
        holder.itemView.setOnLongClickListener {
            onItemClick(item, 1)
            true
        }
        // Only an isUpload of 0 reads as not uploaded; any other value shows the success label.
        val uploadInfo = if (item.isUpload == 0) holder.itemView.context.getString(R.string.temp_upload_not) else holder.itemView.context.getString(R.string.temp_upload_success)
        holder.tv_time.text = " ${holder.itemView.context.getString(R.string.receive_time)}${" %s".format("${MCDate.secondToLocal(item.endTime)} $uploadInfo")}"

        // Both branches set the background and the text color, so a recycled row never keeps the
        // previous item's alarm colors.
        if (item.isAlarm) {
            holder.tv_time.setBackgroundResource(R.drawable.bg_round_red)
            holder.mac_info.setTextColor(holder.mac_info.resources.getColor(R.color.red_mmc))
        } else {
            holder.tv_time.setBackgroundResource(R.drawable.bg_round_green)
            holder.mac_info.setTextColor(holder.mac_info.resources.getColor(R.color.green_mmc))
        }

        //温度
        holder.mac_title.setText(R.string.mmc_tag_id)
        holder.mac_content.text = item.mac
        // One decimal plus the configured unit: an average of 4.26 becomes "4.3" followed by
        // tempUnit.
        holder.mac_info.text = "%.1f%s".format(item.average, MCAppConfig.tempUnit)

        //货物类型
        holder.goods_title.setText(R.string.goods_type)
        holder.goods_content.text = item.goodsName
        holder.goods_info.text = ""

        //第一位运单
        holder.num_title.setText(R.string.order_no)
        holder.num_content.text = item.orderNum
        holder.num_info.text = ""

        // An empty second number hides that row and blanks its texts, so a recycled holder does
        // not show the previous item's value.
        if (item.secNum.isNotEmpty()) {
            holder.sec_item.visibility = View.VISIBLE
            holder.sec_title.setText(R.string.second_no)
            holder.sec_content.text = item.secNum
            holder.sec_info.text = ""
        } else {
            holder.sec_item.visibility = View.GONE
            holder.sec_title.setText("")
            holder.sec_content.text = ""
            holder.sec_info.text = ""
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun refreshData(newData: List<DBReceiveOrder>) {
        items.clear()
        items.addAll(newData)
        notifyDataSetChanged()
    }
}

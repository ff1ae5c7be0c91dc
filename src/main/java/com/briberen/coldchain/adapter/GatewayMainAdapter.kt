/*
 * Shows gateway tag readings in a RecyclerView. Each row shows MAC, tray, temperature range, time
 * and signal, and its background and temperature text are chosen from the rssi value and the alarm
 * flag. Tapping a row calls action with its item. The adapter changes the passed list in place
 * through updateList, clearList and sortItemList, so the caller's list changes along with it.
 */
package com.briberen.coldchain.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.dylanc.longan.TAG
import com.briberen.coldchain.R
import com.briberen.coldchain.model.GatewayItemModel
import com.briberen.coldchain.utils.MCDate
import com.briberen.coldchain.utils.MCLog
import android.view.View

class GatewayMainAdapter(val list: ArrayList<GatewayItemModel>, val action: (GatewayItemModel) -> Unit): RecyclerView.Adapter<GatewayMainAdapter.GatewayMainViewHolder>() {

    inner class GatewayMainViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val tvMac: TextView = view.findViewById(R.id.tv_mac)
        val tvTime: TextView = view.findViewById(R.id.tv_time)
        val tvTray: TextView = view.findViewById(R.id.tv_tray)
        val tvTemp: TextView = view.findViewById(R.id.tv_temperature)
        val tvRange: TextView = view.findViewById(R.id.tv_range)
        val content: ViewGroup = view.findViewById(R.id.gateway_main_content)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): GatewayMainAdapter.GatewayMainViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_gateway_tag, parent, false)
        return GatewayMainViewHolder(view)
    }

    override fun onBindViewHolder(holder: GatewayMainViewHolder, position: Int) {
        val item: GatewayItemModel = list.get(position)
        // Formatted once with the pattern MM/dd HH:mm, for example 03/15 14:05, and used as the
        // time prefix in every branch below.
        val time = MCDate.secondToLocal(item.time, "MM/dd HH:mm")
        holder.tvMac.text = item.mac
        holder.tvTray.text = item.tray
        // With minTemp 2.0 and maxTemp 8.0 the inner text is "2.0 ~ 8.0 ℃", which is then inserted
        // into the gateway_temp_range string.
        holder.tvRange.text = holder.itemView.context.getString(R.string.gateway_temp_range, "%.1f ~ %.1f %s".format(item.minTemp, item.maxTemp, "℃"))
        // Every branch sets the background, time and temperature text, so a recycled holder never
        // keeps the previous row's look. Rssi 9998 shows the offline text and 9999 shows "--";
        // both use the gray background and show no signal info.
        when(item.rssi) {
            9999 -> {
                holder.content.background = AppCompatResources.getDrawable(holder.itemView.context, R.drawable.bg_gateway_item_gray)
                holder.tvTime.text = "$time N/A"
                holder.tvTemp.text = "--"
            }

            9998 -> {
                holder.content.background = AppCompatResources.getDrawable(holder.itemView.context, R.drawable.bg_gateway_item_gray)
                holder.tvTime.text = "$time N/A"
                holder.tvTemp.text = holder.itemView.context.getString(R.string.gateway_offline)
            }

            else -> {
                val infoRssi = holder.itemView.context.getString(R.string.rssi, item.rssi, item.battery)
                holder.tvTime.text = "$time \n$infoRssi"
                holder.tvTemp.text = "%.1f".format(item.temperature)
                if (item.isAlarm) {
                    holder.content.background = AppCompatResources.getDrawable(holder.itemView.context, R.drawable.bg_gateway_item_red)
                } else {
                    holder.content.background = AppCompatResources.getDrawable(holder.itemView.context, R.drawable.bg_gateway_item_blue)
                }
            }
        }

        holder.content.setOnClickListener {
            action(item)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Replaces the contents without notifying the RecyclerView, so the rows change on screen only
     * after a later notify call, such as the one in sortItemList.
     */
    fun updateList(newList: List<GatewayItemModel>){
        list.clear()
        list.addAll(newList)
    }

    fun clearList() {
        // Notifies before clearing, because the removed count is read from the current size.
        notifyItemRangeRemoved(0, list.size)
        list.clear()
    }

    fun sortItemList() {
        MCLog.e(TAG, "排序前: $list")
        // In descending order true sorts before false, so rows whose rssi is not 9998 come first,
        // then alarm rows first within each group. For example, [offline, normal, alarm] becomes
        // [alarm, normal, offline]. The sort is stable, so ties keep their order.
        list.sortWith(compareByDescending<GatewayItemModel> { (it.rssi != 9998) }
            .thenByDescending { it.isAlarm })
        MCLog.e(TAG, "排序后: $list")
        notifyDataSetChanged()
    }
}

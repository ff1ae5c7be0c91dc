/*
 * Shows stored sender records in a RecyclerView, one card per record with the send time, the tag
 * id with its temperature, the goods type, the order number and an optional second number. The
 * adapter keeps a mutable list, and refreshData refills it in place. Taps go to a single callback,
 * whose second argument is 0 for a short click and 1 for a long click.
 */
package com.briberen.coldchain.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.briberen.coldchain.R
import com.briberen.coldchain.database.DBSenderModel
import com.briberen.coldchain.model.MCAppConfig
import com.briberen.coldchain.utils.MCDate

class LocalSenderAdapter(
    val items: ArrayList<DBSenderModel>,
    private val onItemClick: (DBSenderModel, Int) -> Unit
) :
    RecyclerView.Adapter<LocalSenderViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocalSenderViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_local_sender, parent, false)
        return LocalSenderViewHolder(view)
    }

    /**
     * Every field is written on each bind, including the blank info texts and the second-number
     * row, so a recycled holder carries nothing over from the record it showed before.
     */
    override fun onBindViewHolder(holder: LocalSenderViewHolder, position: Int) {
        val model = items[position]
        val context = holder.itemView.context
        holder.itemView.setOnClickListener {
            onItemClick(model, 0)
        }
        // Returning true marks the long press as consumed, so the ordinary click listener does not
        // also fire and send a 0.
        holder.itemView.setOnLongClickListener {
            onItemClick(model, 1)
            true
        }
        holder.tv_time.text = " ${context.getString(R.string.send_time)} ${
            String.format(
                " %s",
                MCDate.secondToLocal(model.time)
            )
        }"

        holder.tv_time.setBackgroundResource(R.drawable.bg_round_green)
        holder.mac_info.setTextColor(holder.mac_info.resources.getColor(R.color.green_mmc))
        holder.mac_title.setText(R.string.mmc_tag_id)
        holder.mac_content.text = model.mac
        // One decimal place, then the configured unit; for example, a temperature of 4.26 shows as
        // 4.3 followed by MCAppConfig.tempUnit, with the separator taken from the default locale.
        holder.mac_info.text =
            String.format("%.1f%s", model.temperature, MCAppConfig.tempUnit)
        holder.goods_title.setText(R.string.goods_type)
        holder.goods_content.text = model.goodsType
        holder.goods_info.text = ""
        holder.num_title.setText(R.string.order_no)
        holder.num_content.text = model.number
        holder.num_info.text = ""


        // GONE, not INVISIBLE, so a record without a second number takes no space in the card.
        if (model.secondNumber.isNotEmpty()) {
            holder.sec_item.visibility = View.VISIBLE
            holder.sec_title.setText(R.string.second_no)
            holder.sec_content.text = model.secondNumber
            holder.sec_info.text = ""
        } else {
            holder.sec_item.visibility = View.GONE
            holder.sec_title.text = ""
            holder.sec_content.text = ""
            holder.sec_info.text = ""
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Replaces the contents of the same list object, so any code holding `items` sees the new
     * data; notifyDataSetChanged redraws every row because no diff is computed.
     */
    fun refreshData(newItems: List<DBSenderModel>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }
}

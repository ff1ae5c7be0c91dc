/*
 * Lists broadcast data from nearby tags, one row per MCBroadcastModel with its mac, a time with
 * signal and battery line, the temperature text and the battery text. The constructor keeps a
 * reference to the caller's ArrayList, so changes made to that list appear only after a notify
 * call redraws the rows.
 */
package com.briberen.coldchain.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.briberen.coldchain.R
import com.briberen.coldchain.utils.MCDate
import com.velviria.mcblelibrary.data.MCBroadcastModel

class NearbyTagAdapter(
    private val models: ArrayList<MCBroadcastModel>
) : RecyclerView.Adapter<NearbyTagAdapter.NearbyTagViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NearbyTagViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_nearby_tag, parent, false)
        return NearbyTagViewHolder(view)
    }

    override fun onBindViewHolder(holder: NearbyTagViewHolder, position: Int) {
        holder.tvMac.text = models[position].mac
        // The rssi string resource is formatted with the rssi and with the battery passed through
        // toInt; a fractional value such as 87.9 would be passed as 87.
        val s = holder.itemView.context.getString(R.string.rssi, models[position].rssi, models[position].battery.toInt())
        // The clock time of the bind is used, not a time from the model, so the shown time moves
        // forward whenever the row is rebound.
        val date = MCDate.timeToLocal(System.currentTimeMillis(), "MM/dd HH:mm")
        holder.tvTime.text = "$date $s"
        holder.tvTemp.text = models[position].temperatureString
        holder.tvBattery.text =
            holder.itemView.context.getString(R.string.report_item_battery, models[position].batteryString)
    }

    fun setColor(color: Int) {
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return models.size
    }


    inner class NearbyTagViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvMac: TextView = view.findViewById(R.id.tv_mac)
        val tvTime: TextView = view.findViewById(R.id.tv_time)
        val tvTemp: TextView = view.findViewById(R.id.tv_temperature)
        val tvBattery: TextView = view.findViewById(R.id.tv_battery)
        val content: ViewGroup = view.findViewById(R.id.gateway_main_content)
    }
}

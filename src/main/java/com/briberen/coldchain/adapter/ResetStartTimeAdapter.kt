/*
 * Lists waybill items and lets the user check several of them while edit mode is on. Checked rows
 * are kept as adapter positions in selectedPositions; the click handlers fill it, and each bind
 * reads it back to restore the check box. setEditMode empties it and redraws every row. Each click
 * reports an edit flag and the row position to the callback.
 */
package com.briberen.coldchain.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.briberen.coldchain.R
import com.briberen.coldchain.model.WaybillModelItem
import com.briberen.coldchain.utils.MCDate

class ResetStartTimeAdapter(
    private val items: ArrayList<WaybillModelItem>,
    private val onItemClick: (Boolean,Int) -> Unit
) : RecyclerView.Adapter<ResetStartTimeViewHolder>() {
    private var isEditMode = false
    /**
     * Holds the adapter positions of checked rows, not the items themselves; only setEditMode
     * empties it.
     */
    private val selectedPositions = ArrayList<Int>()

    fun setEditMode(isEdit: Boolean) {
        this.isEditMode = isEdit
        selectedPositions.clear()
        notifyDataSetChanged()
    }

    fun refreshData(newItems: List<WaybillModelItem>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResetStartTimeViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_reset_start_time, parent, false)
        return ResetStartTimeViewHolder(view)
    }

    override fun onBindViewHolder(holder: ResetStartTimeViewHolder, position: Int) {
        val item = items[position]
        // The current mode goes to the holder on every bind, so a recycled holder always matches
        // the adapter's mode.
        holder.goEditing(isEditMode)


        // Syncs the selection with the check box state, then reports the click
        val function: (Boolean,Int) -> Unit = { editStatus,index ->
            if(holder.checkBox.isChecked) {
                selectedPositions.add(position)
            } else {
                selectedPositions.remove(position)
            }
            onItemClick(editStatus,index)
        }


        // A tap on the check box has already toggled isChecked when this runs, so the lambda
        // records the new state; the edit flag sent is always true here.
        holder.checkBox.setOnClickListener {
            function(true,position)
        }
        // In edit mode the row tap flips the check box by hand first, so the lambda sees the
        // toggled state, as it would after a direct box tap; outside edit mode the box is left
        // alone and the callback receives false.
        holder.itemView.setOnClickListener {
            if(isEditMode) {
                holder.checkBox.isChecked = !holder.checkBox.isChecked
            }
            function(isEditMode,position)
        }

        // Setting isChecked in code does not fire an OnClickListener, so restoring the state here
        // adds nothing to selectedPositions.
        holder.checkBox.isChecked = selectedPositions.contains(position)
        holder.tv_time.text = " ${holder.itemView.context.getString(R.string.send_time)}${
            String.format(
                " %s",
                MCDate.isoToLocal(item.startTime)
            )
        }"

        holder.mac_title.setText(R.string.mmc_tag_id)
        holder.mac_content.text = item.mac
        holder.mac_info.text = ""
        holder.goods_title.setText(R.string.goods_type)
        holder.goods_content.text = item.goodtype
        holder.goods_info.text = ""
        holder.num_title.setText(R.string.order_no)
        holder.num_content.text = item.number
        holder.num_info.text = ""


        // An empty second number hides the whole sub-row with GONE and blanks its texts; otherwise
        // the row is shown with its own title and value.
        if (item.secondnumber.isNotEmpty()) {
            holder.sec_item.visibility = View.VISIBLE
            holder.sec_title.setText(R.string.second_no)
            holder.sec_content.text = item.secondnumber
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
}

/*
 * Shows packages in a RecyclerView, one card per PackageModel, with its goods name and the device
 * MACs, order numbers and customer codes it holds. The adapter passes each row's 1-based position
 * to the holder's bind, which builds all texts and sets the click callback. SenderResultAdapter
 * reuses the same holder. addItem and removeItem change the shared items list and report only the
 * affected row.
 */
package com.briberen.coldchain.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.briberen.coldchain.R
import com.briberen.coldchain.databinding.ItemSenderPackageBinding
import com.briberen.coldchain.model.PackageModel

class SenderPackageItemAdapter(
    var items: MutableList<PackageModel>,
    private val onItemClick: (PackageModel) -> Unit
) : RecyclerView.Adapter<SenderPackageItemAdapter.SenderPackageItemHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SenderPackageItemHolder {
        val binding = ItemSenderPackageBinding.inflate(
            LayoutInflater.from(parent.context), parent, false)
        return SenderPackageItemHolder(binding)
    }
    
    override fun onBindViewHolder(holder: SenderPackageItemHolder, position: Int) {
        val model = items[position]
        // The position is passed as position + 1, so the first card gets the number 1 in the
        // item_package_name format.
        holder.bind(model, position + 1, onItemClick)
    }
    
    override fun getItemCount(): Int = items.size
    
    class SenderPackageItemHolder(private val binding: ItemSenderPackageBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: PackageModel, pos: Int, onItemClick: (PackageModel) -> Unit) {
            val context = itemView.context
            val name = context.getString(R.string.item_package_name, pos)
            // The tray number is added after the numbered name only when it is non-empty.
            if (item.trayNumber.isNotEmpty()) {
                binding.tvNo.text = name + item.trayNumber
            } else {
                binding.tvNo.text = name
            }
            
            // If there is no goodsType, the field shows an empty text.
            binding.tvNoValue.text = item.goodsType?.goodsName ?: ""
            
            // 设备编号列表
            binding.tvTagCountValue.text = context.getString(R.string.item_count, item.tagList.size)
            // Each line is indented by two spaces and numbered from 1. For example, two tags give
            // "  1: mac" and "  2: mac" on separate lines.
            val tagSb = item.tagList.withIndex().joinToString("\n") {
                "  ${it.index + 1}: ${it.value.mac}"
            }
            binding.tvTagList.text = tagSb
            
            // 订单列表
            binding.tvOrderContValue.text = context.getString(R.string.item_count, item.orderList.size)
            val orderSb = item.orderList.withIndex().joinToString("\n") {
                "  ${it.index + 1}: ${it.value.number}"
            }
            binding.tvOrderList.text = orderSb
            
            // 客户码列表
            var codeCount = 0
            var codeSb = ""
            // codeCount adds up every order's customerList size and counts a null list as 0. A
            // newline goes in only between non-empty blocks. For example, orders with 2, no, and 1
            // customers give a count of 3 and three lines with no blank line.
            for (od in item.orderList) {
                codeCount += od.customerList?.size ?: 0
                if (!od.customerList.isNullOrEmpty()) {
                    if (codeSb.isNotEmpty()) codeSb += "\n"
                    codeSb += od.customerList?.joinToString("\n") { " " + it.number }
                }
            }
            binding.tvCustomerContValue.text = context.getString(R.string.item_count, codeCount)
            binding.tvCustomerList.text = codeSb
            // The list is hidden when no order has customer codes.
            binding.tvCustomerList.visibility = if (codeSb.isNotEmpty()) View.VISIBLE else View.GONE
            
            // 点击
            itemView.setOnClickListener { onItemClick.invoke(item) }
        }
    }
    
    fun addItem(item: PackageModel) {
        items.add(item)
        // This is called after the add, so items.size - 1 is the index of the new last row.
        notifyItemInserted(items.size - 1)
    }
    
    fun removeItem(item: PackageModel) {
        // indexOf uses equals and finds the first match. If the item is not in the list, nothing
        // changes and no notify is sent.
        val index = items.indexOf(item)
        if (index >= 0) {
            items.removeAt(index)
            notifyItemRemoved(index)
        }
    }
}

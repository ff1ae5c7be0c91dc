/*
 * Shows the result of a send in one list, with failed orders first and packaged items after them.
 * Positions below issueItems.size read from issueItems and use the issue layout. Later positions
 * are shifted down by that size into items and reuse SenderPackageItemHolder, so package numbering
 * starts again at 1. Both lists are read on every bind, so changes to either need a matching
 * notify call.
 */
package com.briberen.coldchain.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.briberen.coldchain.R
import com.briberen.coldchain.databinding.ItemSenderIssueBinding
import com.briberen.coldchain.databinding.ItemSenderPackageBinding
import com.briberen.coldchain.model.OrderIssueModel
import com.briberen.coldchain.model.PackageModel

class SenderResultAdapter(
    var items: MutableList<PackageModel>,
    var issueItems: MutableList<OrderIssueModel>,
    private val onItemClick: (PackageModel) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    
    override fun getItemViewType(position: Int): Int {
        // With 2 issues and 3 packages, positions 0–1 are TYPE_ISSUE and positions 2–4 are
        // TYPE_SUCCESS.
        return if (position < issueItems.size) TYPE_ISSUE else TYPE_SUCCESS
    }
    
    override fun getItemCount(): Int = items.size + issueItems.size
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_ISSUE) {
            val binding = ItemSenderIssueBinding.inflate(
                LayoutInflater.from(parent.context), parent, false)
            SenderIssueItemHolder(binding)
        } else {
            val binding = ItemSenderPackageBinding.inflate(
                LayoutInflater.from(parent.context), parent, false)
            SenderPackageItemAdapter.SenderPackageItemHolder(binding)
        }
    }
    
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The branch is chosen by holder class, which matches the view type created in
        // onCreateViewHolder.
        if (holder is SenderPackageItemAdapter.SenderPackageItemHolder) {
            // With 2 issues, position 3 maps to items[1] and is labelled 2.
            val model = items[position - issueItems.size]
            holder.bind(model, position + 1 - issueItems.size, onItemClick)
        } else if (holder is SenderIssueItemHolder) {
            val model = issueItems[position]
            holder.bind(model, position + 1)
        }
    }
    
    class SenderIssueItemHolder(private val binding: ItemSenderIssueBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: OrderIssueModel, pos: Int) {
            val context = itemView.context
            // The label is the item_issue_order text followed directly by the 1-based index.
            val name = String.format("%s%d", context.getString(R.string.item_issue_order), pos)
            binding.tvNo.text = name
            // The tag-count and order-count fields of the issue layout hold the MAC and the order
            // number here.
            binding.tvTagCountValue.text = item.mac
            binding.tvOrderContValue.text = item.number
        }
    }
    
    companion object {
        const val TYPE_ISSUE = 2
        const val TYPE_SUCCESS = 1
    }
}

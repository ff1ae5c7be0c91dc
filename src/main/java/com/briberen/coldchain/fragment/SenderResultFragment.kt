/*
 * Shows the outcome of a shipment screen. Two lists are read from the fragment arguments: packages
 * under SENDER_RESULT and order issues under SENDER_RESULT_ISSUE. Both go to SenderResultAdapter
 * for a vertical list, and the header switches to a failure look when any issue is present.
 * Tapping a package opens a dialog listing its tag MACs and order numbers. The binding set in
 * onCreateContentView must exist before initViews and initListeners, which both read it.
 */
package com.briberen.coldchain.fragment

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.briberen.coldchain.R
import com.briberen.coldchain.adapter.SenderResultAdapter
import com.briberen.coldchain.databinding.FragmentSenderResultBinding
import com.briberen.coldchain.model.OrderIssueModel
import com.briberen.coldchain.model.PackageModel
import com.briberen.coldchain.utils.MCDate
import com.xuexiang.xpage.annotation.Page
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog

@Page(name = "发货结果页")
class SenderResultFragment: BaseFragment() {

    private val aTAG = "SenderResultFragment"

    private lateinit var binding: FragmentSenderResultBinding
    private lateinit var recyclerView: RecyclerView

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): View {
        binding = FragmentSenderResultBinding.inflate(inflater, container, attachToRoot)
        return binding.root
    }

    override fun initViews() {
        // The header shows the current device time when the views are built, not a time taken from
        // the result data.
        binding.topView.tvTime.text = MCDate.timeToLocal(
            System.currentTimeMillis(),
            "yyyy-MM-dd HH:mm"
        )
        recyclerView = binding.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(context)
        // On API 33 and up the class-typed overload is used, and older versions fall back to the
        // generic one. Missing arguments or a missing key give an empty list, so the adapter never
        // receives null.
        val senderResultList = arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelableArrayList("SENDER_RESULT", PackageModel::class.java)
            } else {
                it.getParcelableArrayList<PackageModel>("SENDER_RESULT")
            }
        } ?: ArrayList()
        val senderResultIssueList = arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelableArrayList("SENDER_RESULT_ISSUE", OrderIssueModel::class.java)
            } else {
                it.getParcelableArrayList<OrderIssueModel>("SENDER_RESULT_ISSUE")
            }
        } ?: ArrayList()
        recyclerView.adapter = SenderResultAdapter(senderResultList, senderResultIssueList) { packageModel ->
            itemClickAction(packageModel)
        }
        // The header changes only when issues exist; otherwise the layout's default success header
        // stays as it is.
        if (senderResultIssueList.isEmpty().not()) {
            binding.topView.tvTitle.text = getString(R.string.sender_issue)
            binding.topView.tvTitle.setTextColor(resources.getColor(R.color.red_mmc))
            binding.topView.tvInfo.setText(R.string.sender_result_issue)
            binding.topView.ivOk.setImageResource(R.mipmap.icon_failed)
        }

    }

    override fun initListeners() {
        binding.tbNav.setLeftClickListener(backAction)
        binding.btnSend.setOnClickListener {
            popToBack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    private fun itemClickAction(packageModel: PackageModel) {
        // For tags with macs A and B this builds the label, then A, then B, each on its own line.
        // An empty tagList leaves only the label and a trailing newline.
        val macInfo = getString(R.string.mmc_tag) + "\n" + packageModel.tagList.joinToString(
            "\n"
        ) {
            it.mac
        }
        val orderNo = getString(R.string.order_no) + "\n" + packageModel.orderList.joinToString("\n") {
            it.number
        }
        // cancelable(false) stops a back press or an outside tap from dismissing the dialog, so
        // the user closes it with the positive button.
        MaterialDialog.Builder(requireContext())
            .title(R.string.package_info)
            .content(macInfo + "\n" + orderNo)
            .positiveText(R.string.ok)
            .cancelable(false)
            .show()
    }
}

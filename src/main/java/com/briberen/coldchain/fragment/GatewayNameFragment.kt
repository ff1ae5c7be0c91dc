/*
 * Lets the user give the gateway a display name, kept in SPUtil under the key "gatewayName". On
 * start the page shows the saved name, or the name from MCUtils.getGatewayDeviceName() when
 * nothing non-empty is saved. The OK button stores the typed name and then returns to the previous
 * page.
 */
package com.briberen.coldchain.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.briberen.coldchain.R
import com.briberen.coldchain.databinding.FragmentGatewayNameBinding
import com.briberen.coldchain.utils.MCUtils
import com.briberen.coldchain.utils.SPUtil
import com.xuexiang.xpage.annotation.Page

@Page(name = "网关备注页")
class GatewayNameFragment : BaseFragment() {

    private val spUtil by lazy { SPUtil(requireContext()) }
    private lateinit var binding: FragmentGatewayNameBinding
    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean,
    ): View {
        binding = FragmentGatewayNameBinding.inflate(inflater, container, attachToRoot)
        return binding.root
    }

    override fun initViews() {
        val gatewayName = spUtil.getString("gatewayName", "")
        if (gatewayName.isNotEmpty()) {
            binding.tvName.text = getString(R.string.gateway_current_name, gatewayName)
        } else {
            val defaultName = MCUtils.getGatewayDeviceName()
            binding.tvName.text = getString(R.string.gateway_current_name, defaultName)
        }
    }

    override fun initListeners() {
        binding.tbNav.setLeftClickListener(backAction)
        binding.btnOk.setOnClickListener {
            // The field text may be null, so it is replaced by an empty string before checking.
            val name = binding.etGatewayName.text ?: ""
            // Blank input such as "   " is not saved, so the earlier name stays, yet the page
            // still closes.
            if (name.isNotBlank()) {
                spUtil.putString("gatewayName", name.toString())
            }
            popToBack()
        }
    }
}

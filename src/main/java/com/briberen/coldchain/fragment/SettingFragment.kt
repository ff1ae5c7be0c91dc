/*
 * Fills a settings screen from the user held in MCAppConfig, saved preferences and the installed
 * package version, then wires each row to open another page or change a setting. The binding is
 * assigned in onCreateContentView, so initViews and initListeners must run after it or the
 * lateinit access throws. Every row in the binding has the same parts (title, content, optional
 * bottom line, clickable item). The temperature-check switch is stored in shared preferences under
 * one key: initViews reads it and the switch listener writes it.
 */
package com.briberen.coldchain.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dylanc.longan.application
import com.briberen.coldchain.R
import com.briberen.coldchain.database.User
import com.briberen.coldchain.databinding.FragmentSettingBinding
import com.briberen.coldchain.model.MCAppConfig
import com.briberen.coldchain.utils.LanguageUtil
import com.briberen.coldchain.utils.MCUtils
import com.briberen.coldchain.utils.PageUtil
import com.briberen.coldchain.utils.SPUtil
import com.xuexiang.xpage.annotation.Page
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog

@Page(name = "设置页")
class SettingFragment : BaseFragment() {
    private lateinit var binding: FragmentSettingBinding

    private val TAG = "SettingFragment"
    /**
     * Read once when the fragment is constructed, so a later change to MCAppConfig.user shows only
     * on a new instance; when it is null the account and mode rows show empty text.
     */
    private val user: User? = MCAppConfig.user
    /**
     * Lazy because requireContext throws before the fragment is attached; the first use happens in
     * initViews, after attach.
     */
    private val spUtil by lazy {
        SPUtil(requireContext())
    }

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): View {
        // Kept in a field because initViews, initListeners and the dialog code all reach the rows
        // through it.
        binding = FragmentSettingBinding.inflate(inflater, container, attachToRoot)
        return binding.root
    }

    override fun initViews() {
        binding.account.tvTitle.setText(R.string.account)
        binding.about.tvTitle.setText(R.string.about)
        binding.mode.tvTitle.setText(R.string.current_mode)
        binding.qr.tvTitle.setText(R.string.print_qr)
        binding.language.tvTitle.setText(R.string.language_name)
        binding.account.tvContent.setText(user?.username ?: "")
        // The stored mode is converted to Int and mapped to a label; for example useMode 2 gives
        // mode_sender_blue. A null user, or any other value such as the gateway mode 5, leaves the
        // row blank.
        val mode = when (user?.useMode?.toInt()) {
            // 发送
            0 -> {
                getString(R.string.mode_sender)
            }
            // 接收
            1 -> {
                getString(R.string.mode_receiver)
            }
            // 蓝牙发送
            2 -> {
                getString(R.string.mode_sender_blue)
            }
            // 蓝牙扫描
            3 -> {
                getString(R.string.mode_receiver_blue)
            }
            // 蓝鲸实时数据
            4 -> {
                getString(R.string.mode_blue_whale_real_time_data)
            }

            else -> {
                ""
            }
        }
        binding.mode.tvContent.setText(mode)

        binding.qr.tvContent.setText(R.string.print_qr)
        // Cleared first so the row stays empty if no context is available for the saved-language
        // lookup below.
        binding.language.tvContent.setText("")

        // 从缓存中恢复开关状态
        val checkSwitch = spUtil.getBoolean("tempCheckSwitch", false)
        // Defaults to false when nothing was saved. The change listener is attached only in
        // initListeners, so restoring the state here does not write the value back.
        binding.checkSwitch.mySwitch.setChecked(checkSwitch)
        binding.checkSwitch.tvTitle.setText(R.string.temp_check_switch_title)


        // Reads the version of this app's own package from the package manager for the about row.
        val versionName: String = application.packageManager.getPackageInfo(application.packageName, 0).versionName
        binding.about.tvContent.setText("ver: $versionName")
        binding.about.bottomLine.visibility = View.GONE

        // 设置就近区域
        binding.nearby.tvTitle.setText(R.string.nearby_tag)
        binding.nearby.tvContent.setText("")

        binding.localSender.tvTitle.setText(R.string.local_sender)
        binding.localSender.tvContent.setText(R.string.local_sender_tip)
        binding.localReceive.tvTitle.setText(R.string.local_receive)
        binding.localReceive.tvContent.setText(R.string.local_receive_tip)
        binding.remoteStart.tvTitle.setText(R.string.remote_start)
        binding.remoteStart.tvContent.setText(R.string.remote_start_tip)
        binding.remoteStart.bottomLine.visibility = View.GONE

        binding.gatewayName.tvTitle.setText(R.string.gateway_name)
        binding.gatewayName.tvContent.setText(R.string.gateway_name_tip)
        binding.gatewayName.bottomLine.visibility = View.GONE


        // 初始化语言显示
        context?.let {
            val savedLanguage = LanguageUtil.getSavedLanguage(it)
            // "zh" and "en" get their own labels; any other saved value falls back to the
            // system-language label.
            when (savedLanguage) {
                "zh" -> {
                    binding.language.tvContent.setText(R.string.language_cn)
                }

                "en" -> {
                    binding.language.tvContent.setText(R.string.language_en)
                }

                else -> {
                    binding.language.tvContent.setText(R.string.language_system)
                }
            }
        }
    }

    override fun initListeners() {
        binding.tbNav.setLeftClickListener {
            // Each navigation handler returns early on a fast repeated tap, so one burst of taps
            // cannot push the same page twice.
            if (MCUtils.isFastDoubleClick()) {
                return@setLeftClickListener
            }
            // Leaves this page through the base class rather than opening another page.
            popToBack()
        }

        binding.account.settingItem.setOnClickListener {
            // No fast-click guard here, unlike the other rows; the tap only shows a confirmation
            // dialog.
            logoutAction()
        }
        binding.mode.settingItem.setOnClickListener {
            if (MCUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            // Added to the back stack so pressing back from the mode selector returns to this
            // settings page.
            PageUtil.open(this, ModeSelectorFragment::class.java, addToBackStack = true)
        }
        binding.localSender.settingItem.setOnClickListener {
            if (MCUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            PageUtil.open(this, LocalSendFragment::class.java, addToBackStack = true)
        }

        binding.localReceive.settingItem.setOnClickListener {
            if (MCUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            PageUtil.open(this, LocalReceiveFragment::class.java, addToBackStack = true)
        }

        binding.language.settingItem.setOnClickListener {
            if (MCUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            PageUtil.open(this, LanguageFragment::class.java, addToBackStack = true)
        }
        binding.about.settingItem.setOnClickListener {
            if (MCUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            PageUtil.open(this, AboutFragment::class.java, addToBackStack = true)
        }

        binding.qr.settingItem.setOnClickListener {
            if (MCUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            PageUtil.open(this, PrintQrFragment::class.java, addToBackStack = true)
        }
        binding.remoteStart.settingItem.setOnClickListener {
            if (MCUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            PageUtil.open(this, ResetStartTimeFragment::class.java, addToBackStack = true)
        }

        binding.nearby.settingItem.setOnClickListener {
            if (MCUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            PageUtil.open(this, NearbyTagFragment::class.java, addToBackStack = true)
        }

        // The row shows only in gateway mode (5).
        binding.gatewayName.root.visibility = if (user?.useMode == 5L) View.VISIBLE else View.GONE
        // The listener is attached even when the row is hidden; a GONE row cannot receive taps, so
        // it only fires in mode 5.
        binding.gatewayName.settingItem.setOnClickListener {
            if (MCUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            PageUtil.open(this, GatewayNameFragment::class.java, addToBackStack = true)
        }


        // Every toggle is saved at once, so initViews restores the latest state the next time the
        // page opens.
        binding.checkSwitch.mySwitch.setOnCheckedChangeListener { _, isChecked ->
            spUtil.putBoolean("tempCheckSwitch", isChecked)
        }

    }

    /**
     * Asks for confirmation, showing the user's company and account on two lines. logout runs only
     * from the positive button; cancel, back or a tap outside (cancelable is true) just dismiss
     * the dialog.
     */
    private fun logoutAction() {
        MaterialDialog.Builder(requireContext())
            .title(R.string.logout)
            .content(getString(R.string.company) + ":" + user?.company + " \n" + getString(R.string.account) + ":" + user?.username)
            .positiveText(R.string.ok)
            .positiveColor(resources.getColor(R.color.colorAccent))
            .negativeText(R.string.cancel)
            .onPositive { _, _ ->
                logout()
            }
            .cancelable(true)
            .show()
    }

}

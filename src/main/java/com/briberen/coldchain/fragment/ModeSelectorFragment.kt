/*
 * Lets the user pick a working mode, stores it and opens the screen for that mode. initViews reads
 * the current user's saved mode and right from MCAppConfig, checks the matching radio button and
 * hides the options the right excludes. The radio listener keeps selectMode in step with the
 * checked button. The next button writes selectMode to the database and to the in-memory user on
 * the IO dispatcher, then opens the mode's page on the main thread and closes MainActivity. The
 * coroutine scope lives until onDestroy cancels it.
 */
package com.briberen.coldchain.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import com.dylanc.longan.activityresult.registerForRequestMultiplePermissionsResult
import com.dylanc.longan.finishActivity
import com.dylanc.longan.launchAppSettings
import com.briberen.coldchain.R
import com.briberen.coldchain.activity.MainActivity
import com.briberen.coldchain.database.DBUtil
import com.briberen.coldchain.databinding.FragmentModeSelectorBinding
import com.briberen.coldchain.model.MCAppConfig
import com.briberen.coldchain.utils.MCLog
import com.briberen.coldchain.utils.MCUtils
import com.briberen.coldchain.utils.PageUtil
import com.briberen.coldchain.utils.PermissionTools
import com.xuexiang.xpage.annotation.Page
import com.xuexiang.xui.utils.XToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Page(name = "模式选择页")
class ModeSelectorFragment : BaseFragment() {

    private lateinit var binding: FragmentModeSelectorBinding
    private lateinit var radioGroup: RadioGroup
    /**
     * MainScope runs on the main dispatcher with a supervisor job, so the IO work is handed off
     * with withContext inside it.
     */
    private val scope = MainScope() // 管理协程生命周期
    /**
     * Mode code: 0..4 map to the five known radio buttons, 5 to any other checked id, and -1 means
     * nothing chosen, which blocks the next button.
     */
    private var selectMode = -1
    private var userRight = 0

    override fun onCreateContentView(
        inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean
    ): View {
        binding = FragmentModeSelectorBinding.inflate(inflater, container, attachToRoot)
        return binding.root
    }

    override fun initViews() {
        radioGroup = binding.radioGroup
        // A missing user or useMode gives -1, so no button is checked and the user must pick one
        // before continuing.
        selectMode = MCAppConfig.user?.useMode?.toInt() ?: -1

        // A missing user falls back to right 0, which hides both send options.
        userRight = MCAppConfig.user?.userRight?.toInt() ?: 0

        when (selectMode) {
            0 -> {
                radioGroup.check(R.id.rb_sender)
            }

            1 -> {
                radioGroup.check(R.id.rb_receiver)
            }

            2 -> {
                radioGroup.check(R.id.rb_blue_whale_send)
            }

            3 -> {
                radioGroup.check(R.id.rb_blue_whale_receiver)
            }

            4 -> {
                radioGroup.check(R.id.rb_real_time_data)
            }
        }

        // Right 0 hides the send options and right 1 hides the receive options; any other value
        // leaves all options visible.
        when (userRight) {
            0 -> {
                binding.rbSender.visibility = View.GONE
                binding.rbBlueWhaleSend.visibility = View.GONE
            }

            1 -> {
                binding.rbReceiver.visibility = View.GONE
                binding.rbBlueWhaleReceiver.visibility = View.GONE
            }
        }


    }

    override fun initListeners() {
        binding.tbNav.setLeftClickListener {
            if (MCUtils.isFastDoubleClick()) {
                return@setLeftClickListener
            }
            popToBack()
        }
        // The check-change callback is the only place selectMode changes after initViews, so the
        // stored value only changes when the user taps a button.
        radioGroup.setOnCheckedChangeListener { _, checkedId: Int ->
            when (checkedId) {
                R.id.rb_sender -> {
                    selectMode = 0
                }

                R.id.rb_receiver -> {
                    selectMode = 1
                }

                R.id.rb_blue_whale_send -> {
                    selectMode = 2
                }

                R.id.rb_blue_whale_receiver -> {
                    selectMode = 3
                }

                R.id.rb_real_time_data -> {
                    selectMode = 4
                }

                else -> {
                    // Any id not listed above becomes mode 5, which the next button routes to
                    // GatewayMainFragment.
                    selectMode = 5
                }
            }

        }

        binding.btnNext.setOnClickListener {
            if (MCUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            if (selectMode == -1) {
                XToastUtils.toast(R.string.mode_tv_title)
                return@setOnClickListener
            }
            scope.launch(Dispatchers.Main) {
                // The database row and MCAppConfig.user are both updated before navigation, so the
                // next page and later visits here see the new mode. With no user the update
                // targets id 0.
                withContext(Dispatchers.IO) {
                    DBUtil.getInstance()
                        .updateModeById(MCAppConfig.user?.userId ?: 0L, selectMode.toLong())
                    MCAppConfig.user?.useMode = selectMode.toLong()
                }
                // selectMode is read again after the IO step. A stored useMode outside 0..5 that
                // the user never changed falls to the else branch, which only shows a toast, and
                // MainActivity is still closed.
                when (selectMode) {
                    0 -> {
                        PageUtil.open(
                            this@ModeSelectorFragment,
                            SenderFragment::class.java,
                            0,
                            null,
                            null,
                            true,
                            true
                        )
                    }

                    1 -> {
                        PageUtil.open(
                            this@ModeSelectorFragment,
                            ReceiverFragment::class.java,
                            0,
                            null,
                            null,
                            true,
                            true
                        )
                    }

                    2 -> {
                        PageUtil.open(
                            this@ModeSelectorFragment,
                            SenderBlueWhaleFragment::class.java,
                            0,
                            null,
                            null,
                            true,
                            true
                        )
                    }

                    3 -> {
                        PageUtil.open(
                            this@ModeSelectorFragment,
                            ReceiverBlueWhaleFragment::class.java,
                            0,
                            null,
                            null,
                            true,
                            true
                        )
                    }

                    4 -> {
                        PageUtil.open(
                            this@ModeSelectorFragment,
                            BlueWhaleRealTimeDataFragment::class.java,
                            0,
                            null,
                            null,
                            true,
                            true
                        )
                    }

                    5 -> {
                        PageUtil.open(this@ModeSelectorFragment, GatewayMainFragment::class.java, 0, null, null, true, true)
                    }

                    else -> {
                        XToastUtils.toast("暂未实现")
                    }
                }

                // This runs after any of the branches, including the toast-only one. The cast
                // makes requireActivity throw if the host is not a MainActivity.
                finishActivity(MainActivity::class.java)
                (requireActivity() as MainActivity).deInit()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registers a multi-permission result handler: plain denial opens the app settings page,
        // and a never-ask denial calls requestDeniedPermissions.
        registerForRequestMultiplePermissionsResult(
            onAllGranted = {
            },
            onDenied = {
                launchAppSettings()
            },
            onDeniedWithNeverAsk = {
                requestDeniedPermissions()
            }
        )
        // PermissionTools is built with this fragment and a callback that opens the app settings
        // page.
        PermissionTools(this) {
            launchAppSettings()
        }
        // The tag is the runtime class name only for an anonymous subclass, otherwise the fixed
        // fragment name.
        MCLog.e(
            javaClass.let { if (it.isAnonymousClass) it.name else "ModeSelectorFragment" },
            "onViewCreated"
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here stops a pending save-and-navigate coroutine from touching a fragment
        // that has been destroyed.
        scope.cancel()
    }
}

/*
 * Launch screen that waits a fixed delay and then routes by the saved user. With no user it opens
 * login without adding it to the back stack. Otherwise the user's mode picks the sender, receiver
 * or mode selector page, and the splash then finishes.
 */
package com.briberen.coldchain.activity

import android.os.Bundle
import com.briberen.coldchain.R
import com.briberen.coldchain.fragment.LoginFragment
import com.briberen.coldchain.fragment.ModeSelectorFragment
import com.briberen.coldchain.fragment.ReceiverFragment
import com.briberen.coldchain.fragment.SenderFragment
import com.briberen.coldchain.model.MCAppConfig
import com.briberen.coldchain.utils.MCUtils
import com.briberen.coldchain.utils.PageUtil
import com.xuexiang.xpage.enums.CoreAnim

/**
 * Des:启动页面
 */
class SplashActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.app_activity_launch)
        // Calling finish after startHome keeps the splash from remaining beneath the next page.
        MCUtils.delayTimeRun(2000) {
            startHome()
            finish()
        }
    }

    private fun startHome() {
        val user = MCAppConfig.user
        if(user == null) {
            PageUtil.open(this, LoginFragment::class.java, anim = CoreAnim.none, addToBackStack = false)
        }else {
            // 0: 发货模式, 1: 收货模式
            val pageClass = when(user.useMode?.toInt()) {
                0 -> {
                    SenderFragment::class.java
                }
                1 -> {
                    ReceiverFragment::class.java
                }
                else -> {
                    ModeSelectorFragment::class.java
                }
            }
            PageUtil.open(this, pageClass, anim = CoreAnim.none)
        }
    }
}

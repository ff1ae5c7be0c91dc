/*
 * Title bar text action that opens SettingFragment on the back stack when tapped, ignoring a tap
 * that the fast double-click check rejects.
 */
package com.briberen.coldchain.fragment

import android.view.View
import com.briberen.coldchain.utils.MCUtils
import com.briberen.coldchain.utils.PageUtil
import com.xuexiang.xui.widget.actionbar.TitleBar

/**
 * 顶部标题打开设置页面
 */
class OpenSettingAction(text: String, private val fragment: BaseFragment) :
    TitleBar.TextAction(text) {
    override fun performAction(view: View) {
        if (MCUtils.isFastDoubleClick()) {
            return
        }
        PageUtil.open(fragment, SettingFragment::class.java, addToBackStack = true)
    }
}

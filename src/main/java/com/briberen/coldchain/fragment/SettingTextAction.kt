/*
 * Title bar text action that opens the settings page from the gateway fragment and adds it to the
 * back stack.
 */
package com.briberen.coldchain.fragment

import android.view.View
import com.briberen.coldchain.utils.MCUtils
import com.briberen.coldchain.utils.PageUtil
import com.xuexiang.xui.widget.actionbar.TitleBar

class SettingTextAction(text: String, private val fragment: GatewayMainFragment) :
    TitleBar.TextAction(text) {


    /**
     * 处理点击文本事件
     *
     * @param view 显示该Action的View
     */
    override fun performAction(view: View) {
        // Ignores rapid repeated taps so the settings page is not opened twice.
        if (MCUtils.isFastDoubleClick()) {
            return
        }
        PageUtil.open(fragment, SettingFragment::class.java, addToBackStack = true)
    }

}

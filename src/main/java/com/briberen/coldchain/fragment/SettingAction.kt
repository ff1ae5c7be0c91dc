/*
 * Title bar text action that opens SettingFragment on the back stack when tapped.
 */
package com.briberen.coldchain.fragment

import android.view.View

import com.briberen.coldchain.utils.MCUtils
import com.briberen.coldchain.utils.PageUtil
import com.xuexiang.xui.widget.actionbar.TitleBar

class SettingAction(s: String, private val fragment: BaseFragment) : TitleBar.TextAction(s) {
    override fun performAction(view: View) {
        // Returns without navigating whenever MCUtils.isFastDoubleClick() reports true.
        if (MCUtils.isFastDoubleClick()) {
            return
        }
        PageUtil.open(fragment, SettingFragment::class.java, addToBackStack = true)
    }
}

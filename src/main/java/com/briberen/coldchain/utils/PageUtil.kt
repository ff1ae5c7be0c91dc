package com.briberen.coldchain.utils

import android.os.Bundle
import com.briberen.coldchain.R
import com.xuexiang.xpage.base.XPageActivity
import com.xuexiang.xpage.base.XPageFragment
import com.xuexiang.xpage.core.PageOption
import com.xuexiang.xpage.enums.CoreAnim

class PageUtil {
    companion object {
        /**
         * Holds only the last option built by create; each call overwrites it.
         */
        private var page: PageOption? = null

        /**
         *  直接创建页面选项
         * @param to 到某个页面
         * @param code 请求码
         * @param animation 动画
         * @param stack 是否添加到栈中
         * @param newAct 是否切换新的activity
         * @return 页面选项
         */
        fun <T : XPageFragment> create(
            to: Class<T>,
            code: Int = -1,
            animation: IntArray = intArrayOf(R.anim.custom_open_enter, R.anim.custom_open_exit, R.anim.custom_close_enter, R.anim.custom_close_exit),
            stack: Boolean = true,
            newAct: Boolean = false
        ): PageOption {
            // The animation array is ordered open enter, open exit, close enter, close exit. A
            // request code of -1 is the default.
            page = PageOption.to(to)
                .setAnim(animation)
                .setRequestCode(code)
                .setAddToBackStack(stack)
                .setNewActivity(newAct)
            // Not null here, since it was assigned just above.
            return page!!
        }

        /**
         * 从一个activity到某一个页面
         * @param from 来自
         * @param to 到某个页面
         * @param code 请求码
         * @param anim 动画
         * @param addToBackStack 是否需要回退栈
         * @param newActivity 是否切换新的activity
         */
        fun <T : XPageFragment> open(
            from: XPageActivity, to: Class<T>, code: Int = -1, anim: CoreAnim = CoreAnim.slide, addToBackStack: Boolean = false, newActivity: Boolean = false
        ) {
            // Opening from an activity leaves the back stack off by default, unlike opening from a
            // fragment.
            val option = PageOption.to(to).setRequestCode(code).setAddToBackStack(addToBackStack)
                .setNewActivity(newActivity)
            // Only CoreAnim.none is passed through; any other value is ignored and the custom
            // four-animation set is used.
            if (anim == CoreAnim.none) {
                option.setAnim(anim)
            } else {
                option.setAnim(
                    intArrayOf(
                        R.anim.custom_open_enter, R.anim.custom_open_exit, R.anim.custom_close_enter, R.anim.custom_close_exit
                    )
                )
            }
            option.open(from)
        }

        /**
         * 从一个页面到另一个页面
         * @param from 来自
         * @param to 到某个页面
         * @param code 请求码
         * @param bundle 参数
         * @param anim 动画
         * @param addToBackStack 是否需要回退栈
         * @param newActivity 是否切换新的activity
         */
        fun <T : XPageFragment> open(
            from: XPageFragment, to: Class<T>, code: Int = -1, bundle: Bundle? = Bundle(), anim: CoreAnim? = CoreAnim.slide, addToBackStack: Boolean = true, newActivity: Boolean = false
        ) {
            // Opening from a fragment adds to the back stack by default and always sets a bundle,
            // empty unless one is given.
            val option = PageOption.to(to).setRequestCode(code).setAddToBackStack(addToBackStack).setNewActivity(newActivity).setBundle(bundle)

            // As with the activity variant, any value other than CoreAnim.none falls back to the
            // custom animation set.
            if (anim == CoreAnim.none) {
                option.setAnim(anim)
            } else {
                option.setAnim(
                    intArrayOf(
                        R.anim.custom_open_enter, R.anim.custom_open_exit, R.anim.custom_close_enter, R.anim.custom_close_exit
                    )
                )
            }
            option.open(from)
        }
    }
}

/*
 * Base activity for XPage navigation screens. On create it logs the simple name of the subclass
 * being created, deInit passes through to unInit, and createNetDialog builds a cancellable loading
 * dialog that subclasses may override.
 */
package com.briberen.coldchain.activity

import android.os.Bundle
import android.util.Log
import com.briberen.coldchain.R
import com.xuexiang.xpage.base.XPageActivity
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog

/**
 * 导航页面基类
 */
open class BaseActivity : XPageActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(if(BaseActivity::class.java.isAnonymousClass) BaseActivity::class.java.name else "BaseActivity", "当前创建类 ${javaClass.simpleName}")
    }

    /**
     * 撤销初始化
     */
    fun deInit() {
        unInit()
    }

    /**
     * Returns the dialog without showing it, so the caller must show it. The negative cancel
     * button runs callback, so any cleanup on cancel belongs there.
     */
    open fun createNetDialog(callback: MaterialDialog.SingleButtonCallback): MaterialDialog {
        return MaterialDialog.Builder(this)
            .limitIconToDefaultSize()
            .title(R.string.dialog_title_net)
            .content(R.string.dialog_content_loading)
            .progress(true, 0)
            .progressIndeterminateStyle(false)
            .negativeText(R.string.cancel)
            .onNegative(callback)
            .build()
    }
}

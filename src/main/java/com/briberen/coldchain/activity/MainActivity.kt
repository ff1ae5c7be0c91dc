/*
 * Main activity; it attaches through LocaleHelper.wrap, so its resources come from the wrapped
 * context.
 */
package com.briberen.coldchain.activity

import android.content.Context
import com.briberen.coldchain.utils.LocaleHelper

class MainActivity : BaseActivity() {
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleHelper.wrap(newBase))
    }
}

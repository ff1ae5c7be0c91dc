// Stands in for XUI's XToastUtils: a small replacement written from the app's calls.
package com.xuexiang.xui.utils

import android.widget.Toast
import androidx.annotation.StringRes
import com.dylanc.longan.activities
import com.dylanc.longan.application

object XToastUtils {
    fun toast(text: CharSequence?, durationMs: Int = 0) =
        Toast.makeText(activities.lastOrNull() ?: application, text, if (durationMs > 2000) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()

    fun toast(@StringRes resId: Int, durationMs: Int = 0) = toast((activities.lastOrNull() ?: application).getText(resId), durationMs)
}

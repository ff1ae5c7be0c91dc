// Stands in for XUI's XToast: a small replacement written from the app's calls.
package com.xuexiang.xui.widget.toast

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import com.dylanc.longan.application

object XToast {
    fun normal(context: Context?, @StringRes resId: Int): Toast = Toast.makeText(context ?: application, resId, Toast.LENGTH_SHORT)

    fun error(context: Context, text: CharSequence): Toast = Toast.makeText(context, text, Toast.LENGTH_LONG)
}

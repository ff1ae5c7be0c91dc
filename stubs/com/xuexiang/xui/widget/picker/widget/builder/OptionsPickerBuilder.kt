// Stands in for XUI's OptionsPickerBuilder and its picker view: a small replacement written from the app's calls.
package com.xuexiang.xui.widget.picker.widget.builder

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * Holds settings that OptionsPickerView reads on show, making one NumberPicker per column in a
 * Dialog; confirm sends each column's index, absent columns as 0.
 */
class OptionsPickerBuilder(internal val context: Context, internal val listener: OnOptionsSelectListener) {
    fun interface OnOptionsSelectListener {
        fun onOptionsSelect(v: View?, options1: Int, options2: Int, options3: Int): Boolean
    }

    internal var title = ""
    internal var cancel = ""
    internal var submit = ""
    internal var textColor = 0
    internal var textSize = 0
    internal var dialog = false
    internal val selected = IntArray(3)

    fun setTitleText(text: String) = apply { title = text }
    fun setCancelText(text: String) = apply { cancel = text }
    fun setSubmitText(text: String) = apply { submit = text }
    /**
     * Ignored here, as is setTextColorOut; the library colours its divider lines and its
     * off-centre rows with them.
     */
    fun setDividerColor(@ColorRes color: Int) = this
    fun setTextColorOut(@ColorRes color: Int) = this
    fun setTextColorCenter(@ColorRes color: Int) = apply { textColor = color }
    fun setContentTextSize(sp: Int) = apply { textSize = sp }
    fun isDialog(dialog: Boolean) = apply { this.dialog = dialog }
    fun setSelectOptions(option1: Int) = setSelectOptions(option1, 0, 0)
    fun setSelectOptions(option1: Int, option2: Int, option3: Int) = apply { intArrayOf(option1, option2, option3).copyInto(selected) }
    fun <T> build() = OptionsPickerView<T>(this)
}

class OptionsPickerView<T> internal constructor(private val b: OptionsPickerBuilder) {
    private var columns = emptyList<Array<out T>>()

    fun setPicker(items: Array<out T>) {
        columns = listOf(items)
    }

    fun setNPicker(options1: Array<out T>, options2: Array<out T>, options3: Array<out T>) {
        columns = listOf(options1, options2, options3)
    }

    fun show() {
        val c = b.context
        val dialog = Dialog(c).apply { requestWindowFeature(Window.FEATURE_NO_TITLE) }
        val pickers = columns.mapIndexed { i, items ->
            NumberPicker(c).apply {
                displayedValues = items.map { it.toString() }.toTypedArray()
                maxValue = items.size - 1
                value = b.selected[i].coerceIn(0, maxValue)
                // Colour and size apply only from Android 10, when NumberPicker gained these
                // setters; the library's wheel view applies them on all versions.
                if (Build.VERSION.SDK_INT >= 29) {
                    if (b.textColor != 0) textColor = ContextCompat.getColor(c, b.textColor)
                    if (b.textSize > 0) textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, b.textSize.toFloat(), c.resources.displayMetrics)
                }
            }
        }
        fun text(s: String, click: ((View) -> Unit)? = null) = TextView(c).apply {
            text = s
            setPadding(40, 30, 40, 30)
            click?.let { setOnClickListener(it) }
        }
        val header = LinearLayout(c).apply {
            addView(text(b.cancel) { dialog.dismiss() })
            addView(text(b.title).apply { gravity = Gravity.CENTER }, LinearLayout.LayoutParams(0, -2, 1f))
            addView(text(b.submit) { v ->
                val o = pickers.map { it.value }
                if (!b.listener.onOptionsSelect(v, o[0], o.getOrElse(1) { 0 }, o.getOrElse(2) { 0 })) dialog.dismiss()
            })
        }
        val wheels = LinearLayout(c).apply { gravity = Gravity.CENTER; pickers.forEach { addView(it) } }
        dialog.setContentView(LinearLayout(c).apply { orientation = LinearLayout.VERTICAL; addView(header); addView(wheels) })
        dialog.show()
        if (!b.dialog) dialog.window?.apply { setGravity(Gravity.BOTTOM); setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) }
    }
}

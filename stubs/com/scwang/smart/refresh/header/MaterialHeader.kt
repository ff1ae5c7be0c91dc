// Stands in for SmartRefreshLayout's MaterialHeader (com.scwang.smart.refresh.header): a plain view.
package com.scwang.smart.refresh.header

import android.content.Context
import android.util.AttributeSet
import android.view.View

class MaterialHeader(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    /** Takes no room: the real header shows only while the list is pulled down. */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) = setMeasuredDimension(0, 0)
}

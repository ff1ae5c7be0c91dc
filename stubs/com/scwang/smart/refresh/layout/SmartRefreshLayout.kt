// Stands in for SmartRefreshLayout (com.scwang.smart.refresh.layout), whose served builds need Jetifier:
// a small vertical container written from the app's calls; a refresh runs the listener.
package com.scwang.smart.refresh.layout

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class SmartRefreshLayout(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    fun interface OnRefreshListener { fun onRefresh(layout: SmartRefreshLayout) }

    private var listener: OnRefreshListener? = null
    var isRefreshing = false
        private set

    init { orientation = VERTICAL }

    fun setOnRefreshListener(listener: OnRefreshListener) { this.listener = listener }

    fun autoRefresh(): Boolean {
        if (isRefreshing) return false
        isRefreshing = true
        listener?.onRefresh(this)
        return true
    }

    fun finishRefresh(delayed: Int = 0) { postDelayed({ isRefreshing = false }, delayed.toLong()) }
}

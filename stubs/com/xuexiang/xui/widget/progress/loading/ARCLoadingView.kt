// Stands in for XUI's ARCLoadingView: a small replacement written from the app's calls.
package com.xuexiang.xui.widget.progress.loading

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

class ARCLoadingView(context: Context, attrs: AttributeSet?) : ProgressBar(context, attrs)

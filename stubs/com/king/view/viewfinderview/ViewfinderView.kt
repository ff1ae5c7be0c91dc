// Stands in for ViewfinderView (com.king.view.viewfinderview), which isn't served: the scan overlay as a plain view.
package com.king.view.viewfinderview

import android.content.Context
import android.util.AttributeSet
import android.view.View

class ViewfinderView(context: Context, attrs: AttributeSet?) : View(context, attrs)

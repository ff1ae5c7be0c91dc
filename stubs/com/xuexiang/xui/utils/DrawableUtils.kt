// Stands in for XUI's DrawableUtils: a small replacement written from the app's calls.
package com.xuexiang.xui.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

object DrawableUtils {
    fun createBitmapFromView(view: View): Bitmap =
        Bitmap.createBitmap(maxOf(view.width, 1), maxOf(view.height, 1), Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
}

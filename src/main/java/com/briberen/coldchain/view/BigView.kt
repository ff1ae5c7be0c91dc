/*
 * A container that stacks all of its children at its top-left corner and can be dragged by touch.
 * Its size is that of the widest and tallest child, and each drag moves the whole view through
 * translationX and translationY. The offset is kept between gestures, so a new drag continues from
 * where the last one ended.
 */
package com.briberen.coldchain.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import kotlin.math.max

class BigView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    private var lastTouchX: Float = 0f
    private var lastTouchY: Float = 0f

    init {
        // 设置Touch事件处理
        setOnTouchListener { _, event -> handleTouchEvent(event) }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var width = 0
        var height = 0

        // 遍历所有子View，计算最大宽度和高度
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            width = max(width, child.measuredWidth)
            height = max(height, child.measuredHeight)
        }

        // 将测量后的宽度和高度设置为ViewGroup的首选尺寸
        setMeasuredDimension(width, height)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // 遍历所有子View，设置其位置和大小
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.layout(0, 0, child.measuredWidth, child.measuredHeight)
        }
    }

    private var offsetX: Float = 0f
    private var offsetY: Float = 0f

    /**
     * Raw screen coordinates are used because the view itself moves, and coordinates local to it
     * would shift with each translation. For example, a touch down at rawX 100 followed by a move
     * to 130 gives dx 30, so offsetX and translationX each grow by 30 and lastTouchX becomes 130.
     */
    private fun handleTouchEvent(event: MotionEvent): Boolean {
        // 处理touch事件
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // 记录初始触摸位置
                lastTouchX = event.rawX
                lastTouchY = event.rawY
            }

            MotionEvent.ACTION_MOVE -> {
                // 计算移动距离
                val dx = event.rawX - lastTouchX
                val dy = event.rawY - lastTouchY

                // 更新偏移量
                offsetX += dx
                offsetY += dy

                // 移动 BigView
                translationX = offsetX
                translationY = offsetY

                // 更新上一次触摸位置
                lastTouchX = event.rawX
                lastTouchY = event.rawY
            }
        }
        // Returning true consumes ACTION_DOWN too, so the view keeps receiving the move events
        // that follow.
        return true
    }

}

// Stands in for XUI's ButtonView: a small replacement written from the app's calls.
package com.xuexiang.xui.widget.button

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

class ButtonView(context: Context, attrs: AttributeSet?) : AppCompatButton(context, attrs)

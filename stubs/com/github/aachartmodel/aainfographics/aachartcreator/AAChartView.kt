// Stands in for AAChartCore's AAChartView (com.github.aachartmodel.aainfographics), a WebView chart renderer that
// can't be had here: it keeps the options it is asked to draw and reports the drawing as finished on the main looper.
package com.github.aachartmodel.aainfographics.aachartcreator

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout
import kotlinx.serialization.Serializable

class AAChartView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    interface AAChartViewCallBack {
        fun chartViewDidFinishLoad(aaChartView: AAChartView)
        fun chartViewMoveOverEventMessage(aaChartView: AAChartView, messageModel: AAMoveOverEventMessageModel)
    }

    /** The options drawn last. */
    var options: AAOptions? = null
        private set
    private var delegate: AAChartViewCallBack? = null

    fun setCallBack(callBack: AAChartViewCallBack?) {
        delegate = callBack
    }

    fun aa_drawChartWithChartOptions(options: AAOptions) {
        this.options = options
        // The callback set at the time the drawing finishes hears of it
        Handler(Looper.getMainLooper()).post { delegate?.chartViewDidFinishLoad(this) }
    }
}

/** What a touch on the chart reports; nothing touches this stand-in. */
@Serializable
class AAMoveOverEventMessageModel

// Stands in for AAChartCore's option models (com.github.aachartmodel.aainfographics.aaoptionsmodel): plain fluent
// holders of the settings the app makes.
package com.github.aachartmodel.aainfographics.aaoptionsmodel

import com.github.aachartmodel.aainfographics.aachartcreator.AAChartAnimationType
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartFontWeightType
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartLineDashStyleType
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartType

class AAChart(
    val type: AAChartType?, val backgroundColor: String?, val animationType: AAChartAnimationType?,
    val animationDuration: Int?
) {
    var animation: Boolean? = null
    var events: AAChartEvents? = null

    fun events(v: AAChartEvents) = apply { events = v }
}

class AAAxis(
    val categories: Array<String>? = null, val tickInterval: Int? = null, val min: Number? = null,
    val max: Number? = null, val title: String? = null, val gridLineWidth: Number? = null
) {
    var lineColor: String? = null
    var lineWidth: Number? = null
    var labels: AALabels? = null
    var plotLines: Array<AAPlotLinesElement>? = null

    fun lineColor(v: String) = apply { lineColor = v }
    fun lineWidth(v: Number) = apply { lineWidth = v }
    fun labels(v: AALabels) = apply { labels = v }
    fun plotLines(v: Array<AAPlotLinesElement>) = apply { plotLines = v }
}

class AAStyle {
    var fontSize: Number? = null
    var color: String? = null
    var backgroundColor: String? = null
    var opacity: Number? = null
    var fontWeight: AAChartFontWeightType? = null

    fun fontSize(v: Number) = apply { fontSize = v }
    fun color(v: String) = apply { color = v }
    fun backgroundColor(v: String?) = apply { backgroundColor = v }
    fun opacity(v: Number) = apply { opacity = v }
    fun fontWeight(v: AAChartFontWeightType) = apply { fontWeight = v }
}

class AATooltip {
    var useHTML: Boolean? = null
    var valueDecimals: Int? = null
    var backgroundColor: String? = null
    var borderColor: String? = null
    var valueSuffix: String? = null
    var style: AAStyle? = null
    var enabled: Boolean? = null
    var shadow: Boolean? = null

    fun useHTML(v: Boolean) = apply { useHTML = v }
    fun valueDecimals(v: Int) = apply { valueDecimals = v }
    fun backgroundColor(v: String) = apply { backgroundColor = v }
    fun borderColor(v: String) = apply { borderColor = v }
    fun valueSuffix(v: String) = apply { valueSuffix = v }
    fun style(v: AAStyle) = apply { style = v }
    fun enabled(v: Boolean) = apply { enabled = v }
    fun shadow(v: Boolean) = apply { shadow = v }
}

class AAChartEvents {
    var load: String? = null

    fun load(v: String) = apply { load = v }
}

class AAPlotLinesElement {
    var color: String? = null
    var dashStyle: AAChartLineDashStyleType? = null
    var width: Number? = null
    var value: Number? = null
    var zIndex: Int? = null
    var label: AALabel? = null

    fun color(v: String) = apply { color = v }
    fun dashStyle(v: AAChartLineDashStyleType) = apply { dashStyle = v }
    fun width(v: Number) = apply { width = v }
    fun value(v: Number) = apply { value = v }
    fun zIndex(v: Int) = apply { zIndex = v }
    fun label(v: AALabel) = apply { label = v }
}

class AALabel {
    var useHTML: Boolean? = null
    var x: Number? = null
    var y: Number? = null
    var align: String? = null
    var text: String? = null
    var style: AAStyle? = null

    fun useHTML(v: Boolean) = apply { useHTML = v }
    fun x(v: Number) = apply { x = v }
    fun y(v: Number) = apply { y = v }
    fun align(v: String) = apply { align = v }
    fun text(v: String) = apply { text = v }
    fun style(v: AAStyle) = apply { style = v }
}

class AALabels {
    var enabled: Boolean? = null
    var style: AAStyle? = null

    fun enabled(v: Boolean) = apply { enabled = v }
    fun style(v: AAStyle) = apply { style = v }
}

class AAMarkerStates {
    var hover: AAMarkerHover? = null

    fun hover(v: AAMarkerHover) = apply { hover = v }
}

class AAMarkerHover {
    var enabled: Boolean? = null

    fun enabled(v: Boolean) = apply { enabled = v }
}

class AAZonesElement {
    var value: Number? = null
    var color: String? = null

    fun value(v: Number) = apply { value = v }
    fun color(v: String) = apply { color = v }
}

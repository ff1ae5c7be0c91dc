// Stands in for AAChartCore's chart model and options (com.github.aachartmodel.aainfographics): plain fluent holders
// of the settings the app makes.
package com.github.aachartmodel.aainfographics.aachartcreator

import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAAxis
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAChart
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAMarkerStates
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAStyle
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AATooltip
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAZonesElement

enum class AAChartType { Line }
enum class AAChartAnimationType { EaseInBack }
enum class AAChartFontWeightType { Bold }
enum class AAChartLineDashStyleType { Dash }

class AAChartModel {
    var chartType: AAChartType? = null
    var title: String? = null
    var titleStyle: AAStyle? = null
    var dataLabelsEnabled: Boolean? = null
    var xAxisTickInterval: Int? = null
    var animationType: AAChartAnimationType? = null
    var animationDuration: Int? = null
    var legendEnabled: Boolean? = null
    var yAxisGridLineWidth: Number? = null
    var categories: Array<String>? = null
    var markerRadius: Number? = null
    var backgroundColor: String? = null
    var yAxisTitle: String? = null
    var yAxisMin: Number? = null
    var yAxisMax: Number? = null
    var series: Array<AASeriesElement>? = null

    fun chartType(v: AAChartType) = apply { chartType = v }
    fun title(v: String) = apply { title = v }
    fun titleStyle(v: AAStyle) = apply { titleStyle = v }
    fun dataLabelsEnabled(v: Boolean) = apply { dataLabelsEnabled = v }
    fun xAxisTickInterval(v: Int) = apply { xAxisTickInterval = v }
    fun animationType(v: AAChartAnimationType) = apply { animationType = v }
    fun animationDuration(v: Int) = apply { animationDuration = v }
    fun legendEnabled(v: Boolean) = apply { legendEnabled = v }
    fun yAxisGridLineWidth(v: Number) = apply { yAxisGridLineWidth = v }
    fun categories(v: Array<String>) = apply { categories = v }
    fun markerRadius(v: Number) = apply { markerRadius = v }
    fun backgroundColor(v: String) = apply { backgroundColor = v }
    fun yAxisTitle(v: String) = apply { yAxisTitle = v }
    fun yAxisMin(v: Number) = apply { yAxisMin = v }
    fun yAxisMax(v: Number) = apply { yAxisMax = v }
    fun series(v: Array<AASeriesElement>) = apply { series = v }
}

class AASeriesElement {
    var name: String? = null
    var data: Array<*>? = null
    var color: String? = null
    var fillOpacity: Number? = null
    var lineWidth: Number? = null
    var states: AAMarkerStates? = null
    var zoneAxis: String? = null
    var zones: Array<AAZonesElement>? = null

    fun name(v: String) = apply { name = v }
    fun data(v: Array<*>) = apply { data = v }
    fun color(v: String) = apply { color = v }
    fun fillOpacity(v: Number) = apply { fillOpacity = v }
    fun lineWidth(v: Number) = apply { lineWidth = v }
    fun states(v: AAMarkerStates) = apply { states = v }
    fun zoneAxis(v: String) = apply { zoneAxis = v }
    fun zones(v: Array<AAZonesElement>) = apply { zones = v }
}

class AAOptions(
    val title: String?, val titleStyle: AAStyle?, val chart: AAChart?, val xAxis: AAAxis?, val yAxis: AAAxis?,
    val series: Array<AASeriesElement>?
) {
    var tooltip: AATooltip? = AATooltip()
    var touchEventEnabled: Boolean? = null

    fun touchEventEnabled(v: Boolean) = apply { touchEventEnabled = v }
}

fun AAChartModel.aa_toAAOptions() = AAOptions(
    title, titleStyle, AAChart(chartType, backgroundColor, animationType, animationDuration),
    AAAxis(categories = categories, tickInterval = xAxisTickInterval),
    AAAxis(min = yAxisMin, max = yAxisMax, title = yAxisTitle, gridLineWidth = yAxisGridLineWidth),
    series
)

/*
 * Builds AAChartKit line-chart options that plot temperature or humidity readings over time. Every
 * builder in the companion object follows the same order. It first derives the y-axis bounds and
 * formats the timestamps into category labels. It then builds an AAChartModel with one series
 * coloured by y-value zones and converts it with aa_toAAOptions. Last, it sets the tooltip, chart
 * events, plot lines and axis styling on the converted options. The temperature builders read the
 * unit from the shared MCAppConfig.tempUnit, while humidity uses a fixed %RH suffix. Nothing is
 * cached between calls, so each call builds new option objects.
 */
package com.briberen.coldchain.view

import android.content.Context
import android.util.Log

import com.github.aachartmodel.aainfographics.aachartcreator.AAChartAnimationType
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartFontWeightType
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartLineDashStyleType
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartModel
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartType
import com.github.aachartmodel.aainfographics.aachartcreator.AAOptions
import com.github.aachartmodel.aainfographics.aachartcreator.AASeriesElement
import com.github.aachartmodel.aainfographics.aachartcreator.aa_toAAOptions
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAChartEvents
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AALabel
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AALabels
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAMarkerHover
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAMarkerStates
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAPlotLinesElement
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAStyle
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AATooltip
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAZonesElement
import com.github.aachartmodel.aainfographics.aatools.AAColor
import com.briberen.coldchain.R
import com.briberen.coldchain.database.DBReceiveOrder
import com.briberen.coldchain.model.DBTemperatureAlarm
import com.briberen.coldchain.model.MCAppConfig
import com.briberen.coldchain.utils.MCDate
import com.velviria.mcblelibrary.data.MCTemperatureModel

/**
 * Holds no instance state; the chart builders live in the companion object and are called through
 * the class name.
 */
class MCChartView {

    companion object {
        const val TAG = "MCChartView"

        fun initChartOptions(
            context: Context,
            order: DBReceiveOrder,
            tempList: List<MCTemperatureModel>,
            alarmList: List<DBTemperatureAlarm>,
            noTouch: Boolean = false
        ): AAOptions {
            // The lower bound covers both the recorded and the expected minimum; for example,
            // minTemp 1.5 and expMin 2.0 give 1.5.
            val min = if (order.minTemp < order.expMin) order.minTemp else order.expMin
            val max = if (order.maxTemp > order.expMax) order.maxTemp else order.expMax
            // Uses the lowest trigger temperature of the first alarm only; later alarms in the
            // list are ignored here and for the extra plot lines below.
            val alarmMin = alarmList.first().triggerTempRange
                .split(",").map { it.toDouble() }.min()
            // Takes the smaller of the two values. Continuing the example with trigger range
            // "0,10", alarmMin 0.0 is below 1.5, so minTemp becomes 0.0.
            val minTemp = if (min > alarmMin) alarmList
                .first().triggerTempRange
                .split(",").map { it.toDouble() }.min() else min
            val alarmMax = alarmList.first().triggerTempRange
                .split(",").map { it.toDouble() }.max()
            // Same on the upper side: a recorded or expected maximum of 9.0 against an alarm
            // maximum of 10.0 gives maxTemp 10.0.
            val maxTemp = if (max < alarmMax) alarmList
                .first().triggerTempRange
                .split(",").map { it.toDouble() }.max() else max
            // Pads both ends so the extremes and their plot-line labels stay inside the axis. The
            // example above yields an axis from -5.0 to 15.0.
            val gap = 5.0
            val baseMinTemp = minTemp - gap
            val baseMaxTemp = maxTemp + gap

            val title = context.getString(R.string.temperature_curve)
            val description = context.getString(R.string.temperature)

            val tempUnit = MCAppConfig.tempUnit
            // Produces one category label per reading, in the same order as the temperature
            // values, so index i of both arrays describes the same sample.
            val timeList = tempList.map {
                MCDate.secondToLocal(it.time, "MM/dd HH:mm")
            }.toTypedArray()
            val tempValueList = tempList.map { it.temperature }

            // A tick interval of size - 1 spans the whole category list, so only the first and
            // last timestamps get ticks; with 100 readings the interval is 99. The zones colour
            // the line by its y-value: red below expMin, green from expMin to expMax, and red
            // above expMax, both up to expMax + 2 and beyond. Hover markers are enabled only when
            // noTouch is false.
            val chartModel = AAChartModel()
                .chartType(AAChartType.Line)
                .title(title)
                .titleStyle(AAStyle().fontSize(14))
                .dataLabelsEnabled(false)
                .xAxisTickInterval(timeList.size - 1)
                .animationType(AAChartAnimationType.EaseInBack)
                .animationDuration(0)
                .legendEnabled(false)
                .yAxisGridLineWidth(0)
                .titleStyle(AAStyle().color("#000000"))
                .categories(timeList)
                .markerRadius(0)
                .backgroundColor("#ececec")
                .yAxisTitle("")
                .yAxisMin(baseMinTemp)
                .yAxisMax(baseMaxTemp)
                .series(
                    arrayOf(
                        AASeriesElement()
                            .name(description)
                            .data(tempValueList.toTypedArray())
                            .color(AAColor.green)
                            .fillOpacity(0.5f)
                            .lineWidth(2)
                            .states(
                                AAMarkerStates().hover(
                                    AAMarkerHover().enabled(!noTouch)
                                )
                            )
                            .zoneAxis("y")
                            .zones(
                                arrayOf(
                                    AAZonesElement().value(order.expMin).color("#c12c1f"),
                                    AAZonesElement().value(order.expMax).color(AAColor.green),
                                    AAZonesElement().value(order.expMax + 2).color("#c12c1f"),
                                    AAZonesElement().color("#c12c1f")
                                )
                            )
                    )
                )

            // Built on every call but installed only in the interactive branch. Values show one
            // decimal place with the current temperature unit appended.
            var toolTip = AATooltip()
                .useHTML(true)
                .valueDecimals(1)
                .backgroundColor("#000000")
                .borderColor("#000000")
                .valueSuffix(tempUnit)
                .style(AAStyle().color(AAColor.white).fontSize(12))

            // The settings after this line are applied to the converted options, not to the model,
            // so they have to come after this call.
            var aaOptions = chartModel.aa_toAAOptions()

            // Static mode turns off the default tooltip, its shadow, chart animation and touch
            // events.
            if (noTouch) {
                aaOptions.tooltip?.enabled(false)
                aaOptions.tooltip?.shadow(false)
                aaOptions.chart?.animation = false
                aaOptions.touchEventEnabled(false)
            } else {
                // Replaces the default tooltip and registers a load handler. On each tooltip
                // refresh, the handler hides the tooltip again after 2000 ms, so a tapped value
                // disappears without further input.
                aaOptions.tooltip = toolTip
                aaOptions.chart?.events(
                    AAChartEvents().load("""
            function() {
                const chart = this;
                Highcharts.addEvent(
                    chart.tooltip,
                    'refresh',
                    function () {
                        chart.tooltip.hide(2000);
                });
            }"""))
            }

            // One shared style for every plot-line label: bold red text with no background.
            val plotStyle = AAStyle()
                .color("#c12c1f")
                .backgroundColor(null)
                .opacity(1.0)
                .fontWeight(AAChartFontWeightType.Bold)
                .fontSize(14)

            // Draws dashed black reference lines at the expected bounds. Each line is labelled
            // with its value plus the unit, right-aligned and shifted 5 px left and up.
            val plotLabels = arrayListOf(
                AAPlotLinesElement()
                    .color("#000000")
                    .dashStyle(AAChartLineDashStyleType.Dash)
                    .width(2)
                    .value(order.expMin)
                    .zIndex(1)
                    .label(
                        AALabel().useHTML(true).x(-5).y(-5).align("right").text(order.expMin.toString() + tempUnit)
                            .style(plotStyle)
                    ),
                AAPlotLinesElement()
                    .color("#000000")
                    .dashStyle(AAChartLineDashStyleType.Dash)
                    .width(2)
                    .value(order.expMax)
                    .zIndex(1)
                    .label(
                        AALabel().x(-5).y(-5).useHTML(true).align("right").text(order.expMax.toString() + tempUnit)
                            .style(plotStyle)
                    )
            )

            // Extra lines for alarm trigger temperatures not already marked by the expected range
            alarmList.first().triggerTempRange.split(",").map { it.toDouble() }.forEach {
                // Uses exact Double comparison. A trigger of 8.0 that equals expMax 8.0 is
                // skipped, but repeated values inside the trigger list each get their own line.
                // These lines use zIndex 2, so they draw above the expected-range lines.
                if (it != order.expMin && it != order.expMax) {
                    plotLabels.add(
                        AAPlotLinesElement()
                            .color("#000000")
                            .dashStyle(AAChartLineDashStyleType.Dash)
                            .width(2)
                            .value(it)
                            .zIndex(2)
                            .label(
                                AALabel().x(-5).y(-5).useHTML(true).align("right").text(it.toString() + tempUnit)
                                    .style(plotStyle)
                            )
                    )
                }
            }

            // Applies black size-12 labels to both axes, together with 1-wide black axis lines.
            val labelStyle = AALabels()
                .enabled(true)
                .style(AAStyle().color("#000000").fontSize(12))
            // Uses safe calls, so if the converted options have no yAxis or xAxis, these settings
            // are skipped without error.
            aaOptions.yAxis?.plotLines(plotLabels.toTypedArray())
            aaOptions.xAxis?.lineColor("#000000")
            aaOptions.xAxis?.lineWidth(1)
            aaOptions.yAxis?.lineColor("#000000")
            aaOptions.yAxis?.lineWidth(1)
            aaOptions.yAxis?.labels(labelStyle)
            aaOptions.xAxis?.labels(labelStyle)
            return aaOptions
        }

        /**
         * Builds the humidity curve on a fixed 0 to 100 y-axis, with minHum and maxHum marking the
         * acceptable band; only the humidity field of each reading is plotted. Its steps match
         * initChartOptions, but it needs no order or alarm data. Its tooltip and line labels use
         * the %RH suffix.
         */
        fun initHumidityChartOptions(
            context: Context,
            tempList: List<MCTemperatureModel>,
            minHum: Double,
            maxHum: Double,
            noTouch: Boolean = false
        ): AAOptions {
            // Despite the temperature names, these two values hold the humidity bounds in percent.
            val minTemp = minHum
            val maxTemp = maxHum

            val title = context.getString(R.string.humidity_curve)
            val description = context.getString(R.string.humidity)

            val timeList = tempList.map {
                MCDate.secondToLocal(it.time, "MM/dd HH:mm")
            }.toTypedArray()
            val humidityList = tempList.map { it.humidity }

            // The zones are red below minHum, blue from minHum to maxHum, and red above maxHum.
            // With minHum 30 and maxHum 70, a reading of 75 is drawn red and 50 blue. Bounds
            // outside 0 to 100 still set zones and plot lines, but those lines lie outside the
            // fixed axis range.
            val chartModel = AAChartModel()
                .chartType(AAChartType.Line)
                .title(title)
                .titleStyle(AAStyle().fontSize(14))
                .dataLabelsEnabled(false)
                .xAxisTickInterval(timeList.size - 1)
                .animationType(AAChartAnimationType.EaseInBack)
                .animationDuration(0)
                .legendEnabled(false)
                .yAxisGridLineWidth(0)
                .titleStyle(AAStyle().color("#000000"))
                .categories(timeList)
                .markerRadius(0)
                .backgroundColor("#ececec")
                .yAxisTitle("")
                .yAxisMin(0)
                .yAxisMax(100)
                .series(
                    arrayOf(
                        AASeriesElement()
                            .name(description)
                            .data(humidityList.toTypedArray())
                            .color("#4979c1")
                            .fillOpacity(0.5f)
                            .lineWidth(2)
                            .states(
                                AAMarkerStates().hover(
                                    AAMarkerHover().enabled(!noTouch)
                                )
                            )
                            .zoneAxis("y")
                            .zones(
                                arrayOf(
                                    AAZonesElement().value(minTemp).color("#c12c1f"),
                                    AAZonesElement().value(maxTemp).color("#4979c1"),
                                    AAZonesElement().value(maxTemp + 2).color("#c12c1f"),
                                    AAZonesElement().color("#c12c1f")
                                )
                            )
                    )
                )

            // Same tooltip as the temperature chart, except the suffix is %RH instead of the
            // configured temperature unit.
            var toolTip = AATooltip()
                .useHTML(true)
                .valueDecimals(1)
                .backgroundColor("#000000")
                .borderColor("#000000")
                .valueSuffix("%RH")
                .style(AAStyle().color(AAColor.white).fontSize(12))

            var aaOptions = chartModel.aa_toAAOptions()

            // Uses the same static and interactive split as the temperature builders: either
            // everything is disabled, or the custom tooltip with 2000 ms auto-hide is used.
            if (noTouch) {
                aaOptions.tooltip?.enabled(false)
                aaOptions.tooltip?.shadow(false)
                aaOptions.chart?.animation = false
                aaOptions.touchEventEnabled(false)
            } else {
                aaOptions.tooltip = toolTip
                aaOptions.chart?.events(
                    AAChartEvents().load("""
            function() {
                const chart = this;
                Highcharts.addEvent(
                    chart.tooltip,
                    'refresh',
                    function () {
                        chart.tooltip.hide(2000);
                });
            }"""))
            }

            val plotStyle = AAStyle()
                .color("#c12c1f")
                .backgroundColor(null)
                .opacity(1.0)
                .fontWeight(AAChartFontWeightType.Bold)
                .fontSize(14)

            // Adds only the two band lines; no alarm trigger lines exist for humidity.
            val plotLabels = arrayListOf(
                AAPlotLinesElement()
                    .color("#000000")
                    .dashStyle(AAChartLineDashStyleType.Dash)
                    .width(2)
                    .value(minTemp)
                    .zIndex(1)
                    .label(
                        AALabel().useHTML(true).x(-5).y(-5).align("right").text(minTemp.toString() + "%RH")
                            .style(plotStyle)
                    ),
                AAPlotLinesElement()
                    .color("#000000")
                    .dashStyle(AAChartLineDashStyleType.Dash)
                    .width(2)
                    .value(maxTemp)
                    .zIndex(1)
                    .label(
                        AALabel().x(-5).y(-5).useHTML(true).align("right").text(maxTemp.toString() + "%RH")
                            .style(plotStyle)
                    )
            )
            val labelStyle = AALabels()
                .enabled(true)
                .style(AAStyle().color("#000000").fontSize(12))
            aaOptions.yAxis?.plotLines(plotLabels.toTypedArray())
            aaOptions.xAxis?.lineColor("#000000")
            aaOptions.xAxis?.lineWidth(1)
            aaOptions.yAxis?.lineColor("#000000")
            aaOptions.yAxis?.lineWidth(1)
            aaOptions.yAxis?.labels(labelStyle)
            aaOptions.xAxis?.labels(labelStyle)
            return aaOptions
        }

        /**
         * Builds a temperature curve without alarm data. The y-axis covers the recorded and
         * expected extremes padded by 5 degrees, and only the expected bounds get plot lines.
         * Unlike initChartOptions, it has no non-empty list requirement. With expMin 2, expMax 8,
         * minTemp 3 and maxTemp 7, the axis runs from -3 to 13.
         */
        fun initTryChartOptions(
            context: Context, order: DBReceiveOrder,
            tempList: List<MCTemperatureModel>,
            noTouch: Boolean = false,
        ): AAOptions {
            // Takes the wider of the recorded and expected values on each side, so after padding
            // the curve and both expected-bound lines fall inside the axis.
            val min = if (order.minTemp < order.expMin) order.minTemp else order.expMin
            val max = if (order.maxTemp > order.expMax) order.maxTemp else order.expMax
            val gap = 5.0
            val baseMinTemp = min - gap
            val baseMaxTemp = max + gap

            val title = context.getString(R.string.temperature_curve)
            val description = context.getString(R.string.temperature)

            val tempUnit = MCAppConfig.tempUnit
            val timeList = tempList.map {
                MCDate.secondToLocal(it.time, "MM/dd HH:mm")
            }.toTypedArray()
            val tempValueList = tempList.map { it.temperature }

            // Uses the same zone scheme as initChartOptions: the line is green only between expMin
            // and expMax and red everywhere else.
            val chartModel = AAChartModel()
                .chartType(AAChartType.Line)
                .title(title)
                .titleStyle(AAStyle().fontSize(14))
                .dataLabelsEnabled(false)
                .xAxisTickInterval(timeList.size - 1)
                .animationType(AAChartAnimationType.EaseInBack)
                .animationDuration(0)
                .legendEnabled(false)
                .yAxisGridLineWidth(0)
                .titleStyle(AAStyle().color("#000000"))
                .categories(timeList)
                .markerRadius(0)
                .backgroundColor("#ececec")
                .yAxisTitle("")
                .yAxisMin(baseMinTemp)
                .yAxisMax(baseMaxTemp)
                .series(
                    arrayOf(
                        AASeriesElement()
                            .name(description)
                            .data(tempValueList.toTypedArray())
                            .color(AAColor.green)
                            .fillOpacity(0.5f)
                            .lineWidth(2)
                            .states(
                                AAMarkerStates().hover(
                                    AAMarkerHover().enabled(!noTouch)
                                )
                                    )
                            .zoneAxis("y")
                            .zones(
                                arrayOf(
                                    AAZonesElement().value(order.expMin).color("#c12c1f"),
                                    AAZonesElement().value(order.expMax).color(AAColor.green),
                                    AAZonesElement().value(order.expMax + 2).color("#c12c1f"),
                                    AAZonesElement().color("#c12c1f")
                                )
                            )
                    )
                )

            var toolTip = AATooltip()
                .useHTML(true)
                .valueDecimals(1)
                .backgroundColor("#000000")
                .borderColor("#000000")
                .valueSuffix(tempUnit)
                .style(AAStyle().color(AAColor.white).fontSize(12))

            // As in the other builders, the interactive and static adjustments below must be made
            // on the converted options.
            var aaOptions = chartModel.aa_toAAOptions()

            if (noTouch) {
                aaOptions.tooltip?.enabled(false)
                aaOptions.tooltip?.shadow(false)
                aaOptions.chart?.animation = false
                aaOptions.touchEventEnabled(false)
            } else {
                aaOptions.tooltip = toolTip
                aaOptions.chart?.events(
                    AAChartEvents().load("""
            function() {
                const chart = this;
                Highcharts.addEvent(
                    chart.tooltip,
                    'refresh',
                    function () {
                        chart.tooltip.hide(2000);
                });
            }"""))
            }

            val plotStyle = AAStyle()
                .color("#c12c1f")
                .backgroundColor(null)
                .opacity(1.0)
                .fontWeight(AAChartFontWeightType.Bold)
                .fontSize(14)

            // Draws only the two expected-bound lines, with zIndex 1 and the shared red bold label
            // style.
            val plotLabels = arrayListOf(
                AAPlotLinesElement()
                    .color("#000000")
                    .dashStyle(AAChartLineDashStyleType.Dash)
                    .width(2)
                    .value(order.expMin)
                    .zIndex(1)
                    .label(
                        AALabel().useHTML(true).x(-5).y(-5).align("right").text(order.expMin.toString() + tempUnit)
                            .style(plotStyle)
                    ),
                AAPlotLinesElement()
                    .color("#000000")
                    .dashStyle(AAChartLineDashStyleType.Dash)
                    .width(2)
                    .value(order.expMax)
                    .zIndex(1)
                    .label(
                        AALabel().x(-5).y(-5).useHTML(true).align("right").text(order.expMax.toString() + tempUnit)
                            .style(plotStyle)
                    )
            )
            val labelStyle = AALabels()
                .enabled(true)
                .style(AAStyle().color("#000000").fontSize(12))
            aaOptions.yAxis?.plotLines(plotLabels.toTypedArray())
            aaOptions.xAxis?.lineColor("#000000")
            aaOptions.xAxis?.lineWidth(1)
            aaOptions.yAxis?.lineColor("#000000")
            aaOptions.yAxis?.lineWidth(1)
            aaOptions.yAxis?.labels(labelStyle)
            aaOptions.xAxis?.labels(labelStyle)
            return aaOptions
        }

        /**
         * Builds a live chart from parallel lists of values and time strings; isHum chooses
         * humidity or temperature. lowLimit and highLimit colour the line red outside the band and
         * blue inside it. Unlike the other builders, it always keeps the tooltip interactive and
         * animates over 1000 ms. It also sets no chart title, so the chosen label appears only as
         * the series name.
         */
        fun initRealTimeDataChartOptions(
            context: Context,
            tempList: List<Double>,
            timeList: List<String>,
            isHum: Boolean,
            highLimit: Double,
            lowLimit: Double
        ): AAOptions {
            // Writes the incoming limits to the debug log under the tag "ttx".
            Log.d("ttx", "highLimit: $highLimit  lowLimit: $lowLimit")
            val title: String
            val tempUnit: String

            if (isHum) {
                title = context.getString(R.string.humidity)
                tempUnit = "%RH"
            } else {
                title = context.getString(R.string.temperature)
                tempUnit = MCAppConfig.tempUnit
            }

            // Both bounds start at 0.0, so the axis always includes zero. Values 3.2 and 5.1 give
            // 0.0 to 5.1, values -4.0 and -1.0 give -4.0 to 0.0, and an empty list gives 0.0 to
            // 0.0. No padding is added, so the largest positive and smallest negative values sit
            // on the axis edges.
            var minValue = 0.0
            var maxValue = 0.0

            for (i in 0 until tempList.size) {
                if (minValue > tempList[i]) {
                    minValue = tempList[i]
                }
            }

            for (i in 0 until tempList.size) {
                if (maxValue < tempList[i]) {
                    maxValue = tempList[i]
                }
            }

            // Each time string is parsed to a timestamp, divided by 1000 and reformatted. The
            // categories pair with tempList by index, so both lists need the same length and
            // order.
            val timeL = timeList.map {
                MCDate.secondToLocal(
                    MCDate.stringTimeToTimestamp(it) / 1000,
                    "MM/dd HH:mm"
                )
            }.toTypedArray()

            // The zones are red below lowLimit, blue up to highLimit and red above it, with no
            // extra band as in the other builders. Hover markers are always disabled.
            val chartModel = AAChartModel()
                .chartType(AAChartType.Line)
                .titleStyle(AAStyle().fontSize(14))
                .dataLabelsEnabled(false)
                .xAxisTickInterval(timeL.size - 1)
                .animationType(AAChartAnimationType.EaseInBack)
                .animationDuration(1000)
                .legendEnabled(false)
                .yAxisGridLineWidth(0)
                .titleStyle(AAStyle().color("#000000"))
                .categories(timeL)
                .markerRadius(0)
                .backgroundColor("#ececec")
                .yAxisTitle("")
                .yAxisMin(minValue)
                .yAxisMax(maxValue)
                .series(
                    arrayOf(
                        AASeriesElement()
                            .name(title)
                            .data(tempList.toTypedArray())
                            .color("#303F9F")
                            .fillOpacity(0.5f)
                            .lineWidth(1)
                            .states(AAMarkerStates().hover(AAMarkerHover().enabled(false)))
                            .zones(
                                arrayOf(
                                    AAZonesElement().value(lowLimit).color(AAColor.red),
                                    AAZonesElement().value(highLimit).color(AAColor.blue),
                                    AAZonesElement().color(AAColor.red)
                                )
                            )
                            .zoneAxis("y")
                    )
                )

            val aaOptions = chartModel.aa_toAAOptions()

            // Changes the tooltip produced by the conversion in place. The !! throws
            // NullPointerException if the converted options have no tooltip.
            val toolTip = aaOptions.tooltip!!
            toolTip.useHTML(true)
                .valueDecimals(1)
                .backgroundColor("#000000")
                .borderColor("#000000")
                .valueSuffix(tempUnit)
                .style(AAStyle().color(AAColor.white).fontSize(12))
            // Uses the same 2000 ms auto-hide on tooltip refresh as the interactive mode of the
            // other builders, but attaches it on every call.
            val event = AAChartEvents().load("""function() {
                const chart = this;
                Highcharts.addEvent( chart.tooltip,'refresh',function () {chart.tooltip.hide(2000);});
            }""")

            aaOptions.chart?.events(event)

            // No plot lines are added, so the limits show only through the zone colours.
            val labelStyle = AALabels()
                .enabled(true)
                .style(AAStyle().color("#000000").fontSize(12))
            aaOptions.xAxis?.lineColor("#000000")
            aaOptions.xAxis?.lineWidth(1)
            aaOptions.yAxis?.lineColor("#000000")
            aaOptions.yAxis?.lineWidth(1)
            aaOptions.yAxis?.labels(labelStyle)
            aaOptions.xAxis?.labels(labelStyle)
            return aaOptions
        }
    }
}

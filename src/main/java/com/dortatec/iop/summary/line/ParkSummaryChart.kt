/*
 * Drives a double-axis line chart for one park, with the in-park vehicle count on the left axis
 * and saturation on the right. updateData rebuilds the inherited lines list from an AmountReport.
 * applyToChart sets units, legends and the highlight listener before handing the chart to the base
 * class. ChartHighlightListener copies the values of the highlighted point into the wrapper's
 * time, left and right labels.
 */
package com.dortatec.iop.summary.line

import com.dortatec.hichart.axis.AxisPosition
import com.dortatec.hichart.line.ChartEntry
import com.dortatec.hichart.listener.ChartDataListener
import com.dortatec.hichart.view.LineChartView
import com.dortatec.iop.api.services.park.model.AmountReport
import com.dortatec.iop.support.util.NumberFormatter
import com.dortatec.iop.widgets.chart.doubleline.ChartDefaults
import com.dortatec.iop.widgets.chart.doubleline.DoubleLineChartPresenter
import com.dortatec.iop.widgets.chart.doubleline.DoubleYAxisLineChart
import com.dortatec.iopcommon.R
import solid.ren.skinlibrary.utils.SkinResourcesUtils

/**
 * 停车场实时
 */
class ParkSummaryChart(chartWrapper: DoubleYAxisLineChart) : DoubleLineChartPresenter(chartWrapper) {

    private val highlightListener = ChartHighlightListener(chartWrapper)

    /**
     * The legend units match the axes: vehicles on the left, percent on the right.
     */
    init {
        setLegends("(辆)", "(%)")
        setRightAxisMinimum(100f)
    }

    /**
     * Units, legends and the listener are set on chartView before delegating to
     * super.applyToChart.
     */
    override fun applyToChart(chart: LineChartView) {
        chartView.setLeftUnit(R.string.in_the_park)
        chartView.setRightUnit(R.string.saturation)
        chartView.setLeftLegend(R.string.in_park_amount)
        chartView.setRightLegend(R.string.saturation)
        chartView.setHighlightListener(highlightListener)
        super.applyToChart(chart)
    }

    fun updateData(report: AmountReport?) {
        // Cleared first, so a null report or series leaves no lines; each series adds a line only
        // when present, giving zero, one or two lines.
        lines.clear()
        report?.series?.let { series ->

            series.inAmount?.let { inSeries ->
                val inLine = toLineData(inSeries, 1f, 24)
                // Sets the theme color, used for both stroke and fill, on the shared ChartDefaults
                // style object, so every line using leftLineStyle gets this color.
                ChartDefaults.INSTANCE.leftLineStyle.lineColor = SkinResourcesUtils.getColor(R.color.theme)
                ChartDefaults.INSTANCE.leftLineStyle.fillColor = ChartDefaults.INSTANCE.leftLineStyle.lineColor
                inLine.lineStyle = ChartDefaults.INSTANCE.leftLineStyle
                inLine.axisPosition = AxisPosition.LEFT
                lines.add(inLine)
            }
            series.saturation?.let { saturation ->
                ChartDefaults.INSTANCE.rightLineStyle.lineColor = SkinResourcesUtils.getColor(R.color.theme_secondary)
                ChartDefaults.INSTANCE.rightLineStyle.fillColor = ChartDefaults.INSTANCE.rightLineStyle.lineColor
                toLineData(saturation).let { rightLine ->
                    rightLine.axisPosition = AxisPosition.RIGHT
                    rightLine.lineStyle = ChartDefaults.INSTANCE.rightLineStyle
                    lines.add(rightLine)
                }
            }
        }
    }

    /**
     * 图表点高亮
     */
    private class ChartHighlightListener(val chart: DoubleYAxisLineChart) : ChartDataListener {
        /**
         * Clears all three labels when the highlight is removed.
         */
        override fun onHighlightCleared() {
            chart.setTime(null)
            chart.setLeftValue(null)
            chart.setRightValue(null)
        }

        /**
         * Every line not on the left axis is taken as saturation: its value is cast to Float,
         * which throws for other types, and divided by 100 before percent formatting, so 85.5
         * becomes 0.855.
         */
        override fun onHighlight(view: LineChartView?, lineIndex: Int, entryIndex: Int, chartEntry: ChartEntry?) {
            view?.lineData?.apply {
                for (line in this) {
                    if (line.axisPosition == AxisPosition.LEFT) {
                        chart.setLeftValue(line.getPoint(entryIndex).data.toString())
                    } else {
                        chart.setRightValue(NumberFormatter.formatClamped(NumberFormatter.percentFormat1,
                                (line.getPoint(entryIndex).data as Float) / 100))
                    }
                }
            }
            // The entry index is used as the hour and padded with spaces to width 2, so index 7
            // gives " 7:00" and 13 gives "13:00".
            chart.setTime("%2d:00".format(entryIndex))
        }
    }

}

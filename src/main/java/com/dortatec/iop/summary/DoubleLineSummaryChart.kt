/*
 * Base for two-axis line charts that plot an amount on the left axis and a transaction count on
 * the right. applyToChart sets the units, the legends and the highlight listener on chartView,
 * then hands the chart to the superclass. When a point is highlighted, the listener copies its
 * values into the wrapper's left and right labels and then calls the subclass hook onHighlighted.
 * Subclasses build their series with createLeftLine and createRightLine, and both of these restyle
 * shared ChartDefaults line styles.
 */
package com.dortatec.iop.summary

import com.dortatec.hichart.axis.AxisPosition
import com.dortatec.hichart.line.ChartEntry
import com.dortatec.hichart.line.LineSeries
import com.dortatec.hichart.listener.ChartDataListener
import com.dortatec.hichart.view.LineChartView
import com.dortatec.iop.support.util.NumberFormatter
import com.dortatec.iop.widgets.chart.doubleline.ChartDefaults
import com.dortatec.iop.widgets.chart.doubleline.DoubleLineChartPresenter
import com.dortatec.iop.widgets.chart.doubleline.DoubleYAxisLineChart
import com.dortatec.iopcommon.R
import solid.ren.skinlibrary.utils.SkinResourcesUtils

abstract class DoubleLineSummaryChart<T>(chartWrapper: DoubleYAxisLineChart) : DoubleLineChartPresenter(chartWrapper) {

    override fun applyToChart(chart: LineChartView) {
        this.chartView.setLeftUnit(R.string.money)
        this.chartView.setRightUnit(R.string.transactions)
        this.chartView.setLeftLegend(R.string.paid_in_amount)
        this.chartView.setRightLegend(R.string.payments)
        this.chartView.setHighlightListener(highlightListener)

        super.applyToChart(chart)
    }

    private val highlightListener = object : ChartDataListener {

        // Each line is read at the highlighted index. Right-axis lines write their raw value to
        // the right label, and every other line is formatted into the left label. onHighlighted
        // still runs when the view or its data is null.
        override fun onHighlight(view: LineChartView?, lineIndex: Int, pointIndex: Int, entry: ChartEntry?) {
            view?.let {
                it.lineData?.let {
                    for (line in it) {
                        if (line.getAxisPosition() == AxisPosition.RIGHT) {
                            // 交易笔数
                            chartWrapper.setRightValue(line.getPoint(pointIndex).data.toString())
                        } else {
                            // 缴费金额
                            val price = line.getPoint(pointIndex).data as Int
                            val label: String = when {
                                // Values of 1,000,000 or more are integer-divided by 10000 before
                                // formatting, so 2,500,000 becomes 250 and 2,509,999 also becomes
                                // 250. Smaller values, such as 99,999, are formatted unchanged.
                                price >= 10 * 1000 * 100 -> NumberFormatter.formatPrice(price / 10000, "", "")
                                else -> NumberFormatter.formatPrice(price, "")
                            }
                            chartWrapper.setLeftValue(label)
                        }

                    }
                }
            }

            onHighlighted(pointIndex)
        }

        // Clearing the highlight blanks the time and resets both value labels to "0".
        override fun onHighlightCleared() {
            chartWrapper.setTime(null)
            chartWrapper.setLeftValue("0")
            chartWrapper.setRightValue("0")
        }

    }

    /**
     * Runs at construction after highlightListener is set, because Kotlin runs initialisers in
     * declaration order.
     */
    init {
        setLegends("", "")
    }

    /**
     * Receives the highlighted point index after both value labels have been updated.
     */
    abstract fun onHighlighted(position: Int)

    protected fun createRightLine(array: IntArray): LineSeries {
        // 交易笔数
        val line = toLineData(array, 1f, xAxisCount)
        // This changes the shared ChartDefaults.INSTANCE style, so every series using
        // rightLineStyle takes the secondary theme colour. The fill colour is set back to its own
        // current value.
        ChartDefaults.INSTANCE.rightLineStyle.setLineColor(SkinResourcesUtils.getColor(R.color.theme_secondary))
        ChartDefaults.INSTANCE.rightLineStyle.setFillColor(ChartDefaults.INSTANCE.rightLineStyle.getFillColor())
        line.setAxisPosition(AxisPosition.RIGHT)
        line.setLineStyle(ChartDefaults.INSTANCE.rightLineStyle)
        return line
    }

    protected fun createLeftLine(array: IntArray): LineSeries {
        val line = toLineData(array, 100f, xAxisCount)
        // The left series changes the shared leftLineStyle in the same way, using the main theme
        // colour.
        ChartDefaults.INSTANCE.leftLineStyle.setLineColor(SkinResourcesUtils.getColor(R.color.theme))
        ChartDefaults.INSTANCE.leftLineStyle.setFillColor(ChartDefaults.INSTANCE.leftLineStyle.getFillColor())
        line.setLineStyle(ChartDefaults.INSTANCE.leftLineStyle)
        line.setAxisPosition(AxisPosition.LEFT)
        return line
    }
}

package com.dortatec.iop.summary

import com.dortatec.hichart.axis.AxisPosition
import com.dortatec.hichart.data.ChartEntry
import com.dortatec.hichart.data.LineSeries
import com.dortatec.hichart.listener.ChartDataListener
import com.dortatec.hichart.view.LineChartView
import com.dortatec.iop.support.util.NumberFormatter
import com.dortatec.iop.widgets.chart.doubleline.ChartDefaults
import com.dortatec.iop.widgets.chart.doubleline.DoubleLineChartPresenter
import com.dortatec.iop.widgets.chart.doubleline.DoubleYAxisLineChart
import com.dortatec.iopcommon.R

abstract class DoubleLineSummaryChart<T>(chartWrapper: DoubleYAxisLineChart) : DoubleLineChartPresenter(chartWrapper) {

    override fun initViews(chart: LineChartView) {
        this.chartView.setLeftUnit(R.string.money)
        this.chartView.setRightUnit(R.string.transactions)
        this.chartView.setLeftLegend(R.string.paid_in_amount)
        this.chartView.setRightLegend(R.string.payments)
        this.chartView.setHighlightListener(highlightListener)

        super.initViews(chart)
    }

    private val highlightListener = object : ChartDataListener {

        override fun onHighlight(view: LineChartView?, lineIndex: Int, pointIndex: Int, entry: ChartEntry?) {
            view?.let {
                it.lineData?.let {
                    for (line in it) {
                        if (line.getAxisPosition() == AxisPosition.RIGHT) {
                            // 交易笔数
                            chartWrapper.setRightValue(line.getEntry(pointIndex).value.toString())
                        } else {
                            // 缴费金额
                            val price = line.getEntry(pointIndex).value as Int
                            val label: String = when {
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

        override fun onHighlightCleared() {
            chartWrapper.setTime(null)
            chartWrapper.setLeftValue("0")
            chartWrapper.setRightValue("0")
        }

    }

    init {
        setLegends("", "")
    }

    abstract fun onHighlighted(position: Int)

    protected fun createRightLine(array: IntArray): LineSeries {
        // 交易笔数
        val line = toLineData(array, 1f, xAxisCount)
        ChartDefaults.DEFAULT_RIGHT_LINE_STYLE.setColor(solid.ren.skinlibrary.c.e_2.a(R.color.theme_secondary))
        ChartDefaults.DEFAULT_RIGHT_LINE_STYLE.setFillColor(ChartDefaults.DEFAULT_RIGHT_LINE_STYLE.getFillColor())
        line.setAxisPosition(AxisPosition.RIGHT)
        line.setLineStyle(ChartDefaults.DEFAULT_RIGHT_LINE_STYLE)
        return line
    }

    protected fun createLeftLine(array: IntArray): LineSeries {
        val line = toLineData(array, 100f, xAxisCount)
        ChartDefaults.DEFAULT_LEFT_LINE_STYLE.setColor(solid.ren.skinlibrary.c.e_2.a(R.color.theme))
        ChartDefaults.DEFAULT_LEFT_LINE_STYLE.setFillColor(ChartDefaults.DEFAULT_LEFT_LINE_STYLE.getFillColor())
        line.setLineStyle(ChartDefaults.DEFAULT_LEFT_LINE_STYLE)
        line.setAxisPosition(AxisPosition.LEFT)
        return line
    }
}

/*
 * Declares the view contract for the coupon issue statistics screen and a base implementation that
 * owns its widgets: a date range switcher, a summary item, a trend fragment, and a radio group
 * that swaps between a list fragment and two pie-chart fragments. `showStats` sends one list of
 * per-type records to the list adapter. From the same records it builds pie entries, colours and
 * table rows for the issue chart and for the use chart. Subclasses supply `activity` and
 * `refresh`. `initViews` must run first, because the date getters and the show methods read
 * `lateinit` fields.
 */
package com.dortatec.iop.coupon.issuestat

import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import com.github.mikephil.charting.data.PieEntry
import com.dortatec.iop.api.services.coupon.objects.IssueModeTrend
import com.dortatec.iop.api.services.coupon.objects.IssueUseStat
import com.dortatec.iop.api.services.coupon.objects.IssueUseSummary
import com.dortatec.iop.base.list.ViewInitializer
import com.dortatec.iop.stat.summary.StatSummaryFragment.StatSummaryItem
import com.dortatec.iop.summary.stat.DateRangeSwitchView
import com.dortatec.iop.support.util.NumberFormatter
import com.dortatec.iop.widgets.PieChartFragment
import com.dortatec.iop.widgets.SummaryItemView
import com.dortatec.iopcommon.R

/**
 * 发行统计
 *
 */
interface IssueStatView : ViewInitializer {

    val activity: AppCompatActivity

    fun showSummary(summary: IssueUseSummary)

    fun showTrend(trend: IssueModeTrend, mode: Int)

    fun showStats(list: List<IssueUseStat>?)

    fun refresh()

    /**
     * Concrete subclasses only provide `activity` and `refresh`. `initViews` connects date range
     * changes to `refresh`.
     */
    abstract class BaseIssueStatView : IssueStatView {

        private lateinit var issueUseItemHolder: SummaryItemView
        // These three fragments are created once per instance and reused on every radio switch.
        // `showStats` writes into all three whichever one is currently shown.
        private val statData = IssueUseStatAdapter()
        private val issueChart = PieChartFragment().apply {
            setTableCounts(R.string.coupon_type, R.string.issue_count, R.string.issue_ratio)
        }
        private val useChart = PieChartFragment().apply {
            setTableCounts(R.string.coupon_type, R.string.use_count, R.string.use_ratio)
        }

        // `startDate`, `endDate` and `labelCount` read straight from `dateRangeView`, so reading
        // them before `initViews` throws `UninitializedPropertyAccessException`.
        val startDate: String
            get() = dateRangeView.startDate

        val endDate: String
            get() = dateRangeView.endDate

        val labelCount: Int
            get() = dateRangeView.showLabelCount

        private lateinit var dateRangeView: DateRangeSwitchView
        private lateinit var issueUseTrendFragment: IssueUseTrendFragment

        private lateinit var radioGroup: RadioGroup

        override fun initViews(view: View) {
            dateRangeView = view.findViewById(R.id.date_range_layout)
            dateRangeView.onDateRangeUpdated = {
                refresh()
            }

            issueUseItemHolder = view.findViewById(R.id.issue_use_item)
            // Looked up in the activity's fragment manager rather than in `view`. The cast throws
            // if no fragment with this id exists or if it has another type.
            issueUseTrendFragment = activity.supportFragmentManager.findFragmentById(R.id.issue_use_trend) as IssueUseTrendFragment

            // 初始显示列表
            radioGroup = view.findViewById(R.id.radio_group)
            val leftRadio = view.findViewById<RadioButton>(R.id.radio_left)
            val middleRadio = view.findViewById<RadioButton>(R.id.radio_middle)
            val rightRadio = view.findViewById<RadioButton>(R.id.radio_right)
            leftRadio.setText(R.string.issue_use)
            middleRadio.setText(R.string.issue_ratio)
            rightRadio.setText(R.string.use_ratio)
            // 切换Fragment
            radioGroup.setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    R.id.radio_left -> showFragment(statData)
                    R.id.radio_middle -> showFragment(issueChart)
                    R.id.radio_right -> showFragment(useChart)
                }
            }
            // The listener is registered before this call, so checking the left button goes
            // through it and shows the list fragment first.
            radioGroup.check(R.id.radio_left)
        }

        private fun showFragment(fragment: Fragment) {
            // Each switch replaces the container's fragment. `commit()` schedules the transaction
            // and throws if it runs after the activity has saved its state.
            val ft = activity.supportFragmentManager.beginTransaction()
            ft.replace(R.id.radio_fragment_container, fragment)
            ft.commit()
        }

        override fun showSummary(summary: IssueUseSummary) {
            issueUseItemHolder.setValues(summary.totalCount, summary.useCount)
        }

        override fun showTrend(trend: IssueModeTrend, mode: Int) {
            issueUseTrendFragment.bindTrend(trend, mode)
        }

        // A null list still reaches the adapter. The size becomes 0, and both charts get empty
        // entries, colours and rows.
        override fun showStats(list: List<IssueUseStat>?) {
            statData.setData(list)
            // Totals come from the adapter after `setData`, so each ratio is measured against the
            // adapter's sums. For example, `issueCount` 3 with `totalIssue` 12 gives 0.25, which
            // is then formatted by `percentFormat2`.
            val totalIssue = statData.totalIssue
            val totalUse = statData.totalUse

            val size = list?.size ?: 0
            val issueColors = ArrayList<Int>(size)
            val issueValues = ArrayList<PieEntry>(size)
            val issueRows = ArrayList<StatSummaryItem>(size)

            val useColors = ArrayList<Int>(size)
            val useValues = ArrayList<PieEntry>(size)
            val useRows = ArrayList<StatSummaryItem>(size)

            list?.forEach {
                val type = it.type
                // A record with no type gets colour 0 and a null label, but it is still added.
                // This keeps entries, colours and rows index-aligned in list order.
                val color = type?.color ?: 0
                val issueCount = it.issueCount
                val useCount = it.useCount

                issueValues.add(PieEntry(issueCount.toFloat(), type?.typeName))
                issueColors.add(color)
                // Zero totals give a ratio of 0 instead of dividing by zero.
                val issueRatio: Float = if (totalIssue == 0.0f) {
                    0.0f
                } else {
                    issueCount / totalIssue
                }
                issueRows.add(StatSummaryItem(type?.typeName, issueCount.toString(), NumberFormatter.percentFormat2.format(issueRatio)))

                useValues.add(PieEntry(useCount.toFloat(), type?.typeName))
                useColors.add(color)
                val useRatio: Float = if (totalUse == 0.0f) {
                    0.0f
                } else {
                    useCount / totalUse
                }
                useRows.add(StatSummaryItem(type?.typeName, useCount.toString(), NumberFormatter.percentFormat2.format(useRatio)))
            }
            // The issue and use charts receive separate lists built from the same records in the
            // same order.
            fillIssueChart(issueValues, issueColors, issueRows)
            fillUseChart(useValues, useColors, useRows)
        }

        private fun fillIssueChart(entries: List<PieEntry>, colors: List<Int>, rows: List<StatSummaryItem>) {
            issueChart.setData(entries, colors)
            issueChart.setTableRows(rows)
        }

        private fun fillUseChart(entries: List<PieEntry>, colors: List<Int>, rows: List<StatSummaryItem>) {
            useChart.setData(entries, colors)
            useChart.setTableRows(rows)
        }
    }
}

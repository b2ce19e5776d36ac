/*
 * Shows recent traffic for one park: a chart for a date range and a refreshable list of daily
 * entries. Each callback serves as the view for its own presenter. A chart range change reloads
 * the chart, a list refresh reloads both the chart and the list, and tapping a row opens daily
 * stats for that row's date.
 */
package com.dortatec.iop.summary.stat.flow

import android.os.Bundle
import com.dortatec.iop.api.services.park.model.DailyTraffic
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iop.stat.StatNavigator
import com.dortatec.iopcommon.R

/**
 * description: 最近流水
 *
 */
class RecentlyFlowActivity : GeneralToolbarActivity() {

    private lateinit var parkCode: String

    private val trafficCallback = object : FlowChartView.FlowChartViewBase() {
        override fun onDateRangeChanged() {
            presenter.loadData(parkCode, startDate, endDate)
        }
    }
    private val presenter: FlowDataPresenter = FlowDataPresenter.FlowDataPresenterImpl(trafficCallback)

    private val flowCallback = object : FlowView.FlowViewBase() {
        override fun setRefreshing(refresh: Boolean) {
            // a refresh of the list also reloads the chart
            if (refresh) {
                trafficCallback.onDateRangeChanged()
            }
            flowPresenter.loadFlow(parkCode, refresh)
        }

        override fun onItemClick(item: DailyTraffic.TrafficItem) {
            // Keeps the text before the first space in the item's time, or the whole string if it
            // has no space.
            val date = item.time.substringBefore(" ")
            StatNavigator.INSTANCE.showDailyStat(this@RecentlyFlowActivity, parkCode, date, 1)
        }
    }
    private val flowPresenter: FlowPresenter = FlowPresenter.FlowPresenterImpl(flowCallback)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recent_stat)
        setTitle(R.string.title_park_flow_stat)
        enableLeftBackAction()
        // The lambda reads parkCode only when tapped, which is after onCreate has set it.
        setRightAction(R.string.more) {
            StatNavigator.INSTANCE.showFlowStat(this, parkCode)
        }

        // Without the extra the activity finishes and returns before the views are set up, leaving
        // parkCode unset.
        parkCode = intent.getStringExtra("extra-park-code") ?: run {
            finish()
            return
        }

        trafficCallback.initViews(window.decorView)
        flowCallback.initViews(window.decorView)
        flowCallback.completeRefresh(false)
    }

    /**
     * Both presenters are released together, since each holds its own callback.
     */
    override fun onDestroy() {
        presenter.unsubscribe()
        flowPresenter.unsubscribe()
        super.onDestroy()
    }
}

/*
 * Shows traffic statistics for one park over a date range, using a summary presenter and a chart
 * presenter. A change of park or of date range both end in loadStatistics. It reads the park code
 * and the date bounds from the date view and passes the same three values to both presenters. The
 * views are bound in onCreate before any load. Both presenters are unsubscribed in onDestroy
 * before the superclass teardown.
 */
package com.dortatec.iop.stat.flow

import android.os.Bundle
import android.view.LayoutInflater
import com.dortatec.iop.api.services.user.objects.User
import com.dortatec.iop.base.activity.ParkSelectionActivity
import com.dortatec.iop.summary.stat.flow.FlowDataPresenter
import com.dortatec.iopcommon.R

class FlowStatActivity : ParkSelectionActivity() {

    /**
     * The date-range view both triggers reloads and supplies the start and end dates that every
     * load reads.
     */
    private val refreshListener = object : FlowSummaryItemView() {
        override fun onDateRangeChanged() {
            loadStatistics()
        }
    }

    private val flowController = FlowDataPresenter.FlowDataPresenterImpl(refreshListener)

    /**
     * getInflater is resolved when the chart view calls it, so it returns the activity's inflater
     * at that time.
     */
    private val flowChartListener = object : FlowView.BaseFlowView() {
        override fun getInflater(): LayoutInflater {
            return this@FlowStatActivity.layoutInflater
        }
    }

    private val flowChartController = FlowContract.FlowPresenter(flowChartListener)

    override fun onOptionSelected(selected: User.ParkInfo, position: Int) {
        onParkSelected(selected, position)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stat_flow)
        enableLeftBackAction()

        window.decorView.let {
            refreshListener.initViews(it)
            flowChartListener.initViews(it)
        }
        // The first selection is built from "select_all" and the park code passed in the intent
        // extra, which may be absent.
        initSelectionOptions("select_all", intent.getStringExtra("extra-park-code"))
    }


    override fun onParkSelected(selected: User.ParkInfo, position: Int) {
        super.onParkSelected(selected, position)
        loadStatistics()
    }

    private fun loadStatistics() {
        (selectedOption as User.ParkInfo?)?.let {
            // A selected park with no code ends the load here, so neither presenter is called.
            val parkCode = it.code ?: return
            val beginDate = refreshListener.getStartDate()
            val endDate = refreshListener.getEndDate()

            flowController.loadData(parkCode, beginDate, endDate)

            flowChartController.loadFlow(parkCode, beginDate, endDate)
        }
    }


    override fun onDestroy() {
        flowController.unsubscribe()
        flowChartController.unsubscribe()
        super.onDestroy()
    }
}

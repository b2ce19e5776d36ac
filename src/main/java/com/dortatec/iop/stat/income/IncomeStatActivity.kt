/*
 * Shows income statistics for a date range through three presenters: a grouped summary, totals and
 * a chart. Park changes and date-range changes both call loadStatistics. It takes the date bounds
 * from the totals view and a code from bindTitleCheckBox, then passes those same three values to
 * every presenter. All three views are bound to the window's decor view in onCreate. All three
 * presenters are unsubscribed in onDestroy.
 */
package com.dortatec.iop.stat.income

import android.os.Bundle
import android.view.LayoutInflater
import com.dortatec.iop.api.services.user.objects.User
import com.dortatec.iop.base.activity.ParkSelectionActivity
import com.dortatec.iop.summary.stat.income.IncomeDataContract
import com.dortatec.iopcommon.R

class IncomeStatActivity : ParkSelectionActivity() {
    private val refreshListener = object : BaseIncomeSummaryView() {
        override fun onDateRangeChanged() {
            loadStatistics()
        }
    }

    private val incomeController = IncomeDataContract
            .IncomeDataPresenter(refreshListener)

    /**
     * incomeGroupController is the view, and incomeGroupListener is the presenter that drives it;
     * the calls below use the names as they stand.
     */
    private val incomeGroupController = IncomeSummaryViewImpl()
    private val incomeGroupListener = IncomeSummaryContract.IncomeSummaryPresenter(incomeGroupController)

    private val incomeChartListener = object: IncomeView.BaseIncomeView() {
        override fun getInflater(): LayoutInflater {
            return this@IncomeStatActivity.layoutInflater
        }
    }

    private val incomeChartController = IncomeContract.IncomePresenter(incomeChartListener)


    override fun onOptionSelected(selected: User.ParkInfo, position: Int) {
        onParkSelected(selected, position)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stat_income)
        enableLeftBackAction()

        // The views are bound before initSelectionOptions, so a park selection made during that
        // call finds its views ready.
        window.decorView.let {
            incomeGroupController.initViews(it)
            refreshListener.initViews(it)
            incomeChartListener.initViews(it)
        }
        initSelectionOptions("select_all", intent.getStringExtra("extra-park-code"), true)

    }

    override fun onParkSelected(selected: User.ParkInfo, position: Int) {
        super.onParkSelected(selected, position)
        loadStatistics()
    }

    private fun loadStatistics() {
        (selectedOption as User.ParkInfo?)?.let {
            // The selected park only gates the load; the code sent to the presenters comes from
            // bindTitleCheckBox, not from the park object.
            val beginDate = refreshListener.getStartDate()
            val endDate = refreshListener.getEndDate()
            var selectedCode: String? = bindTitleCheckBox()
            // The !! throws if bindTitleCheckBox returns null. An empty result is turned into
            // null, so the presenters never receive an empty code.
            if (selectedCode!!.isEmpty()) selectedCode = null

            incomeGroupListener.loadIncomeSummary(selectedCode, beginDate, endDate)

            incomeController.loadTotals(selectedCode, beginDate, endDate)

            incomeChartController.loadIncome(selectedCode, beginDate, endDate)
        }
    }

    /**
     * Every presenter created above is unsubscribed before the activity is torn down.
     */
    override fun onDestroy() {
        incomeGroupListener.unsubscribe()
        incomeController.unsubscribe()
        incomeChartController.unsubscribe()
        super.onDestroy()
    }
}

/*
 * Shows income statistics for one park, or for all parks when the intent carries no park code.
 * onCreate sets the title and views, then starts a list refresh. Each of the two inner callbacks
 * drives its own presenter: LoadCallback loads totals for a date range, and DayIncomeCallback
 * loads daily income, reloading the totals first on a refresh. Both presenters are unsubscribed in
 * onDestroy.
 */
package com.dortatec.iop.summary.stat.income

import android.os.Bundle
import com.dortatec.iop.api.services.user.objects.User
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iop.database.OrmDatabase
import com.dortatec.iop.operation.MenuItem
import com.dortatec.iop.stat.StatNavigator
import com.dortatec.iopcommon.R

class RecentlyIncomeActivity : GeneralToolbarActivity() {

    private var parkCode: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recent_stat)

        // A null code means all parks, and the title then shows how many ParkInfo rows the
        // database holds.
        parkCode = intent.getStringExtra("extra-park-code")

        if (parkCode == null) {
            setTitle(getString(R.string.title_format_all_park_income_stat,
                    OrmDatabase.instance.count(User.ParkInfo::class.java)))
        } else {
            setTitle(R.string.title_income_stat)
        }
        enableLeftBackAction()
        if (MenuItem.INCOME_STAT.hasPermission()) {
            setRightAction(R.string.more) {
                // In all-park mode the code of ParkInfo.empty() is passed in place of a park code.
                StatNavigator.INSTANCE.showIncomeStat(this, parkCode ?: User.ParkInfo.empty().code)
            }
        }
        // Both callbacks bind to the decor view, so this has to run after setContentView.
        loadCallback.initViews(window.decorView)
        dayIncomeCallback.initViews(window.decorView)
        // Passes true only in all-park mode.
        dayIncomeCallback.completeRefresh(parkCode == null)
    }

    override fun onDestroy() {
        incomePresenter.unsubscribe()
        modePresenter.unsubscribe()
        super.onDestroy()
    }

    /**
     * Property initializers run in declaration order, so loadCallback must be declared above
     * incomePresenter, which takes it in its constructor.
     */
    private val loadCallback = LoadCallback()

    private val incomePresenter: IncomeDataContract = IncomeDataContract.IncomeDataPresenter(loadCallback)

    private inner class LoadCallback : IncomeSummaryView.IncomeSummaryViewBase() {
        override fun onDateRangeChanged() {
            incomePresenter.loadTotals(parkCode, startDate, endDate)
        }
    }

    private val dayIncomeCallback = DayIncomeCallback()
    /**
     * dayIncomeCallback is declared first for the same reason.
     */
    private val modePresenter: IncomeContract = IncomeContract.IncomePresenter(dayIncomeCallback)

    private inner class DayIncomeCallback : IncomeView.IncomeListViewBase() {

        override fun setRefreshing(refresh: Boolean) {
            // A refresh of the list also reloads the chart before the list is loaded again.
            if (refresh) {
                loadCallback.onDateRangeChanged()
            }
            modePresenter.loadIncome(parkCode, refresh)
        }

        override fun onItemClick(dayIncome: IncomeItem) {
            // Clicking a day opens the daily stats only when a single park is shown; in all-park
            // mode clicks do nothing.
            parkCode?.let {
                StatNavigator.INSTANCE.showDailyStat(this@RecentlyIncomeActivity,
                        it,
                        dayIncome.isoDate, 0)
            }
        }
    }
}

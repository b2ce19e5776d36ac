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

        // A null park code means all-parks mode, and the title then shows the number of stored
        // ParkInfo rows.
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
                // In all-parks mode there is no park code, so the full stat screen opens for the
                // current park.
                StatNavigator.showIncomeStat(this, parkCode ?: User.ParkInfo.current().code)
            }
        }
        loadCallback.initViews(window.decorView)
        dayIncomeCallback.initViews(window.decorView)
        // Must run after initViews, and follows the same null check as the title.
        dayIncomeCallback.setAllMode(parkCode == null)
    }

    override fun onDestroy() {
        incomePresenter.unsubscribe()
        modePresenter.unsubscribe()
        super.onDestroy()
    }

    /**
     * Property initializers run in declaration order before onCreate, so loadCallback must exist
     * before incomePresenter is built with it.
     */
    private val loadCallback = LoadCallback()

    private val incomePresenter: IncomeSummaryPresenter = IncomeSummaryPresenter.IncomeSummaryPresenterImpl(loadCallback)

    private inner class LoadCallback : IncomeSummaryView.IncomeSummaryViewBase() {
        override fun load() {
            incomePresenter.load(parkCode, currentYear(), currentMonth())
        }
    }

    private val dayIncomeCallback = DayIncomeCallback()
    private val modePresenter: ModePresenter = ModePresenter.ModePresenterImpl(dayIncomeCallback)

    private inner class DayIncomeCallback : DayIncomeView.ViewInitializerBase() {

        override fun onModeChanged(allMode: Boolean) {
            // Switching to all mode reloads the summary for the current year and month before the
            // mode change is passed on.
            if (allMode) {
                loadCallback.load()
            }
            modePresenter.changeMode(parkCode, allMode)
        }

        override fun onDayIncomeClick(dayIncome: DayIncome) {
            // Daily stats need a single park, so taps are ignored in all-parks mode.
            parkCode?.let {
                StatNavigator.showDailyStat(this@RecentlyIncomeActivity,
                        it,
                        dayIncome.date)
            }
        }
    }
}

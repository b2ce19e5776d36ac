/*
 * Shows free-release statistics through a trend presenter and a stat presenter, and the stat
 * presenter works through the activity's fragment manager. Reload requests from the trend view and
 * park changes both run loadStatistics. It passes the park code and the trend view's date range to
 * both presenters, and passes the label count to the trend presenter only. Views are bound in
 * onCreate, and both presenters are unsubscribed in onDestroy before the superclass.
 */
package com.dortatec.iop.stat.release

import android.os.Bundle
import android.support.v4.app.FragmentManager
import com.dortatec.iop.api.services.user.objects.User
import com.dortatec.iop.base.activity.ParkSelectionActivity
import com.dortatec.iopcommon.R

class FreeReleaseStatActivity : ParkSelectionActivity() {

    private val refreshListener = object : TrendView.TrendViewBase() {
        override fun reloadData() {
            loadStatistics()
        }
    }

    private val releaseController = TrendPresenter.TrendPresenterImpl(refreshListener)

    private val fragmentManagerListener = object : StatView.StatViewBase() {
        // The manager is read once, while the activity's fields initialise before onCreate, and
        // that same instance is returned on every call.
        private val manager: FragmentManager = supportFragmentManager

        override fun getFragmentManager(): FragmentManager {
            return manager
        }
    }

    private val releaseChartController = StatPresenter.StatPresenterImpl(fragmentManagerListener)

    override fun onOptionSelected(selected: User.ParkInfo, position: Int) {
        onParkSelected(selected, position)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stat_free_release)
        enableLeftBackAction()

        // Each view is bound to the same decor view: the trend view first, then the stat view.
        window.decorView.let {
            refreshListener.initViews(it)
        }

        window.decorView.let {
            fragmentManagerListener.initViews(it)
        }
        // Only the select_all option is passed here, and no park code is read from the intent.
        initSelectionOptions("select_all")
    }

    override fun onParkSelected(selected: User.ParkInfo, position: Int) {
        super.onParkSelected(selected, position)
        loadStatistics()
    }

    // Loads statistics for the selected park, type and time period.
    private fun loadStatistics() {
        (selectedOption as User.ParkInfo?)?.let {
            val beginDate = refreshListener.getStartDate()
            val endDate = refreshListener.getEndDate()
            // The label count reaches only the trend presenter; the stat presenter gets just the
            // code and the dates.
            val type = refreshListener.getShowLabelCount()
            // it.code goes to both presenters as it is, even when it is null.
            releaseController.loadTrend(it.code, beginDate, endDate, type)
            releaseChartController.loadStat(it.code, beginDate, endDate)
        }
    }

    override fun onDestroy() {
        releaseController.unsubscribe()
        releaseChartController.unsubscribe()
        super.onDestroy()
    }


}

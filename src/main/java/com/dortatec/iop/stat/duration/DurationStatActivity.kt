/*
 * Loads parking-duration statistics for the selected park and date range, and reloads when either
 * changes. The view reports date range changes and supplies the dates and label count that
 * loadDuration passes to the presenter.
 */
package com.dortatec.iop.stat.duration

import android.os.Bundle
import android.support.v4.app.FragmentManager
import com.dortatec.iop.api.services.user.objects.User
import com.dortatec.iop.base.activity.ParkSelectionActivity
import com.dortatec.iopcommon.R

/**
 * 停车时长统计
 */
class DurationStatActivity : ParkSelectionActivity() {

    private val durationView = object : DurationStatView.BaseDurationStatView() {
        override fun getFragmentManager(): FragmentManager = supportFragmentManager

        override fun onDateRangeChanged() {
            loadDuration()
        }
    }

    private val presenter = DurationPresenter.DurationPresenterImpl(durationView)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stat_duration)
        enableLeftBackAction()
        durationView.initViews(window.decorView)
        initSelectionOptions("park_duration")
    }

    override fun onParkSelected(selected: User.ParkInfo, position: Int) {
        super.onParkSelected(selected, position)
        loadDuration()
    }

    private fun loadDuration() {
        // Nothing loads while no park is bound, for example a date change before a park is
        // selected.
        val parkCode = bindTitleCheckBox() ?: return
        presenter.loadDuration(parkCode, durationView.startDate, durationView.endDate, durationView.showLabelCount)
    }

    override fun onDestroy() {
        presenter.unsubscribe()
        super.onDestroy()
    }
}

/*
 * Runs a screen of three account-record tabs and broadcasts one shared query to them. The query
 * holds the park choice from bindTitleCheckBox() plus the start and end time of the range view. It
 * is posted as a sticky ChargeRecordParams event whenever the time range or the selected park
 * changes, so tab fragments that subscribe later still get the latest one. onDestroy removes the
 * sticky event.
 */
package com.dortatec.iop.record.personnelaccount

import android.os.Bundle
import com.dortatec.iop.api.services.user.objects.User
import com.dortatec.iop.base.activity.ParkSelectionActivity
import com.dortatec.iop.record.traffic.TabPagerBinder
import com.dortatec.iop.widgets.TimeRangeView
import com.dortatec.iopcommon.R
import org.greenrobot.eventbus.EventBus

class PersonnelAccountActivity : ParkSelectionActivity() {

    private val tabs: List<BaseAccountFragment<*>> = listOf(
            BillRecordAccountFragment(),
            ParkRecordAccountFragment(),
            ChargeRecordFragment()
    )

    private lateinit var chooseTimeRange: TimeRangeView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_personnel_account)
        enableLeftBackAction()
        chooseTimeRange = findViewById(R.id.choose_time_range)
        chooseTimeRange.setTimeRangeChangedListener {
            publishQuery()
        }
        // Tab titles come from R.array.personnel_account in list order, so the array and the tabs
        // list must stay aligned.
        TabPagerBinder.INSTANCE.setupTabs(this, tabs, R.array.personnel_account)
        initSelectionOptions("select_all")
    }

    override fun onParkSelected(selected: User.ParkInfo, previous: Int) {
        super.onParkSelected(selected, previous)
        publishQuery()
    }

    private fun publishQuery() {
        val startTime = chooseTimeRange.getStartTime()
        val endTime = chooseTimeRange.getEndTime()
        // The !! requires bindTitleCheckBox() to return non-null here, otherwise this throws.
        EventBus.getDefault().postSticky(ChargeRecordParams(bindTitleCheckBox()!!, startTime, endTime))
    }

    override fun onDestroy() {
        // Cleared before super so a later instance does not receive this screen's stale params.
        EventBus.getDefault().removeStickyEvent(ChargeRecordParams::class.java)
        super.onDestroy()
    }
}

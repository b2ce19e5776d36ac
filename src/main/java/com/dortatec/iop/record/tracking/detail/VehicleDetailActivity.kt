/*
 * Shows a vehicle's details in four tabs that share one argument bundle, and lets the user pick a
 * time range from a toolbar icon. The range starts as seven days ago at 00:00 through today at
 * 23:59. Fragments receive this initial range through their arguments. Later picks are posted as
 * sticky TimeRange events, which onDestroy removes. The time icon is shown only while the first
 * tab is selected.
 */
package com.dortatec.iop.record.tracking.detail

import android.os.Bundle
import android.support.design.widget.TabLayout
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iop.record.tracking.detail.auth.AuthLogFragment
import com.dortatec.iop.record.tracking.detail.consumption.ConsumptionFragment
import com.dortatec.iop.record.tracking.detail.basic.BasicInfoListFragment
import com.dortatec.iop.record.tracking.detail.ui.TrackingDetailFragment
import com.dortatec.iop.record.traffic.TabPagerBinder
import com.dortatec.iop.record.traffic.TimeRange
import com.dortatec.iop.support.util.DateUtils
import com.dortatec.iop.widgets.TimeRangePicker
import com.dortatec.iopcommon.R
import org.greenrobot.eventbus.EventBus
import solid.ren.skinlibrary.base.SkinBaseFragment

class VehicleDetailActivity : GeneralToolbarActivity() {
    /**
     * Stored to the minute only; ":00" and ":59" are appended wherever the range is passed on, so
     * the end covers its whole last minute.
     */
    private var startDate = DateUtils.daysAgoText(7) + " 00:00"
    private var endDate = DateUtils.daysAgoText(0) + " 23:59"

    /**
     * Built on first access, which happens in onCreate's setCustomRange call rather than on the
     * first icon tap.
     */
    private val timeRangePopup: TimeRangePicker by lazy {
        TimeRangePicker(this).also {
            it.setRangeCallback { startDateTime, endDateTime ->
                startDate = startDateTime
                endDate = endDateTime
                // Sticky so fragments that register after the pick still receive the newest range.
                EventBus.getDefault().postSticky(TimeRange(startDate + ":00", endDate + ":59"))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_tracking_vehicle_detail)
        enableLeftBackAction()
        setRightIconAction(R.drawable.ic_time_choose) {
            timeRangePopup.show2(toolbar!!, startDate, endDate)
        }
        timeRangePopup.setCustomRange(0, 30, "最长支持查找一个月记录")

        val arguments = intent.extras

        // Without extras, neither the title nor the tabs are set up.
        if (arguments != null) {

            title = arguments.getString("extra-data")

            setupTabs(arguments)
        }
    }


    override fun onDestroy() {
        EventBus.getDefault().removeStickyEvent(TimeRange::class.java)
        super.onDestroy()
    }

    private fun setupTabs(arguments: Bundle) {
        arguments.also {
            // Writes the initial range into the same bundle that carries the intent's other
            // extras, so each fragment sees both.
            it.putString("extra-start-time", startDate + ":00")
            it.putString("extra-end-time", endDate + ":59")
        }
        val fragments = arrayListOf<SkinBaseFragment>(
                TrackingDetailFragment(),
                BasicInfoListFragment(),
                ConsumptionFragment(),
                AuthLogFragment()
        )
        // All four fragments share this one Bundle instance as their arguments.
        fragments.forEach {
            it.arguments = arguments
        }


        findViewById<TabLayout>(R.id.tab_layout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            // Only position 0, TrackingDetailFragment, keeps the time icon visible; a null tab or
            // any other position hides it.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null && tab.position == 0) {
                    setRightHidden(false)
                } else {
                    setRightHidden(true)
                }
            }

        })

        // Tab titles come from R.array.tracking_detail_tabs, which must follow the same order as
        // the fragments list.
        TabPagerBinder.INSTANCE.setupTabs(this, fragments, R.array.tracking_detail_tabs)
    }
}

/*
 * The traffic records screen. It builds four pager pages of record lists for a default range of
 * the last seven days. It shares the chosen park and time range with every list by posting sticky
 * EventBus events that each RecordListFragment receives when it registers or later. Toolbar icons
 * open the plate search with the current range and a time range picker. onDestroy clears both
 * sticky events.
 */
package com.dortatec.iop.record.traffic.list

import android.os.Bundle
import android.support.v4.app.Fragment
import com.dortatec.iop.api.services.traffic.params.ParkQueryType
import com.dortatec.iop.api.services.user.objects.User
import com.dortatec.iop.base.activity.ParkSelectionActivity
import com.dortatec.iop.record.RecordRouter
import com.dortatec.iop.record.traffic.TabPagerBinder
import com.dortatec.iop.record.traffic.TimeRange
import com.dortatec.iop.support.util.DateUtils
import com.dortatec.iop.widgets.TimeRangePicker
import com.dortatec.iopcommon.R
import org.greenrobot.eventbus.EventBus

class RecordsActivity : ParkSelectionActivity() {

    private var fragments: List<Fragment>? = null

    /**
     * The times are kept to the minute. Seconds are appended when passed on, so "… 00:00" is sent
     * as "… 00:00:00" and "… 23:59" as "… 23:59:59".
     */
    private var startTime = DateUtils.daysAgoText(7) + " 00:00"
    private var endTime = DateUtils.daysAgoText(0) + " 23:59"

    private val timeRangePopup: TimeRangePicker by lazy {
        TimeRangePicker(this).apply {
            // The fields are updated so the search and the next picker opening use the new range.
            // The sticky post reaches lists that already exist and ones created later.
            setRangeCallback { startTime, endTime ->
                this@RecordsActivity.startTime = startTime
                this@RecordsActivity.endTime = endTime
                EventBus.getDefault().postSticky(TimeRange(this@RecordsActivity.startTime + ":00", this@RecordsActivity.endTime + ":59"))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_traffic_records)
        enableLeftBackAction()
        setRightIconAction(R.drawable.ic_search) {
            RecordRouter.INSTANCE.openTrafficSearch(this,
                    startTime + ":00",
                    endTime + ":59")
        }

        setRightTwoIconAction(R.drawable.ic_time_choose) {
            timeRangePopup.show2(toolbar!!, startTime, endTime)
        }

        timeRangePopup.setCustomRange(0, 30, "最长支持查找一个月记录")

        // The four pages are all records, in-park records, an out-of-park tab set (OUT_PARK, FREE)
        // and an abnormal tab set (ABNORMAL, ONLY_OUT, STAY_LONGTIME). They start from the initial
        // range, and later changes reach them through TimeRange.
        fragments = listOf(
                RecordListFragment.newInstance(startTime + ":00", endTime + ":59", ParkQueryType.ALL),
                RecordListFragment.newInstance(startTime + ":00", endTime + ":59", ParkQueryType.IN_PARK),
                RecordTabsFragment.newInstance(startTime + ":00", endTime + ":59", arrayOf(
                        ParkQueryType.OUT_PARK, ParkQueryType.FREE),
                        resources.getStringArray(R.array.traffic_out_tabs)),
                RecordTabsFragment.newInstance(startTime + ":00", endTime + ":59", arrayOf(
                        ParkQueryType.ABNORMAL, ParkQueryType.ONLY_OUT, ParkQueryType.STAY_LONGTIME),
                        resources.getStringArray(R.array.traffic_abnormal_tabs))
        )
        // fragments was assigned just above, so the non-null assertion holds here.
        TabPagerBinder.INSTANCE.setupTabs(this, fragments!!, R.array.traffic_tabs)

        initSelectionOptions("select_all")
    }

    override fun onParkSelected(selected: User.ParkInfo, position: Int) {
        super.onParkSelected(selected, position)
        // Posted as sticky so lists created after the selection still receive the current park
        // when they register.
        EventBus.getDefault().postSticky(ParkEvent(selected.code))
    }

    override fun onDestroy() {
        // Removing the sticky events keeps a later records screen from starting with this screen's
        // park and time range.
        EventBus.getDefault().removeStickyEvent(ParkEvent::class.java)
        EventBus.getDefault().removeStickyEvent(TimeRange::class.java)
        super.onDestroy()
    }

}

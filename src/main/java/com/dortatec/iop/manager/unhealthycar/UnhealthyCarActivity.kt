package com.dortatec.iop.manager.unhealthycar

import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import com.dortatec.iop.api.services.user.objects.User.ParkInfo
import com.dortatec.iop.base.activity.ParkSelectionActivity
import com.dortatec.iop.home.HomeRouter
import com.dortatec.iop.manager.MgtRouter
import com.dortatec.iop.manager.unhealthycar.records.UnhealthyRecordsFragment
import com.dortatec.iop.manager.unhealthycar.suspisicous.list.SuspiciousCarListFragment
import com.dortatec.iop.manager.unhealthycar.unhealthy.list.UnhealthyCarListFragment
import com.dortatec.iop.record.traffic.TabPagerBinder
import com.dortatec.iopcommon.R
import org.greenrobot.eventbus.EventBus

/**
 * 不健康车辆管理
 */
class UnhealthyCarActivity : ParkSelectionActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_unhealthy_car_list)

        enableLeftBackAction()
        setRightIconAction(R.drawable.ic_search) {
            // The search action forces selectedParkCode non-null; tapping it with no park selected
            // throws.
            MgtRouter.showUnhealthySearch(this, selectedParkCode!!)
        }

        // autoSelect is false, so no park is chosen until the user picks one or an intent supplies
        // a code.
        initSelectionOptions("select_all", autoSelect = false)

        // Tab order must match the R.array.unhealthy_car titles: records, blacklist, then
        // suspicious cars.
        val fragments = listOf<Fragment>(
                // 不健康车辆数据
                ParkSearchFragment.create(UnhealthyRecordsFragment::class.java),
                // 不健康车名单
                ParkSearchFragment.create(UnhealthyCarListFragment::class.java),
                // 涉嫌不健康车
                ParkSearchFragment.create(SuspiciousCarListFragment::class.java))

        TabPagerBinder.setupTabs(this, fragments, R.array.unhealthy_car)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // A new intent always returns to the first tab before any park is applied.
        findViewById<TabLayout>(R.id.tab_layout).getTabAt(0)?.select()

        if (null != intent) {
            intent.getStringExtra("extra-park-code")?.let { parkId ->
                options?.let { list ->
                    val index = list.indexOfFirst { it.code == parkId }
                    selectOption(index)
                }
            }
        }
    }

    override fun onParkSelected(selected: ParkInfo, pos: Int) {
        super.onParkSelected(selected, pos)
        // Broadcasts the selection so the tab fragments can reload for the new park.
        EventBus.getDefault().d(ParkEvent(selected))
    }

    override fun onDestroy() {
        // Clears the ParkEvent by class when the screen goes away so it does not reach later
        // listeners.
        EventBus.getDefault().a(ParkEvent::class.java)
        super.onDestroy()
    }

    override fun finish() {
        // When the check returns 1, the home screen is started before this one finishes.
        if (com.githang.android.snippet.b.a_2.c() == 1) {
            HomeRouter.startHome(this)
        }
        super.finish()
    }
}

/*
 * Hosts three tabs about unhealthy cars for one selected park, each fragment wrapped by
 * ParkSearchFragment. ParkSelectionActivity does the park choosing. Every selection is posted as a
 * sticky ParkEvent on the default EventBus, so fragments that subscribe later still get the
 * current park. The sticky event is cleared on destroy. A new intent resets to the first tab and,
 * if it carries a known park code, selects that park.
 */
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
            // The search action forces the selected park code non-null; tapping it with no park
            // selected throws.
            MgtRouter.instance.showUnhealthySearch(this, bindTitleCheckBox()!!)
        }

        // A park code in the intent (an alert) is chosen first, else the stored choice.
        initSelectionOptions("select_all", intent?.getStringExtra("extra-park-code"))

        val fragments = listOf<Fragment>(
                // 不健康车辆数据
                ParkSearchFragment.Companion.create(UnhealthyRecordsFragment::class.java, false),
                // 不健康车名单
                ParkSearchFragment.Companion.create(UnhealthyCarListFragment::class.java, false),
                // 涉嫌不健康车
                ParkSearchFragment.Companion.create(SuspiciousCarListFragment::class.java, false))

        // Attaches the three fragments to the tab layout, with titles from R.array.unhealthy_car.
        TabPagerBinder.INSTANCE.setupTabs(this, fragments, R.array.unhealthy_car)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // The first tab is reselected on every new intent, whether or not it carries a park code.
        findViewById<TabLayout>(R.id.tab_layout).getTabAt(0)?.select()

        if (null != intent) {
            intent.getStringExtra("extra-park-code")?.let { parkId ->
                options?.let { list ->
                    val index = list.indexOfFirst { it.code == parkId }
                    if (index >= 0) {
                        selectOption(index)
                    }
                }
            }
        }
    }

    override fun onParkSelected(selected: ParkInfo, pos: Int) {
        super.onParkSelected(selected, pos)
        // EventBus keeps only the latest sticky event of each type, so this replaces any earlier
        // park.
        EventBus.getDefault().postSticky(ParkEvent(selected))
    }

    override fun onDestroy() {
        // Cleared so that a later instance of this screen doesn't hand its fragments the stale
        // park.
        EventBus.getDefault().removeStickyEvent(ParkEvent::class.java)
        super.onDestroy()
    }

    override fun finish() {
        // When this is the only activity AppManager counts, home is started first so closing it
        // doesn't leave the app with no screen.
        if (com.githang.android.snippet.app.AppManager.size() == 1) {
            HomeRouter.instance.startHome(this)
        }
        super.finish()
    }
}

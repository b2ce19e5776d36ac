package com.dortatec.iop.manager.mall.list

import android.support.v4.app.FragmentManager
import android.support.v4.view.ViewPager
import android.view.View
import com.dortatec.iop.api.services.mall.objects.MallPark
import com.dortatec.iop.base.list.ViewInitializer
import com.dortatec.iop.record.traffic.TabPagerBinder
import com.dortatec.iopcommon.R

/**
 * The mall screen: the parks offering card applications and two tabs of applications.
 */
interface MallRecordListView : ViewInitializer {

    fun showRecords(list: List<MallPark>)

    /**
     * Hosts the tabs: all applications or unrented records first, those waiting for review second.
     */
    abstract class MallRecordListViewImpl : MallRecordListView {

        abstract val fragmentManager: FragmentManager

        private var viewPager: ViewPager? = null

        override fun initViews(view: View) {
            // The tab order matters: the true fragment is tab 0 and the false fragment is tab 1,
            // which selectSecondTab relies on.
            val fragments = listOf(ApplyRecordListFragment.newInstance(true), ApplyRecordListFragment.newInstance(false))
            TabPagerBinder.INSTANCE.setupTabsInView(view, fragmentManager, fragments, R.array.mall_apply_tabs)
            viewPager = view.findViewById(R.id.view_pager)
        }

        fun selectSecondTab() {
            // Does nothing before initViews has found the pager.
            viewPager?.currentItem = 1
        }
    }
}

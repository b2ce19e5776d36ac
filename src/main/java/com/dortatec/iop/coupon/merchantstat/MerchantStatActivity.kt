/*
 * Shows merchant statistics for a selected park over a date range. The stat view host gives this
 * activity to its views and sends its reload requests to refreshStats. Park selection from the
 * base class also ends in refreshStats. refreshStats reads the selected option's code and the
 * host's start and end dates, drops the previous subscription, then starts a new load. The
 * presenter is unsubscribed in onDestroy.
 */
package com.dortatec.iop.coupon.merchantstat

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.dortatec.iop.api.services.user.objects.User
import com.dortatec.iop.base.activity.ParkSelectionActivity
import com.dortatec.iop.database.ParkStore
import com.dortatec.iopcommon.R

/**
 * 商户统计
 */
class MerchantStatActivity : ParkSelectionActivity() {

    /**
     * Declared before presenter, since the presenter's initializer takes this host.
     */
    private val statHost = object : MerchantStatView.MerchantStatViewBase() {

        override fun getHostActivity(): AppCompatActivity = this@MerchantStatActivity

        override fun reloadStats() {
            refreshStats()
        }
    }

    private val presenter: MerchantStatPresenter =
        MerchantStatPresenter.MerchantStatPresenterImpl(statHost)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_merchant_stat)
        enableLeftBackAction()

        statHost.initViews(window.decorView)
        // Park options come from the ParkStore singleton, after the stat views are bound.
        initSelectionOptions("select_all", parks = ParkStore.instance.parkInfos)
    }

    override fun onParkSelected(selected: User.ParkInfo, index: Int) {
        super.onParkSelected(selected, index)
        refreshStats()
    }

    private fun refreshStats() {
        // Does nothing while no option is selected.
        selectedOption?.let {
            val parkCode = it.code
            val start = statHost.startDate
            val end = statHost.endDate
            // Dropping the old subscription first means reloads from date and park changes do not
            // stack on each other.
            presenter.unsubscribe()
            presenter.loadStats(parkCode, start, end)
        }
    }

    override fun onDestroy() {
        presenter.unsubscribe()
        super.onDestroy()
    }
}

/*
 * Shows coupon issue and use statistics for the selected park and merchant over a date range. The
 * `bridge` object owns the on-screen widgets and is the presenter's view. Park selection, merchant
 * changes and date range updates all end in `refreshStat`, which starts three loads with the same
 * park code, merchant id and dates. `refreshStat` reads two `lateinit` values, so `onCreate` must
 * set up the bridge's views and the merchant picker before any call to it.
 */
package com.dortatec.iop.coupon.issuestat

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.dortatec.iop.api.services.coupon.objects.Merchant
import com.dortatec.iop.api.services.user.objects.User
import com.dortatec.iop.base.activity.ParkSelectionActivity
import com.dortatec.iop.coupon.ChooseMerchantView
import com.dortatec.iop.database.ParkStore
import com.dortatec.iopcommon.R

class IssueStatActivity : ParkSelectionActivity() {

    /**
     * Supplies this activity to the base view and sends its `refresh` (called on date range
     * updates) to `refreshStat`.
     */
    private val bridge = object : IssueStatView.BaseIssueStatView() {
        override val activity: AppCompatActivity
            get() = this@IssueStatActivity

        override fun refresh() {
            refreshStat()
        }
    }

    /**
     * Built with `bridge` as its view at construction, before `onCreate` runs.
     */
    private val presenter: IssueUseStatPresenter = IssueUseStatPresenter.IssueUseStatPresenterImpl(bridge)
    private lateinit var chooseMerchantView: ChooseMerchantView

    override fun onParkSelected(selected: User.ParkInfo, position: Int) {
        super.onParkSelected(selected, position)
        // 停车场变化时，商家重置为“全部”
        chooseMerchantView.setMerchant(Merchant.getAllMerchant())
        refreshStat()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_coupon_issue_stat)
        enableLeftBackAction()

        bridge.initViews(window.decorView)
        initMerchantView()

        // Park options come from `ParkStore`; choosing one goes through `onParkSelected`, which
        // resets the merchant and reloads.
        initSelectionOptions("select_all", parks = ParkStore.instance.parkInfos)
    }

    private fun initMerchantView() {
        chooseMerchantView = findViewById(R.id.choose_merchant)
        // The checkbox supplier uses `!!`, so it throws if `bindTitleCheckBox` returns null; the
        // last lambda reloads the statistics whenever the merchant changes.
        chooseMerchantView.bind(this, { bindTitleCheckBox()!! }, {
            refreshStat()
        })
    }

    private fun refreshStat() {
        // With no park selected the cast yields null and nothing loads; any selection that is not
        // a `ParkInfo` makes the cast throw.
        val park = selectedOption as User.ParkInfo? ?: return
        val parkCode = park.code
        val merchantId = chooseMerchantView.getMerchant().merchantId
        // 数据加载
        val startDate = bridge.startDate
        val endDate = bridge.endDate
        // Runs before the three loads so whatever the presenter holds from an earlier refresh is
        // released first; `onDestroy` calls it for the same reason.
        presenter.unsubscribe()
        presenter.loadCouponList(parkCode, merchantId, startDate, endDate)
        presenter.loadTrend(parkCode, merchantId, startDate, endDate, bridge.labelCount)
        presenter.loadStats(parkCode, merchantId, startDate, endDate)
    }

    override fun onDestroy() {
        presenter.unsubscribe()
        super.onDestroy()
    }
}

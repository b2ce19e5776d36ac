/*
 * Lists recharge records filtered by park and merchant. The refresh host's setRefreshing is
 * overridden to start a presenter load with the value of bindTitleCheckBox, the chosen merchant's
 * id and the refresh flag. The list view, the merchant picker and park changes therefore all
 * reload through that one path. When the park changes, the merchant is reset to the all-merchants
 * entry before reloading. The presenter is unsubscribed in onDestroy.
 */
package com.dortatec.iop.coupon.rechargerecord

import android.os.Bundle
import com.dortatec.iop.api.services.coupon.objects.Merchant
import com.dortatec.iop.api.services.user.objects.User
import com.dortatec.iop.base.activity.ParkSelectionActivity
import com.dortatec.iop.coupon.ChooseMerchantView
import com.dortatec.iop.database.ParkStore
import com.dortatec.iopcommon.R

/**
 * 充值记录
 */
class RechargeRecordsActivity : ParkSelectionActivity() {

    /**
     * Set in initMerchantView during onCreate, and setRefreshing reads it, so no refresh may run
     * before that point.
     */
    private lateinit var chooseMerchantView: ChooseMerchantView

    private val refreshHost = object : RechargeRecordView.RecordListDelegate() {
        override fun setRefreshing(refresh: Boolean) {
            // The !! makes a null from bindTitleCheckBox throw here rather than send a load.
            presenter.loadRecords(bindTitleCheckBox()!!, chooseMerchantView.getMerchant().merchantId, refresh)
        }
    }

    /**
     * The host's override reads presenter only when it is called, so declaring the presenter after
     * the host is fine.
     */
    private val presenter: RechargeRecordPresenter = RechargeRecordPresenter.Impl(refreshHost)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_coupon_recharge_records)
        enableLeftBackAction()

        this.refreshHost.initViews(window.decorView)
        this.initMerchantView()

        initSelectionOptions("select_all", parks = ParkStore.instance.parkInfos)
    }

    private fun initMerchantView() {
        chooseMerchantView = findViewById(R.id.choose_merchant)
        // The first lambda is called when needed, so the picker sees the current bindTitleCheckBox
        // value. The callback reloads through the host.
        chooseMerchantView.bind(this, { bindTitleCheckBox()!! }) {
            refreshHost.setRefreshing(true)
        }
    }

    override fun onParkSelected(selected: User.ParkInfo, index: Int) {
        super.onParkSelected(selected, index)
        // Resetting to all merchants keeps the previous park's merchant id out of the new query.
        chooseMerchantView.setMerchant(Merchant.getAllMerchant())
        refreshHost.autoRefresh()
        refreshHost.setRefreshing(true)
    }

    override fun onDestroy() {
        presenter.unsubscribe()
        super.onDestroy()
    }
}

/*
 * Shows the merchant list for one park. An anonymous list-view host gives this activity to the
 * view, and the presenter is built around that host. onCreate reads the park code and secret from
 * the launching intent, binds the views, then asks the presenter to load merchants. The presenter
 * is unsubscribed when the window detaches.
 */
package com.dortatec.iop.coupon.merchant

import android.os.Bundle
import com.dortatec.iop.base.activity.BaseActivity
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iopcommon.R

/**
 * 选择商户页面
 */
class ChooseMerchantActivity : GeneralToolbarActivity() {

    /**
     * Must be declared before presenter, because Kotlin runs property initializers in order and
     * the presenter's initializer takes this host.
     */
    private val merchantHost = object : MerchantListView.MerchantListViewImpl() {
        override fun getActivity(): BaseActivity {
            return this@ChooseMerchantActivity
        }
    }


    private val presenter = MerchantListPresenter.MerchantListPresenterImpl(merchantHost)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_choose_merchant)
        enableLeftBackAction()
        setTitle(R.string.choose_merchant)

        intent?.let {

            // parkCode is typed non-null, so a missing extra fails at this assignment, while
            // appSecret is left nullable.
            val parkCode: String = it.getStringExtra("extra-park-code")

            val appSecret = it.getStringExtra("extra-data")

            merchantHost.initViews(window.decorView)
            presenter.loadMerchants(parkCode, appSecret)
        }
    }

    override fun onDetachedFromWindow() {
        presenter.unsubscribe()
        super.onDetachedFromWindow()
    }
}

/*
 * Lists coupon issue records for the park chosen in the title, filtered by merchant, coupon
 * category and usage type. Every reload goes through RecordsListener.setRefreshing, which reads
 * the current filter values and title selection and asks the presenter to load. Picking another
 * park clears the list, sets the merchant back to all, and resets the category filters before
 * reloading. The presenter is unsubscribed when the activity is destroyed.
 */
package com.dortatec.iop.coupon.issuerecord

import android.app.Activity
import android.os.Bundle
import com.dortatec.iop.api.services.coupon.objects.Merchant
import com.dortatec.iop.api.services.user.objects.User
import com.dortatec.iop.base.activity.ParkSelectionActivity
import com.dortatec.iop.coupon.CategoryTypeView
import com.dortatec.iop.coupon.ChooseMerchantView
import com.dortatec.iop.coupon.CouponRouter
import com.dortatec.iop.database.ParkStore
import com.dortatec.iopcommon.R

class IssueRecordsActivity : ParkSelectionActivity() {

    private lateinit var chooseMerchantView: ChooseMerchantView
    private lateinit var categoryTypeView: CategoryTypeView

    /**
     * setRefreshing reads both lateinit filter views, so it must not be called before
     * initMerchantView and initCategoryView have run, or it throws.
     */
    private inner class RecordsListener : IssueRecordView.AbstractIssueRecordView() {

        override fun getActivity(): Activity {
            return this@IssueRecordsActivity
        }

        override fun setRefreshing(reset: Boolean) {
            presenter.loadRecords(
                    bindTitleCheckBox()!!,
                    chooseMerchantView.merchant.getMerchantId(),
                    categoryTypeView.category.typeValue,
                    categoryTypeView.usageType.typeValue,
                    reset
            )
        }
    }

    /**
     * Must stay declared before presenter: properties initialise in order, so moving it below
     * would hand the presenter a null listener.
     */
    private val listener = RecordsListener()

    private val presenter: IssueRecordContract = IssueRecordContract.IssueRecordPresenter(listener)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_coupon_issue_records)
        enableLeftBackAction()
        // The search screen opens with the current title selection; the !! throws if nothing is
        // selected.
        setRightIconAction(R.drawable.ic_search) {
            CouponRouter.instance.openSearchIssue(this, bindTitleCheckBox()!!)
        }
        initMerchantView()
        initCategoryView()
        // Runs after both filter views exist, so any refresh triggered from the record views can
        // read them.
        listener.initViews(window.decorView)

        initSelectionOptions("select_all", parks = ParkStore.instance.parkInfos)
    }

    private fun initMerchantView() {
        chooseMerchantView = findViewById<ChooseMerchantView>(R.id.choose_merchant) as ChooseMerchantView
        // A merchant change resets the category filters and reloads from the first page.
        chooseMerchantView.bind(this, { bindTitleCheckBox()!! }) {
            resetFilter()
        }
    }

    private fun initCategoryView() {
        categoryTypeView = findViewById<CategoryTypeView>(R.id.category_type) as CategoryTypeView
        categoryTypeView.setOnChooseListener {
            listener.setRefreshing(true)
        }
    }

    override fun onOptionSelected(selected: User.ParkInfo, position: Int) {
        super.onOptionSelected(selected, position)
        listener.updateData(null, true)
        // Set before resetFilter so the reload queries all merchants rather than the previous
        // park's merchant.
        chooseMerchantView.merchant = Merchant.getAllMerchant()
        resetFilter()
    }

    private fun resetFilter() {
        categoryTypeView.resetFilters()
        listener.setRefreshing(true)
    }

    override fun onDestroy() {
        presenter.unsubscribe()
        super.onDestroy()
    }
}

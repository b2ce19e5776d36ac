/*
 * Shows one apply record and lets the reviewer approve, reject or edit it. The intent supplies the
 * record and the list of records waiting for review. Approve and reject pass the record id and
 * that list to the presenter, which answers through showRecord with the next record or through
 * showEmpty, which closes the screen. While a decision is pending the edit icon is replaced, and
 * it is restored when a record is shown.
 */
package com.dortatec.iop.manager.mall.detail

import android.os.Bundle
import com.dortatec.iop.api.services.mall.objects.ApplyRecord
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iop.manager.MgtRouter
import com.dortatec.iopcommon.R

/**
 * 复查列表详情
 */
class ReviewDetailActivity : GeneralToolbarActivity() {

    private var waitReviewList: List<ApplyRecord>? = null
    private lateinit var applyRecord: ApplyRecord

    /**
     * Declared before presenter, which receives it in its constructor; the callbacks only reach
     * presenter when they are called.
     */
    private var reviewView: ApplyDetailView = object : ApplyDetailView.ApplyDetailViewBase() {
        override fun getActivity(): ReviewDetailActivity = this@ReviewDetailActivity

        override fun approve(id: String) {
            presenter.approveRecord(id, waitReviewList)
            showEditAction(false)
        }

        override fun reject(id: String) {
            presenter.rejectRecord(id, waitReviewList)
            showEditAction(false)
        }

        override fun showRecord(record: ApplyRecord) {
            applyRecord = record
            showEditAction(true)
            bindRecord(record)
        }

        override fun showEmpty() {
            finish()
        }

    }

    private val presenter: ApplyDetailPresenter = ApplyDetailPresenter.ApplyDetailPresenterImpl(reviewView)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_review_detail)
        enableLeftBackAction()
        setTitle(R.string.title_review_detail)
        showEditAction(true)

        intent?.let {
            applyRecord = it.getParcelableExtra<ApplyRecord>("extra-data")
            // May be null, and it is passed to the presenter as it is.
            waitReviewList = it.getParcelableArrayListExtra<ApplyRecord>("extra-list")
            reviewView.initViews(window.decorView)
            reviewView.bindRecord(applyRecord)
        } ?: finish()
    }

    private fun showEditAction(visible: Boolean) {
        if (visible) {
            setRightIconAction(R.drawable.ic_edit) {
                openEditPage()
            }
        } else {
            // With visible false, the edit icon is replaced by an empty text action.
            setRightTextAction(null, null)
        }
    }

    private fun openEditPage() {
        // A successful edit returns the changed record under "extra-data", which replaces
        // applyRecord and is bound again; a result without it leaves the screen unchanged.
        startActivityForOkResult(MgtRouter.instance.buildEditApplyInfoIntent(this, applyRecord)) {
            it?.getParcelableExtra<ApplyRecord?>("extra-data")?.let { record ->
                applyRecord = record
                reviewView.bindRecord(record)
            }
        }
    }

    override fun onDestroy() {
        presenter.unsubscribe()
        super.onDestroy()
    }
}

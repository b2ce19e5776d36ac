/*
 * Lists payment records for the selected park within a time range that starts as seven days ago
 * through the end of today. recordCallback serves as the list view and forwards its events.
 * Refreshes go to the presenter, and record clicks open the detail screen. Choosing a park or a
 * new time range both start a refresh from the first page. The search icon hands the current park
 * and range to the search screen, and the presenter is unsubscribed in onDestroy.
 */
package com.dortatec.iop.record.payment.list

import android.os.Bundle
import com.dortatec.iop.api.services.bill.objects.PayRecord
import com.dortatec.iop.api.services.user.objects.User
import com.dortatec.iop.base.activity.ParkSelectionActivity
import com.dortatec.iop.record.RecordRouter
import com.dortatec.iop.support.util.DateUtils
import com.dortatec.iop.widgets.TimeRangePicker
import com.dortatec.iopcommon.R

/**
 * 查询记录-缴费记录列表。
 */
class PaymentRecordsActivity : ParkSelectionActivity() {

    override fun onParkSelected(selected: User.ParkInfo, position: Int) {
        super.onParkSelected(selected, position)
        // A refresh restarts paging, so the new park's results begin at the first page.
        recordCallback.setRefreshing(true)
    }

    /**
     * Declared before presenter because property initializers run in order; the presenter's
     * initializer receives this object and would get null if the order were swapped.
     */
    private val recordCallback = object : PayRecordListView.PayRecordListBaseView() {

        override fun onRecordClick(record: PayRecord) {
            // The current park code comes from bindTitleCheckBox and is passed on so the detail
            // screen can open tracking for the same park.
            val parkCode = bindTitleCheckBox()!!
            RecordRouter.INSTANCE.openPayDetail(this@PaymentRecordsActivity, record, parkCode)
        }

        override fun setRefreshing(refresh: Boolean) {
            val parkCode = bindTitleCheckBox()!!
            // Each refresh uses the current range fields, so a new range takes effect as soon as
            // these fields change.
            presenter.queryRecords(startDateTime, endDateTime, parkCode, null, refresh, false)
        }

        // Messages and the loading-hide event are ignored on this screen.
        override fun showMessage(messageId: Int) {
        }

        override fun hideLoading() {
        }
    }

    private val presenter: PayRecordListPresenter =
            PayRecordListPresenter.PayRecordListPresenterImpl(recordCallback)

    /**
     * Default range, for example with daysAgoText giving the date part: seven days ago at 00:00
     * through today at 23:59.
     */
    private var startDateTime = DateUtils.daysAgoText(7) + " 00:00"
    private var endDateTime = DateUtils.daysAgoText(0) + " 23:59"

    private val timeRangePopup: TimeRangePicker by lazy {
        TimeRangePicker(this).apply {
            setRangeCallback { start, end ->
                startDateTime = start
                endDateTime = end
                recordCallback.setRefreshing(true)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_records)
        enableLeftBackAction()

        setRightIconAction(R.drawable.ic_search) {
            RecordRouter.INSTANCE.openPayRecordSearch(this, bindTitleCheckBox()!!, startDateTime, endDateTime)
        }

        setRightTwoIconAction(R.drawable.ic_time_choose) {
            timeRangePopup.show2(toolbar!!, startDateTime, endDateTime)
        }
        timeRangePopup.setCustomRange(0, 30, "最长支持查找一个月记录")

        // List views are bound to the inflated window before park options are initialised.
        recordCallback.initViews(window.decorView)
        initSelectionOptions("select_all")
    }

    override fun onDestroy() {
        // Unsubscribing first stops the presenter from delivering results to the list after the
        // activity is gone.
        presenter.unsubscribe()
        super.onDestroy()
    }
}

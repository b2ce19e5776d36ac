/*
 * Lists the reports of one MessageType, which is read from the "extra-data" extra. The listener
 * view object forwards refresh requests to presenter.loadReports, and the presenter is built
 * around that same listener. Tapping an item opens its detail screen and asks the presenter to
 * mark the item read, but only when it is unread.
 */
package com.dortatec.iop.report.list

import android.os.Bundle
import com.dortatec.iop.api.services.message.params.MessageType
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iop.report.ReportRouter
import com.dortatec.iopcommon.R

class ParkReportListActivity : GeneralToolbarActivity() {

    private lateinit var type: MessageType


    private val listener = object : ReportListView.ReportListFragment() {
        override fun setRefreshing(refresh: Boolean) {
            // Although presenter is declared after listener, this runs only when a refresh happens
            // after construction, so presenter is set by then.
            presenter.loadReports(type, refresh)
        }
    }

    private val presenter: ReportListPresenter = ReportListPresenter.ReportListPresenterImpl(listener)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        type = this.intent.getSerializableExtra("extra-data") as MessageType? ?: return
        setContentView(R.layout.activity_park_report)
        setTitle(type.title)
        enableLeftBackAction()

        // The "all read" action marks every report of the current type read.
        setRightAction(R.string.all_read) { presenter.markAllReportsRead(type) }

        with(listener) {
            setType(type)
            initViews(window.decorView)
            setItemClickListener { position, message ->
                startActivity(ReportRouter.instance.createReportDetailIntent(this@ParkReportListActivity, message))
                when (message.receiveStatus) {
                    false -> presenter.markReportRead(message.id, position)
                    else -> Unit
                }
            }
        }
    }

    override fun onDestroy() {
        // Stops presenter work once the screen is gone.
        presenter.unsubscribe()
        super.onDestroy()
    }

}

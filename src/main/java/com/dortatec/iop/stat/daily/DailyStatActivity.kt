/*
 * Shows one park's daily summary for a picked date and reloads it whenever the date or the park
 * changes. The date picker callback and onParkSelected both go through loadSummary, which needs a
 * bound park and reads the date from the picker. Tapping the traffic figure opens the abnormal
 * records of that park and day.
 */
package com.dortatec.iop.stat.daily

import android.content.Context
import android.os.Bundle
import com.dortatec.iop.api.services.user.objects.User
import com.dortatec.iop.base.activity.ParkSelectionActivity
import com.dortatec.iop.record.RecordRouter
import com.dortatec.iop.summary.detail.SummaryDetailPresenter
import com.dortatec.iop.support.util.DateUtils
import com.dortatec.iopcommon.R

/**
 * 日统计：一个停车场一天的数据，与上周同日及前一日对比。
 */
class DailyStatActivity : ParkSelectionActivity() {

    private val summaryView = DailySummaryView()

    private val presenter: SummaryDetailPresenter = SummaryDetailPresenter.SummaryDetailPresenterImpl(summaryView)

    private val datePick = object : DatePickContract.AbstractDatePick() {
        override fun onDatePicked(date: String) {
            loadSummary()
        }

        override fun getContext(): Context = this@DailyStatActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stat_daily)
        enableLeftBackAction()

        window.decorView.let {
            summaryView.initViews(it)
            datePick.initViews(it)
        }
        summaryView.setOnTrafficClickListener {
            // Does nothing while no park is bound.
            RecordRouter.INSTANCE.openAbnormalRecords(this, bindTitleCheckBox() ?: return@setOnTrafficClickListener, datePick.date)
        }
        // 未指定日期时显示昨天
        datePick.date = intent.getStringExtra("extra-date") ?: DateUtils.daysAgoText(1)
        // Runs after the date is set, because every load reads datePick.date; the park code extra
        // is passed on to the selection options.
        initSelectionOptions("daily_stat", intent.getStringExtra("extra-park-code"))
    }

    override fun onParkSelected(selected: User.ParkInfo, position: Int) {
        super.onParkSelected(selected, position)
        loadSummary()
    }

    private fun loadSummary() {
        val parkCode = bindTitleCheckBox() ?: return
        // The int extra, 0 when absent, goes to the presenter unchanged with the park and the
        // picked date.
        presenter.querySummaryDetail(intent.getIntExtra("extra-int", 0), parkCode, datePick.date)
    }

    override fun onDestroy() {
        presenter.unsubscribe()
        super.onDestroy()
    }
}

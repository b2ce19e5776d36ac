/*
 * Lists park records of one query type for one park, limited to vehicles that left during a single
 * day. newInstance stores the park code, type and date as arguments. onViewCreated turns them into
 * fields before the list loads, and each refresh passes those fields to the presenter. The
 * presenter is unsubscribed in onDestroy.
 */
package com.dortatec.iop.record.traffic.abnormal

import android.os.Bundle
import android.view.View
import com.dortatec.iop.api.services.traffic.objects.ParkRecord
import com.dortatec.iop.api.services.traffic.params.ParkQueryType
import com.dortatec.iop.base.fragment.RecyclerViewFragment
import com.dortatec.iop.base.list.PullRefreshListView

/**
 *
 * 停车记录列表Fragment
 */
class AbnormalRecordsFragment : RecyclerViewFragment<ParkRecord>() {


    // ---------- 列表数据条件 ----------

    private lateinit var parkCode: String

    /**
     * These lateinit fields are set only in onViewCreated, so no refresh may run before it.
     */
    private lateinit var parkType: ParkQueryType

    // 离场起始时间
    private lateinit var exitStartTime: String

    // 离场结束时间
    private lateinit var exitEndTime: String


    // ---------- Adapter ----------

    private val refreshListener = object : AbnormalRecordListView() {
        override fun setRefreshing(refresh: Boolean) {
            presenter.loadAbnormalRecords(parkType, parkCode, exitStartTime, exitEndTime, refresh)
        }
    }


    // ---------- Presenter ----------

    private val presenter: AbnormalRecordPresenter = AbnormalRecordPresenter.AbnormalRecordPresenterImpl(refreshListener)


    // ---------- override ----------

    override fun getPullRefreshListView(): PullRefreshListView<ParkRecord> {
        return refreshListener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Without arguments, neither the fields nor super.onViewCreated are set up.
        arguments?.let {
            this.parkCode = it.getString("extra-park-code")
            this.parkType = it.getSerializable("extra-type") as ParkQueryType
            val queryTime = it.getString("extra-date")
            // A date string D becomes the window from "D 00:00:00" to "D 23:59:59", which covers
            // the whole day.
            this.exitStartTime = "$queryTime 00:00:00" //离场起始时间
            this.exitEndTime = "$queryTime 23:59:59"//离场结束时间

            // Called last, so the fields exist before any refresh reads them.
            super.onViewCreated(view, savedInstanceState)
        }
    }

    override fun onDestroy() {

        presenter.unsubscribe()

        super.onDestroy()
    }

    companion object {

        fun newInstance(parkCode: String, parkType: ParkQueryType, queryDate: String): AbnormalRecordsFragment {
            val args = Bundle().apply {
                putString("extra-park-code", parkCode)
                putSerializable("extra-type", parkType)
                putString("extra-date", queryDate)
            }
            return AbnormalRecordsFragment().apply {
                arguments = args
            }
        }
    }
}

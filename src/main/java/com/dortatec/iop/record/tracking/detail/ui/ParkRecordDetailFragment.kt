/*
 * Shows a pull-to-refresh list of park records for one park code, number and query type over a
 * time range. newInstance packs these values into arguments, onViewCreated copies them into
 * fields, and the list's setRefreshing hands the current fields to the presenter. After
 * registration, a sticky TimeRange event from EventBus can replace the time range at any point and
 * then reloads the list. EventBus is released in onDestroyView and the presenter in onDestroy.
 */
package com.dortatec.iop.record.tracking.detail.ui

import android.os.Bundle
import android.view.View
import com.dortatec.iop.api.services.traffic.objects.ParkRecord
import com.dortatec.iop.api.services.traffic.params.ParkQueryType
import com.dortatec.iop.base.fragment.RecyclerViewFragment
import com.dortatec.iop.base.list.PullRefreshListView
import com.dortatec.iop.record.traffic.TimeRange
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 车辆行驶过程详细表
 */
class ParkRecordDetailFragment : RecyclerViewFragment<ParkRecord>() {


    /**
     * These lateinit fields are set only in onViewCreated, so a refresh before that point would
     * fail when it reads them.
     */
    lateinit var parkCode: String

    lateinit var number: String

    lateinit var parkType: ParkQueryType

    private var startTime: String = ""

    private var endTime: String = ""

    // ---------- adapter ----------

    private val refreshListener = object : ParkRecordListFactory() {
        override fun setRefreshing(refresh: Boolean) {
            // The fields are read when the call runs, not when the listener is built, so each
            // TimeRange received changes every query that follows.
            presenter.queryRecords(startTime, endTime, parkType, number, parkCode, refresh)
        }
    }

    // ---------- Presenter ----------

    private val presenter: RecordListPresenter = RecordListPresenter.Impl(refreshListener)

    // ---------- Override ----------

    override fun getPullRefreshListView(): PullRefreshListView<ParkRecord> {
        return refreshListener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        arguments?.let {
            parkCode = it.getString("extra-park-code")
            number = it.getString("extra-data")
            parkType = it.getSerializable("extra-type") as ParkQueryType
            startTime = it.getString("extra-start-time")
            endTime = it.getString("extra-end-time")

            // Registering before calling super means a TimeRange that was already posted as sticky
            // is delivered at once, and it may overwrite the times taken from the arguments before
            // the first load.
            EventBus.getDefault().register(this)

            // 最后加载数据
            super.onViewCreated(view, savedInstanceState)
        }
    }

    // ---------- 事件监听 ----------

    @Subscribe(sticky = true)
    fun onTimeChoose(event: TimeRange) {
        startTime = event.startTime
        endTime = event.endTime
        // The adapter check chooses between starting a first query and reloading a list that
        // already exists.
        if (refreshListener.adapter != null) {
            // 重新查询
            refreshListener.autoRefresh()
        } else {
            // 首次查询
            refreshListener.setRefreshing(true)
        }
    }


    override fun onDestroyView() {
        // Registration happens only when arguments were present, so the check avoids unregistering
        // a fragment that never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroyView()
    }

    override fun onDestroy() {
        presenter.unsubscribe()
        super.onDestroy()
    }

    companion object {

        fun newInstance(startTime: String, endTime: String, parkCode: String, number: String, type: ParkQueryType): ParkRecordDetailFragment {
            val fragment = ParkRecordDetailFragment()
            val args = Bundle()
            args.putString("extra-park-code", parkCode)
            args.putString("extra-data", number)
            args.putSerializable("extra-type", type)
            args.putString("extra-start-time", startTime)
            args.putString("extra-end-time", endTime)
            fragment.arguments = args
            return fragment
        }
    }
}

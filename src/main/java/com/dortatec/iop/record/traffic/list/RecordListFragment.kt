/*
 * Pages parking records of one ParkQueryType for the park and time range chosen elsewhere. The
 * selected park and the time range arrive as sticky EventBus events, and a plate number arrives
 * through searchByPlateNumber. Each query goes through the loader's setRefreshing into the
 * presenter, which passes the current filters. The "extra-refresh" argument decides whether the
 * list auto-refreshes, allows pull-to-refresh and reloads on a park change, or answers only to
 * searches and time changes.
 */
package com.dortatec.iop.record.traffic.list

import android.os.Bundle
import android.view.View
import com.dortatec.iop.api.services.traffic.params.ParkQueryType
import com.dortatec.iop.api.services.traffic.objects.ParkRecord
import com.dortatec.iop.base.fragment.RecyclerViewFragment
import com.dortatec.iop.base.list.PullRefreshListView
import com.dortatec.iop.record.traffic.TimeRange
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class RecordListFragment : RecyclerViewFragment<ParkRecord>() {

    private lateinit var parkType: ParkQueryType
    private var parkId: String? = null
    private var plateNumber: String? = null
    private var fromSearch: Boolean = false
    /**
     * When false, the list neither auto-refreshes nor allows pull-to-refresh, and a park change
     * only stores the code.
     */
    private var refresh = true
    private var startTime = ""
    private var endTime = ""

    /**
     * The list the base fragment uses. Its setRefreshing reads the presenter, which is declared
     * below; this works because the body only runs after the fragment is built.
     */
    private val loader = object : TrafficRecordListFragment() {
        override fun setRefreshing(updateMode: Boolean) {
            // Nothing is queried until a park has been selected
            presenter.queryRecords(parkType, parkId ?: return, plateNumber, updateMode, startTime, endTime, fromSearch)
        }

        override fun shouldAutoRefresh(): Boolean {
            return refresh
        }
    }

    override fun getPullRefreshListView(): PullRefreshListView<ParkRecord> {
        return loader
    }

    private val presenter: TrafficRecordPresenter = object : TrafficRecordPresenter.Base(loader) {
        override fun showMessage(message: Int) {
            showLoadingMessage(message)
        }

        override fun hideProgress() {
            hideLoading()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The fields are filled before super.onViewCreated, so any loader call made from the base
        // class already sees them. A missing "extra-data" makes this cast throw.
        parkType = arguments?.getSerializable("extra-data") as ParkQueryType
        refresh = arguments?.getBoolean("extra-refresh") ?: true
        startTime = arguments?.getString("extra-start-time") ?: ""
        endTime = arguments?.getString("extra-end-time") ?: ""
        super.onViewCreated(view, savedInstanceState)
        loader.setRefreshEnabled(refresh)
        // Because both handlers are sticky, registering delivers the last posted ParkEvent and
        // TimeRange at once. That first ParkEvent is what sets parkId and triggers the first
        // query.
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        presenter.unsubscribe()
        super.onDestroyView()
    }

    @Subscribe(sticky = true)
    fun onParkSelected(event: ParkEvent) {
        // Repeated events for the same park are ignored, so a re-delivered sticky event does not
        // reload.
        if (event.parkCode != parkId) {
            parkId = event.parkCode
            if (!refresh) {
                // 不支持用户手动刷新（仅使用搜索）
                return
            }
            // When the header is at the top, the load goes through autoRefresh. Otherwise the
            // loader is asked to query directly.
            if (loader.isHeaderAtTop) {
                loader.autoRefresh()
            } else {
                loader.setRefreshing(true)
            }
        }
    }

    @Subscribe(sticky = true)
    fun onTimeChoose(event: TimeRange) {
        // Unlike a park change, a new time range reloads even when refresh is false.
        startTime = event.startTime
        endTime = event.endTime
        if (loader.isHeaderAtTop) {
            loader.autoRefresh()
        } else {
            loader.setRefreshing(true)
        }
    }

    fun searchByPlateNumber(number: String) {
        plateNumber = number
        fromSearch = true
        // This reads as (length ?: 0) <= 2. With refresh false, "AB" or a null plate calls
        // updateData(null, true) instead of querying, while "ABC" runs a query.
        if (!refresh && plateNumber?.length ?: 0 <= 2) {
            loader.updateData(null, true)
        } else {
            loader.setRefreshing(true)
        }
        // fromSearch is true only during the setRefreshing call above, so later refreshes query
        // with fromSearch false.
        fromSearch = false
    }

    companion object {

        /**
         * refresh defaults to true; the times are expected with seconds, as built by
         * RecordsActivity.
         */
        fun newInstance(
                startTime: String,
                endTime: String,
                type: ParkQueryType,
                refresh: Boolean = true): RecordListFragment {
            val fragment = RecordListFragment()
            val args = Bundle(2)
            args.putSerializable("extra-data", type)
            args.putBoolean("extra-refresh", refresh)
            args.putString("extra-start-time", startTime)
            args.putString("extra-end-time", endTime)
            fragment.arguments = args
            return fragment
        }
    }
}

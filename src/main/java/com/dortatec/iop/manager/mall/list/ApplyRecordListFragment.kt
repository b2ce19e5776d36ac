/*
 * Lists apply records for one park, either all records or only those waiting for review, chosen by
 * a boolean argument. The park code comes from a sticky ParkCodeHolder event posted by the hosting
 * activity. Refreshes start on that event and on MallChangedEvent, and the list's setRefreshing
 * callback routes them to the presenter query for the current mode. Refresh requests made before a
 * park code arrives are ignored.
 */
package com.dortatec.iop.manager.mall.list

import android.os.Bundle
import android.view.View
import com.dortatec.iop.api.services.mall.objects.ApplyRecord
import com.dortatec.iop.base.fragment.RecyclerViewFragment
import com.dortatec.iop.base.list.PullRefreshListView
import com.dortatec.iop.manager.MgtRouter
import com.dortatec.iop.manager.mall.MallChangedEvent
import com.dortatec.iop.support.BundleFactory
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class ApplyRecordListFragment : RecyclerViewFragment<ApplyRecord>() {

    companion object {

        /**
         * Keeping the flag in arguments lets it survive re-creation of the fragment; onViewCreated
         * reads it back.
         */
        fun newInstance(queryType: Boolean) = ApplyRecordListFragment().apply {
            arguments = BundleFactory.instance.createBooleanBundle("query-type", queryType)
        }
    }

    // 查询类型 true : 全部申请|未租 false : 待复查
    private var queryType = false
    private var parkId: String? = null

    private val listener: ApplyRecordListView.ApplyRecordListViewImpl = object : ApplyRecordListView.ApplyRecordListViewImpl() {
        override fun setRefreshing(refresh: Boolean) {
            if (queryType) {
                // With no park yet, nothing is queried; the ParkCodeHolder event starts a refresh
                // once it is delivered.
                val parkCode = parkId ?: return
                presenter.queryAllRecords(parkCode, refresh)
            } else {
                val parkCode = parkId ?: return
                presenter.queryRecords(parkCode, refresh)
            }
        }

        override fun onRecordClick(record: ApplyRecord) {
            // Only the waiting-for-review mode passes a copy of the current items, which the
            // detail screen uses as its review queue; the all-records mode passes null.
            val reviewList = if (queryType) null else ArrayList(listener.adapter.items)
            context?.let { MgtRouter.instance.showReviewDetail(it, record, reviewList) }
        }
    }

    private val presenter: MallRecordQueryPresenter = MallRecordQueryPresenter.MallRecordQueryPresenterImpl(listener)


    override fun getPullRefreshListView(): PullRefreshListView<ApplyRecord> = listener

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Read before registering with EventBus, because a sticky ParkCodeHolder is delivered at
        // registration and its refresh must use the right query.
        queryType = arguments?.getBoolean("query-type") ?: false
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
    }

    @Subscribe(sticky = true)
    fun onParkChanged(event: ParkCodeHolder) {
        parkId = event.parkCode
        listener.autoRefresh()
        listener.setRefreshing(true)
    }

    @Subscribe
    fun onParkChanged(event: MallChangedEvent) {
        // 强制更新时，应该直接显示刷新状态。
        listener.autoRefresh()
        listener.setRefreshing(true)
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        presenter.unsubscribe()
        super.onDestroyView()
    }

}

/*
 * Declares the list view for apply records and a base implementation built on the pull-to-refresh
 * list. Both pull refresh and load-more pass through canLoadData first, so a subclass can block
 * loading until its query is ready. createAdapter binds each record's plate, card name, owner
 * name, create time and status text into the item layout, and it forwards item taps to
 * onRecordClick.
 */
package com.dortatec.iop.manager.mall.list

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import com.dortatec.iop.api.services.mall.objects.ApplyRecord
import com.dortatec.iop.base.list.PullRefreshListView
import com.dortatec.iop.widgets.adapter.CachedViewHolder
import com.dortatec.iop.widgets.adapter.DataBindingAdapter
import com.dortatec.iop.widgets.adapter.DataListAdapter
import com.dortatec.iopcommon.R
import `in`.srain.cube.views.ptr.PtrFrameLayout

/**
 * Pull-to-refresh list of card applications.
 */
interface ApplyRecordListView : PullRefreshListView<ApplyRecord> {

    abstract class ApplyRecordListViewImpl : PullRefreshListView.BasePullRefreshListView<ApplyRecord>(), ApplyRecordListView {

        abstract fun onRecordClick(record: ApplyRecord)

        /** A screen may hold loading back until it has what the query needs. */
        protected open fun canLoadData(): Boolean = true

        /**
         * canLoadData is checked first. When it returns false, the base refresh check is never
         * asked.
         */
        override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean =
                canLoadData() && super.checkCanDoRefresh(frame, content, header)

        override fun onLoadMore() {
            if (canLoadData()) {
                super.onLoadMore()
            }
        }

        override fun createAdapter(context: Context, layoutInflater: LayoutInflater): DataListAdapter<out RecyclerView.ViewHolder, ApplyRecord> {
            val adapter = object : DataBindingAdapter<ApplyRecord>(layoutInflater, R.layout.item_recycler_apply_record, ArrayList()) {
                override fun bindItem(holder: CachedViewHolder, position: Int, data: ApplyRecord) {
                    holder.setText2(R.id.plate, data.vpl)
                    holder.setText2(R.id.card_type, data.cardName)
                    holder.setText2(R.id.owner_name, data.ownerName)
                    holder.setText2(R.id.apply_time, data.createTime)
                    // A record without an applyStatus passes null text to the status view.
                    holder.setText2(R.id.status, data.applyStatus?.text)
                }
            }
            adapter.setOnItemClick { _, record -> onRecordClick(record) }
            return adapter
        }
    }
}

/*
 * Loads a park's card applications through MallService, thirty a page, and hands each page to the
 * list view. Both public queries build their request and pass a lambda to the private query. That
 * method picks the page number, cancels any load still running, applies the base presenter's
 * schedulers and binds the subscription to this presenter. The page counter is shared by both
 * queries and moves only when a page arrives. A failed load just ends the view's loading state.
 */
package com.dortatec.iop.manager.mall.list

import com.dortatec.iop.api.ServiceProvider
import com.dortatec.iop.api.core.PagedParkRequest
import com.dortatec.iop.api.core.PagedParkRequestKt
import com.dortatec.iop.api.core.ParkCodeKt
import com.dortatec.iop.api.response.FlatItemsResponse
import com.dortatec.iop.api.services.mall.MallService
import com.dortatec.iop.api.services.mall.objects.ApplyRecord
import com.dortatec.iop.api.services.mall.request.ApplyRecordRequest
import com.dortatec.iop.api.services.mall.request.MallRequestKt
import com.dortatec.iop.base.list.Presenter
import com.dortatec.iop.base.network.ResponseHandler
import rx.Observable

/**
 * Pages through a park's card applications: all of them (optionally one plate), or those waiting
 * for review.
 */
interface MallRecordQueryPresenter : Presenter<ApplyRecordListView> {

    /** refresh reloads from page 1, otherwise the next page is requested. */
    fun queryAllRecords(parkCode: String, refresh: Boolean, vpl: String? = null)

    /**
     * Lists only the applications waiting for review, from a PagedParkRequest holding just the
     * park code; refresh works as in queryAllRecords.
     */
    fun queryRecords(parkCode: String, refresh: Boolean)

    class MallRecordQueryPresenterImpl(view: ApplyRecordListView) :
            Presenter.BasePresenter<ApplyRecordListView>(view), MallRecordQueryPresenter {

        // Last page that loaded successfully; a non-refresh call of either query asks for the one
        // after it.
        private var page = 1

        override fun queryAllRecords(parkCode: String, refresh: Boolean, vpl: String?) {
            var request = MallRequestKt.parkCodeList(ApplyRecordRequest(), parkCode)
            if (vpl != null) {
                // The plate filter is added only when vpl is given, so null leaves the park's list
                // unfiltered.
                request = MallRequestKt.vpl(request, vpl)
            }
            query(refresh) { service, page -> service.listApplyRecords(paged(request, page)) }
        }

        override fun queryRecords(parkCode: String, refresh: Boolean) {
            val request = ParkCodeKt.withParkCode(PagedParkRequest(), parkCode)
            query(refresh) { service, page -> service.listWaitingApplies(paged(request, page)) }
        }

        // Sets the page number and a page size of 30 on the request, keeping the request's own
        // type for the service call.
        private fun <T : PagedParkRequest> paged(request: T, page: Int): T =
                PagedParkRequestKt.withPageItems(PagedParkRequestKt.withPage(request, page), 30)

        private fun query(refresh: Boolean, call: (MallService, Int) -> Observable<FlatItemsResponse<ApplyRecord>>) {
            // A newer request replaces the one still running, so pages can't arrive out of order.
            unsubscribe()
            // Example: after page 3 loaded, a plain call asks for page 4 and a refresh asks for
            // page 1.
            val requestPage = if (refresh) 1 else page + 1
            call(ServiceProvider.instance.create(MallService::class.java), requestPage)
                    .compose(getSchedulerTransformer<FlatItemsResponse<ApplyRecord>>())
                    .subscribe(object : ResponseHandler<FlatItemsResponse<ApplyRecord>>() {
                        override fun onSuccess(response: FlatItemsResponse<ApplyRecord>) {
                            // Stored only on success, so a page that failed is asked for again by
                            // the next plain call.
                            page = requestPage
                            view.updateData(response.items, refresh)
                        }

                        override fun logError(error: Int, message: String) {
                            super.logError(error, message)
                            view.finishLoading(refresh)
                        }

                        override fun onError(t: Throwable) {
                            super.onError(t)
                            view.finishLoading(refresh)
                        }
                    })
                    .bindSubscription(this)
        }
    }
}

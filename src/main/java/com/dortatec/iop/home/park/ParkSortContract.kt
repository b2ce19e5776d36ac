/*
 * updateParkOrder sends the park codes, in the given order, to ParkService.reorderParks. Only
 * after the server accepts does it rewrite the local park table from the same list and show a
 * success toast. If the call does not succeed, nothing local changes.
 */
package com.dortatec.iop.home.park

import com.dortatec.iop.api.ServiceProvider
import com.dortatec.iop.api.response.Response
import com.dortatec.iop.api.services.park.ParkService
import com.dortatec.iop.api.services.park.params.ParkOrderRequest
import com.dortatec.iop.api.services.user.objects.User
import com.dortatec.iop.base.ToastHelper
import com.dortatec.iop.base.list.Presenter
import com.dortatec.iop.base.network.ResponseHandler
import com.dortatec.iop.database.OrmDatabase
import com.dortatec.iopcommon.R

/**
 * Saves the order of the user's parks (setting parks_order), then keeps it in the local park table.
 */
interface ParkSortContract : Presenter<ParkListView> {

    fun updateParkOrder(parks: List<User.ParkInfo>)

    class ParkSortPresenter(view: ParkListView) : Presenter.BasePresenter<ParkListView>(view), ParkSortContract {

        override fun updateParkOrder(parks: List<User.ParkInfo>) {
            // A copy, so later changes to the order of the caller's list do not alter what is
            // stored when the answer arrives; it still holds the same ParkInfo objects.
            val sorted = ArrayList(parks)
            // For example, parks [B, A] send the codes [B.code, A.code].
            val request = ParkOrderRequest().setParkOrder(sorted.map { it.code })
            addSubscription(ServiceProvider.instance.create(ParkService::class.java)
                    .reorderParks(request)
                    .compose(getSchedulerTransformer<Response>())
                    .subscribe(object : ResponseHandler<Response>() {
                        override fun onSuccess(response: Response) {
                            // New row ids, so the table reads back in the saved order.
                            sorted.forEach { it.id = 0 }
                            OrmDatabase.instance.replaceAll(sorted, User.ParkInfo::class.java)
                            ToastHelper.INSTANCE.showSuccess(R.string.msg_park_order_saved)
                        }
                    }))
        }
    }
}

/*
 * Presenter that reads every stored ParkInfo from the local database, asks the mall service which
 * of those park codes use the parking mall, then stores and shows the answer. The same parks list
 * serves both the request and the name lookup for each returned park in onSuccess.
 */
package com.dortatec.iop.manager.mall.list

import com.dortatec.iop.api.ServiceProvider
import com.dortatec.iop.api.response.DataResponse
import com.dortatec.iop.api.services.mall.MallService
import com.dortatec.iop.api.services.mall.objects.MallPark
import com.dortatec.iop.api.services.mall.request.ParkCodesRequest
import com.dortatec.iop.api.services.user.objects.User
import com.dortatec.iop.base.list.Presenter
import com.dortatec.iop.base.network.ResponseHandler
import com.dortatec.iop.database.OrmDatabase

/**
 * Loads the user's parks that use the parking mall, with their waiting-review counts.
 */
interface MallRecordLoadPresenter : Presenter<MallRecordListView> {

    fun loadParkInfo()

    class MallRecordLoadPresenterImpl(view: MallRecordListView) :
            Presenter.BasePresenter<MallRecordListView>(view), MallRecordLoadPresenter {

        override fun loadParkInfo() {
            val parks = OrmDatabase.instance.queryAll(User.ParkInfo::class.java)
            // An empty park table sends an empty code list.
            val request = ParkCodesRequest().setParkCodesList(parks.map { it.code })
            ServiceProvider.instance.create(MallService::class.java)
                    .useParkingMall(request)
                    .compose(getSchedulerTransformer<DataResponse<List<MallPark>>>())
                    .subscribe(object : ResponseHandler<DataResponse<List<MallPark>>>() {
                        override fun onSuccess(response: DataResponse<List<MallPark>>) {
                            // With no data, nothing is replaced or shown.
                            val list = response.data ?: return
                            // The name is not part of the answer: it comes from the user's parks.
                            list.forEach { mall -> mall.transientKey = parks.firstOrNull { it.code == mall.parkCode }?.name }
                            // The stored MallPark rows are replaced with this answer before the
                            // view receives it.
                            OrmDatabase.instance.replaceAll(list, MallPark::class.java)
                            view.showRecords(list)
                        }
                    })
                    .bindSubscription(this)
        }
    }
}

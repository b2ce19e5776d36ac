/*
 * Presenter that loads a park's cars needing attention in pages of 30, optionally filtered by
 * plate, and deletes single cars. Each result is pushed to the view it was built with: loaded
 * pages go to updateData, and a delete shows the loader and then asks for a reload. The view
 * decides whether a load starts over at page 1 or fetches the next page. The presenter keeps the
 * last page that loaded successfully.
 */
package com.dortatec.iop.manager.unhealthycar.unhealthy.list;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.core.ParkCodeKt;
import com.dortatec.iop.api.response.FlatItemsResponse;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.unhealthy.UnhealthyApi;
import com.dortatec.iop.api.services.unhealthy.request.QueryRequest;
import com.dortatec.iop.api.services.unhealthy.request.QueryRequestKt;
import com.dortatec.iop.api.services.unhealthy.request.RemoveCarRequest;
import com.dortatec.iop.api.services.unhealthy.objects.UnhealthyCar;
import com.dortatec.iop.base.list.Presenter;
import com.dortatec.iop.base.list.ViewInitializer;
import com.dortatec.iop.base.network.ResponseHandler;

import rx.Subscription;

public interface UnhealthyCarPresenter extends Presenter<UnhealthyCarListView> {
    void deleteRecord(String parkCode, String id);

    void loadRecordsPage(String parkCode, String plate, boolean isInit);

    // 车辆列表
    final class UnhealthyCarPresenterImpl extends BasePresenter<UnhealthyCarListView> implements UnhealthyCarPresenter {
        /**
         * Handle of the latest list request. It is released before the next one starts.
         */
        private Subscription subscription;
        /**
         * Number of the last page that loaded successfully, starting at 1.
         */
        private int pageIndex = 1;

        @Override
        public void loadRecordsPage(String parkCode, String plate, boolean isInit) {
            Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
            // Any earlier list request is passed to unsubscribeIfActive, so overlapping loads are
            // not both left subscribed.
            unsubscribeIfActive(subscription);
            // With pageIndex at 2, a load-more asks for page 3, and any refresh asks for page 1.
            int page = isInit ? 1 : this.pageIndex + 1;
            QueryRequest request = QueryRequestKt.setPageCount(
                    QueryRequestKt.setPage(ParkCodeKt.withParkCode(new QueryRequest(), parkCode), page),
                    30);
            // A null plate sends the request without a plate filter.
            if (plate != null) {
                QueryRequestKt.setPlate(request, plate);
            }

            subscription = ServiceProvider.instance
                    .create(UnhealthyApi.class)
                    .getCarList(request)
                    .compose(getSchedulerTransformer())
                    .subscribe(
                            new ResponseHandler<Response>() {
                                @Override
                                public void onSuccess(Response data) {
                                    handleResponse((FlatItemsResponse)data);
                                }

                                protected void handleResponse(FlatItemsResponse<UnhealthyCar> response) {
                                    Intrinsics.checkParameterIsNotNull(response, "response");
                                    getView().updateData(response.getItems(), isInit);
                                    // pageIndex moves only after a successful response. A failed
                                    // load-more therefore asks for the same page again next time.
                                    pageIndex = page;
                                }

                                @Override
                                protected void logError(int code, String message) {
                                    Intrinsics.checkParameterIsNotNull(message, "message");
                                    super.logError(code, message);
                                    // Both failure paths end the view's loading state, so the
                                    // refresh or load-more indicator does not keep spinning.
                                    getView().finishLoading(isInit);
                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    Intrinsics.checkParameterIsNotNull(throwable, "t");
                                    super.onError(throwable);
                                    getView().finishLoading(isInit);
                                }
                            });
        }

        // 删除车辆
        @Override
        public void deleteRecord(String parkCode, String id) {
            Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
            Intrinsics.checkParameterIsNotNull(id, "id");
            Subscription subscribe =
                    ServiceProvider.instance
                            .create(UnhealthyApi.class)
                            .removeCar(
                                    ParkCodeKt.withParkCode(new RemoveCarRequest().setId(id), parkCode))
                            .compose(getSchedulerTransformer())
                            .subscribe(
                                    new ResponseHandler<Response>() {

                                        @Override
                                        public void onStart() {
                                            super.onStart();
                                            // The loader appears when the delete subscription
                                            // starts.
                                            getView().showLoading2();
                                        }

                                        @Override
                                        protected void onSuccess(Response response) {
                                            Intrinsics.checkParameterIsNotNull(response, "response");
                                            // A successful delete reloads the list through the
                                            // view instead of removing the row locally.
                                            getView().reloadRecords();
                                        }

                                        @Override
                                        public void onCompleted() {
                                            getView().dismissLoading2();
                                        }
                                    });
            Intrinsics.checkExpressionValueIsNotNull(subscribe, "it");
            // Unlike the list request, the delete subscription is handed to the base presenter's
            // addSubscription.
            addSubscription(subscribe);
        }

        public UnhealthyCarPresenterImpl(UnhealthyCarListView view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "view");
        }
    }

}

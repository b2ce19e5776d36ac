/*
 * Loads parking orders for a plate and park code into a pull-to-refresh list, 30 per request,
 * using cursor paging. loadOrders builds an OrdersRequest and calls MallService.listOrders. On
 * success it stores the page's ETag as the cursor for the next load-more, then passes the items to
 * the view's updateData with the same refresh flag. A refresh asks for page 1 instead of sending
 * the cursor, and both failure paths only end the view's loading state.
 */
package com.dortatec.iop.record.tracking.detail.consumption;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.core.PagedParkRequest;
import com.dortatec.iop.api.core.PagedParkRequestKt;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.ETagPage;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.mall.MallService;
import com.dortatec.iop.api.services.mall.request.MallRequestKt;
import com.dortatec.iop.api.services.mall.request.OrdersRequest;
import com.dortatec.iop.api.services.mall.objects.ParkingOrder;
import com.dortatec.iop.base.list.Presenter;
import com.dortatec.iop.base.list.PullRefreshListView;
import com.dortatec.iop.base.network.ResponseHandler;

import rx.Subscription;

import java.util.List;

public interface ConsumptionContract extends Presenter<PullRefreshListView<ParkingOrder>> {
    void loadOrders(String plate, String parkCode, boolean refresh);

    final class ConsumptionPresenter extends BasePresenter<PullRefreshListView<ParkingOrder>> implements ConsumptionContract {
        /**
         * ETag of the last successful response. It is null before the first load and after any
         * response that has no data.
         */
        private String cursor;

        public ConsumptionPresenter(PullRefreshListView<ParkingOrder> view) {
            super(view);
        }

        @Override
        public void loadOrders(String plate, String parkCode, boolean refresh) {
            // Filters by the park code and the plate and sets a page size of 30 records per
            // request.
            OrdersRequest request = (OrdersRequest) PagedParkRequestKt.withPageItems(
                    (PagedParkRequest) MallRequestKt.vpl(MallRequestKt.parkCodeList(new OrdersRequest(), parkCode), plate),
                    30);
            // A refresh starts over at the first page; otherwise continue after the last returned ETag
            if (refresh) {
                PagedParkRequestKt.withPage((PagedParkRequest) request, 1);
            } else {
                // A failed request does not touch cursor, so the next load-more sends the same
                // ETag again.
                request.setETag(cursor);
            }
            final Subscription s = ServiceProvider.instance
                    .create(MallService.class)
                    .listOrders(request)
                    .compose(getSchedulerTransformer())
                    .subscribe(new ResponseHandler() {
                        @Override
                        protected void onSuccess(Response response) {
                            handleResponse((DataResponse) response);
                        }

                        protected void handleResponse(DataResponse<ETagPage<ParkingOrder>> response) {
                            ETagPage<ParkingOrder> data = response.getData();
                            // When the response has no data, the view receives a null list
                            // together with the refresh flag.
                            List<ParkingOrder> list = null;
                            if (data != null) {
                                list = data.getItems();
                            }
                            ETagPage<ParkingOrder> pageData = response.getData();
                            // Example: if a response carries ETag X, the next load-more is sent
                            // with ETag X. A refresh response replaces the cursor in the same way.
                            cursor = (pageData != null) ? pageData.getETag() : null;
                            getView().updateData(list, refresh);
                        }

                        @Override
                        protected void logError(int errorCode, String message) {
                            super.logError(errorCode, message);
                            getView().finishLoading(refresh);
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            getView().finishLoading(refresh);
                        }
                    });
            // Registers the request so the presenter's unsubscribe(), called from the fragment's
            // onDestroy, covers it.
            addSubscription(s);
        }
    }
}

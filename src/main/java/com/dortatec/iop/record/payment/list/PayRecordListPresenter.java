/*
 * Loads pages of online payment records from BillApi for a park, a time range and an optional
 * vehicle, and pushes them into a PayRecordListView. Each queryRecords call first unsubscribes,
 * then picks page 1 for a refresh or the page after the last loaded one otherwise. It subscribes a
 * ResponseHandler that reports loading, results and failures back to the view. The page counter is
 * state shared between calls and moves only when a page arrives.
 */
package com.dortatec.iop.record.payment.list;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.FlatItemsResponse;
import com.dortatec.iop.api.services.bill.BillApi;
import com.dortatec.iop.api.services.bill.objects.PayRecord;
import com.dortatec.iop.base.network.ResponseHandler;
import com.dortatec.iop.base.list.Presenter;
import com.dortatec.iopcommon.R;

import rx.Subscription;

public interface PayRecordListPresenter extends Presenter<PayRecordListView> {

    void queryRecords(String startTime,
                      String endTime,
                      String parkCode,
                      String vehicle, boolean isRefresh, boolean isNext);

    final class PayRecordListPresenterImpl
            extends BasePresenter<PayRecordListView>
            implements PayRecordListPresenter {

        /**
         * Last page that loaded successfully; it starts at 1, so a first non-refresh query asks
         * for page 2.
         */
        private int pageNumber = 1;

        public PayRecordListPresenterImpl(PayRecordListView view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "view");
        }

        @Override
        public void queryRecords(final String startTime,
                                 final String endTime,
                                 final String parkCode,
                                 final String vehicle,
                                 final boolean isRefresh, boolean isNext) {
            Intrinsics.checkParameterIsNotNull(startTime, "startTime");
            Intrinsics.checkParameterIsNotNull(endTime, "endTime");
            Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
            unsubscribe();
            // For example, with pageNumber 3 a load-more call requests page 4, while a refresh
            // always requests page 1 whatever pageNumber holds.
            final int requestPage = isRefresh ? 1 : pageNumber + 1;
            // Requests 30 records per page; vehicle may be null, since only the time range and
            // park code are checked.
            Subscription subscription = ServiceProvider.instance.create(BillApi.class).onlineBillDetail(
                    startTime, endTime,
                    parkCode,
                    vehicle,
                    requestPage,
                    30
            ).compose(this.<FlatItemsResponse<PayRecord>>getSchedulerTransformer()).subscribe(new ResponseHandler<FlatItemsResponse<PayRecord>>() {
                @Override
                public void onStart() {
                    super.onStart();
                    // The loading message is shown only for next-page loads.
                    if (isNext) {
                        getView().showMessage(R.string.loading);
                    }
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    getView().hideLoading();
                }

                @Override
                protected void onSuccess(FlatItemsResponse<PayRecord> response) {
                    Intrinsics.checkParameterIsNotNull(response, "response");
                    // Because the counter advances only here, a failed load-more leaves pageNumber
                    // unchanged and the next attempt asks for the same page again.
                    pageNumber = requestPage;
                    getView().updateData(response.getItems(), isRefresh);
                }

                @Override
                protected void logError(int code, String message) {
                    Intrinsics.checkParameterIsNotNull(message, "message");
                    super.logError(code, message);
                    // Both failure paths call finishLoading with the refresh flag, so the view
                    // knows which kind of load ended.
                    getView().finishLoading(isRefresh);
                }

                @Override
                public void onError(Throwable t) {
                    Intrinsics.checkParameterIsNotNull(t, "t");
                    super.onError(t);
                    getView().finishLoading(isRefresh);
                }
            });
            addSubscription(subscription);
        }
    }
}

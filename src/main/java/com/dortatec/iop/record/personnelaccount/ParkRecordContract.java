/*
 * Loads park records one page at a time for a park and time range, limited to
 * ParkQueryType.OUT_PARK, and passes them to a ParkRecordView. queryRecords calls unsubscribe(),
 * builds a ParkRecordFilter, sends it through TrafficApi.queryFilteredParkRecords and registers
 * the subscription with addSubscription. On success the items and the isRefresh flag go to
 * updateData and the page is recorded. Either failure path calls finishLoading.
 */
package com.dortatec.iop.record.personnelaccount;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.core.PagedParkRequest;
import com.dortatec.iop.api.core.PagedParkRequestKt;
import com.dortatec.iop.api.core.ParkCodeKt;
import com.dortatec.iop.api.core.ParkRequest;
import com.dortatec.iop.api.response.FlatItemsResponse;
import com.dortatec.iop.api.services.traffic.TrafficApi;
import com.dortatec.iop.api.services.traffic.params.ParkQueryType;
import com.dortatec.iop.api.services.traffic.params.ParkRecordFilter;
import com.dortatec.iop.api.services.traffic.objects.ParkRecord;
import com.dortatec.iop.base.list.Presenter;
import com.dortatec.iop.base.network.ResponseHandler;

import kotlin.jvm.internal.Intrinsics;

import rx.Subscription;

public interface ParkRecordContract extends Presenter<ParkRecordView> {

    final class ParkRecordPresenter extends BasePresenter<ParkRecordView>
            implements ParkRecordContract {

        /**
         * Holds the last page that loaded successfully and is updated only on success, so a failed
         * load-more repeats the same page. For example, with pageIndex 2 a load-more asks for page
         * 3 and keeps asking for page 3 until one succeeds.
         */
        private int pageIndex = 1;

        public ParkRecordPresenter(ParkRecordView view) {
            super(view);
        }

        public void queryRecords(final String parkCode,
                                 final String startTime,
                                 final String endTime,
                                 final boolean isRefresh) {
            Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
            Intrinsics.checkParameterIsNotNull(startTime, "startTime");
            Intrinsics.checkParameterIsNotNull(endTime, "endTime");
            unsubscribe();
            // Refresh asks for page 1, and pageIndex returns to 1 only once that page has arrived.
            final int page = isRefresh ? 1 : pageIndex + 1;
            // Builds the filter in one chain: park code, begin and end dates, page number, 30
            // items per page, then the out-of-park query type. The casts turn the results of the
            // generic helpers back into the filter types needed for the next call.
            final ParkRecordFilter request = ((ParkRecordFilter) PagedParkRequestKt.withPageItems(
                    PagedParkRequestKt.withPage(
                            (PagedParkRequest) ((ParkRecordFilter) ParkCodeKt.withParkCode(
                                    (ParkRequest) new ParkRecordFilter(), parkCode))
                                    .withDateBegin(startTime)
                                    .withDateEnd(endTime),
                            page),
                    30))
                    .withParkType(ParkQueryType.OUT_PARK);
            final Subscription subscription = ServiceProvider.instance.create(TrafficApi.class)
                    .queryFilteredParkRecords(request)
                    .compose(getSchedulerTransformer())
                    .subscribe(new ResponseHandler<FlatItemsResponse<ParkRecord>>() {
                        @Override
                        protected void onSuccess(FlatItemsResponse<ParkRecord> response) {
                            Intrinsics.checkParameterIsNotNull(response, "response");
                            ParkRecordPresenter.this.getView().updateData(response.getItems(), isRefresh);
                            // Set after updateData so the stored page matches what the view now
                            // holds.
                            pageIndex = page;
                        }

                        @Override
                        protected void logError(int code, String message) {
                            Intrinsics.checkParameterIsNotNull(message, "message");
                            super.logError(code, message);
                            // Ends the view's loading state for the same mode the request was
                            // started in.
                            ParkRecordPresenter.this.getView().finishLoading(isRefresh);
                        }

                        @Override
                        public void onError(Throwable t) {
                            Intrinsics.checkParameterIsNotNull(t, "t");
                            super.onError(t);
                            ParkRecordPresenter.this.getView().finishLoading(isRefresh);
                        }
                    });
            addSubscription(subscription);
        }
    }
}

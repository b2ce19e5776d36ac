/*
 * Presenter contract and implementation for the unhealthy-vehicle record list: it pages records by
 * time range or by plate and fetches one record's traffic detail. Both list queries go through
 * fetchRecords. It calls unsubscribe(), builds a TimeRangeRequest for the park with 30 items per
 * page, calls UnhealthyApi and passes the items or the end of loading to RecordsView. The page
 * field tracks the last page loaded: a refresh asks for page 1 and a load-more asks for the next
 * one. loadRecordDetail queries TrafficApi for one record by id and full plate, shows a loading
 * indicator and opens the first returned ParkRecord through showRecord. Each subscription is
 * registered with addSubscription.
 */
package com.dortatec.iop.manager.unhealthycar.records;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.core.ParkCodeKt;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.FlatItemsResponse;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.traffic.TrafficApi;
import com.dortatec.iop.api.services.traffic.objects.ParkRecord;
import com.dortatec.iop.api.services.traffic.objects.ParkRecordsData;
import com.dortatec.iop.api.services.traffic.params.ParkRecordQuery;
import com.dortatec.iop.api.services.unhealthy.UnhealthyApi;
import com.dortatec.iop.api.services.unhealthy.objects.UnhealthyRecord;
import com.dortatec.iop.api.services.unhealthy.request.QueryRequest;
import com.dortatec.iop.api.services.unhealthy.request.QueryRequestKt;
import com.dortatec.iop.api.services.unhealthy.request.TimeRangeRequest;
import com.dortatec.iop.base.list.Presenter;
import com.dortatec.iop.base.network.ResponseHandler;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import rx.Subscriber;
import rx.Subscription;

public interface RecordsPresenter extends Presenter<RecordsView> {

    void loadRecordsByTime(String startTime, String endTime, String parkCode, boolean refresh);

    void loadRecordsByVehicle(String vehicle, String parkCode, boolean refresh);

    void loadRecordDetail(String id, String parkCode, String vehicle);

    public final static class RecordsPresenterImpl extends BasePresenter<RecordsView> implements RecordsPresenter {

        /**
         * Last page delivered to the view; it starts at 1 and goes back to 1 after each successful
         * refresh.
         */
        private int page = 1;

        public RecordsPresenterImpl(RecordsView recordsView) {
            super(recordsView);
        }

        @Override
        public void loadRecordsByTime(String startTime, String endTime, String parkCode, boolean refresh) {
            Intrinsics.checkParameterIsNotNull(startTime, "startTime");
            Intrinsics.checkParameterIsNotNull(endTime, "endTime");
            Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
            // Concatenating with "" leaves the strings unchanged, since both were checked non-null
            // above.
            fetchRecords(startTime + "", endTime + "", null, parkCode, refresh);
        }

        @Override
        public void loadRecordsByVehicle(String vehicle, String parkCode, boolean refresh) {
            Intrinsics.checkParameterIsNotNull(vehicle, "vehicle");
            Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
            // Null time bounds tell fetchRecords to leave the start and end unset on the request.
            fetchRecords(null, null, vehicle, parkCode, refresh);
        }

        public final void fetchRecords(String startTime, String endTime, String vehicle, String parkCode, boolean refresh) {
            Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
            // Called before each new list query, so an older, slower query should not overwrite
            // the list after a newer one.
            unsubscribe();
            // The page is 1 on refresh and page + 1 otherwise; for example, after pages 1 and 2
            // have loaded, a load-more asks for page 3. The page size is fixed at 30.
            TimeRangeRequest timeRangeRequest = (TimeRangeRequest) QueryRequestKt.setPageCount(QueryRequestKt.setPage((QueryRequest) (TimeRangeRequest) ParkCodeKt.withParkCode(new TimeRangeRequest(), parkCode), refresh ? 1 : this.page + 1), 30);
            // Each filter is set only when given, so a time query carries no plate and a plate
            // query carries no time bounds.
            if (vehicle != null) {
                QueryRequestKt.setPlate((QueryRequest) timeRangeRequest, vehicle);
            }
            if (startTime != null) {
                timeRangeRequest.setStartTime(startTime);
            }
            if (endTime != null) {
                timeRangeRequest.setEndTime(endTime);
            }
            Subscription subscription = ServiceProvider.instance
                .create(UnhealthyApi.class)
                .getRecords(timeRangeRequest)
                .compose(RecordsPresenterImpl.this.getSchedulerTransformer())
                .subscribe((Subscriber) new ResponseHandler() {
                    @Override
                    public void onSuccess(Response response) {
                        // The cast relies on getRecords answering with a FlatItemsResponse of
                        // UnhealthyRecord items.
                        handleItems((FlatItemsResponse) response);
                    }

                    protected void handleItems(FlatItemsResponse<UnhealthyRecord> flatItemsResponse) {
                        Intrinsics.checkParameterIsNotNull(flatItemsResponse, "response");
                        // refresh is passed through so the view can tell a first page from a
                        // load-more.
                        RecordsPresenterImpl.this.getView().updateData(flatItemsResponse.getItems(), refresh);
                        // The page advances only after a page has loaded, so a failed load-more asks again.
                        page = refresh ? 1 : page + 1;
                    }

                    @Override
                    protected void logError(int code, String message) {
                        Intrinsics.checkParameterIsNotNull(message, "message");
                        super.logError(code, message);
                        // Both error paths end the refresh or load-more indicator, because
                        // onSuccess does not run after a failure.
                        RecordsPresenterImpl.this.getView().finishLoading(refresh);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Intrinsics.checkParameterIsNotNull(throwable, "");
                        super.onError(throwable);
                        RecordsPresenterImpl.this.getView().finishLoading(refresh);
                    }
                });
            Intrinsics.checkExpressionValueIsNotNull((Object) subscription, "");
            addSubscription(subscription);
        }

        @Override
        public void loadRecordDetail(String id, String parkCode, String vehicle) {
            Intrinsics.checkParameterIsNotNull(id, "");
            Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
            Intrinsics.checkParameterIsNotNull(vehicle, "vehicle");
            // Unlike fetchRecords, no unsubscribe() precedes this request, so it leaves a list
            // load in progress running.
            Subscription subscription = ServiceProvider.instance
                .create(TrafficApi.class)
                .queryParkRecords(
                    ((ParkRecordQuery) ParkCodeKt.withParkCode(new ParkRecordQuery().withRecordId(id), parkCode)).withFullVplNumber(vehicle)).compose(RecordsPresenterImpl.this.getSchedulerTransformer())
                .subscribe((Subscriber) new ResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The loading indicator opens when the subscription starts and closes in
                        // onCompleted.
                        RecordsPresenterImpl.this.getView().showLoading2();
                    }

                    @Override
                    public void onSuccess(Response response) {
                        handleData((DataResponse) response);
                    }

                    @Override
                    public void onCompleted() {
                        RecordsPresenterImpl.this.getView().dismissLoading2();
                        super.onCompleted();
                    }

                    protected void handleData(DataResponse<ParkRecordsData> dataResponse) {
                        Intrinsics.checkParameterIsNotNull(dataResponse, "response");
                        ParkRecordsData data = dataResponse.getData();
                        ArrayList<ParkRecord> items = data != null ? data.getItems() : null;
                        // Empty or missing data shows nothing; when several records match, only
                        // the first one opens.
                        if (items != null && !items.isEmpty()) {
                            RecordsPresenterImpl.this.getView().showRecord(items.get(0));
                        }
                    }
                });
            Intrinsics.checkExpressionValueIsNotNull((Object) subscription, "");
            addSubscription(subscription);
        }
    }
}

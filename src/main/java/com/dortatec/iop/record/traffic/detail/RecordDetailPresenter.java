/*
 * Fetches the park records that match one record id, park code and full plate number, and reports
 * the first match to the detail view. The query is built by chaining, then sent through TrafficApi
 * on the presenter's scheduler transformer. On success the view learns whether image saving is
 * supported and which record's validity time to show, or gets null when nothing matched.
 */
package com.dortatec.iop.record.traffic.detail;

import com.dortatec.iop.api.core.ParkCodeKt;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.traffic.TrafficApi;
import com.dortatec.iop.api.services.traffic.params.ParkRecordQuery;
import com.dortatec.iop.api.services.traffic.objects.ParkRecord;
import com.dortatec.iop.api.services.traffic.objects.ParkRecordsData;
import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.base.list.Presenter;
import com.dortatec.iop.base.list.ViewInitializer;
import com.dortatec.iop.base.network.ResponseHandler;

import rx.Subscription;

import java.util.ArrayList;

public interface RecordDetailPresenter extends Presenter<TrafficDetailView> {

    final class RecordDetailPresenterImpl extends BasePresenter<TrafficDetailView> implements RecordDetailPresenter {

        public RecordDetailPresenterImpl(TrafficDetailView view) {
            super(view);
        }

        /**
         * Builds one query from the record id, park code and full plate number; the cast restores
         * ParkRecordQuery after withParkCode.
         */
        public void loadDetail(String id, String parkCode, String vehicle) {
            ParkRecordQuery query = ((ParkRecordQuery) ParkCodeKt.withParkCode(new ParkRecordQuery()
                    .withRecordId(id), parkCode))
                    .withFullVplNumber(vehicle);

            final Subscription request = ServiceProvider.instance.create(TrafficApi.class)
                    .queryParkRecords(query)
                    .compose(getSchedulerTransformer())
                    .subscribe(new ResponseHandler() {
                        @Override
                        public void onSuccess(Response response) {
                            handleResponse((DataResponse<ParkRecordsData>) response);
                        }

                        protected void handleResponse(DataResponse<ParkRecordsData> response) {
                            ParkRecordsData data = response.getData();
                            // A missing data object skips the image-storage flag and falls through
                            // to showing null.
                            if (data != null) {
                                getView().setImageStorageEnabled(data.isSupportSaveImgs());
                                ArrayList<ParkRecord> items = data.getItems();
                                // Only the first item is shown, and any further matches are
                                // ignored.
                                if (items != null && !items.isEmpty()) {
                                    getView().showValidTime(items.get(0));
                                    return;
                                }
                            }
                            // Reached when the data or its items are null or empty, so the view
                            // still gets an answer for every successful response.
                            getView().showValidTime(null);
                        }
                    });
            addSubscription(request);
        }
    }
}

/*
 * Loads abnormal park records page by page for a pull-to-refresh list. Each call builds a
 * ParkRecordFilter from the query type, park code and exit time range, and sends it through
 * TrafficApi. It then stamps every returned record with a reformatted update time and hands the
 * page to the view. lastCursor carries paging state between calls, so a load-more continues from
 * the last record of an earlier non-empty page.
 */
package com.dortatec.iop.record.traffic.abnormal;

import android.text.TextUtils;

import com.dortatec.iop.api.core.PagedParkRequestKt;
import com.dortatec.iop.api.core.ParkCodeKt;
import com.dortatec.iop.api.response.FlatItemsResponse;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.traffic.TrafficApi;
import com.dortatec.iop.api.services.traffic.params.ParkQueryType;
import com.dortatec.iop.api.services.traffic.params.ParkRecordFilter;
import com.dortatec.iop.api.services.traffic.objects.ParkRecord;
import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.base.list.Presenter;
import com.dortatec.iop.base.list.ViewInitializer;
import com.dortatec.iop.base.network.ResponseHandler;
import com.dortatec.iop.support.util.DateUtils;

import rx.Subscription;

import java.util.Iterator;
import java.util.List;

abstract public interface AbnormalRecordPresenter extends Presenter<AbnormalRecordListView> {

    void loadAbnormalRecords(ParkQueryType type, String parkCode,
                             String exitStartTime, String exitEndTime, boolean refresh);

    final class AbnormalRecordPresenterImpl extends BasePresenter<AbnormalRecordListView> implements AbnormalRecordPresenter {
        /**
         * Update time of the last record of the most recent non-empty page; it stays null until
         * such a page arrives, and a refresh does not clear it.
         */
        private String lastCursor;
        /**
         * The in-flight query, kept so that a new load can cancel it.
         */
        private Subscription request;

        public AbnormalRecordPresenterImpl(AbnormalRecordListView view) {
            super(view);
        }

        @Override
        public void loadAbnormalRecords(ParkQueryType type, String parkCode,
                                        String exitStartTime, String exitEndTime, final boolean refresh) {
            // Cancelling the previous query stops a slower, older response from overwriting or
            // appending to the list after a newer one.
            unsubscribeIfActive(request);

            // The helper calls return a wider type, hence the casts back to ParkRecordFilter; each
            // page asks for 30 items.
            ParkRecordFilter filter = ((ParkRecordFilter) PagedParkRequestKt.withPageItems(
                    ((ParkRecordFilter) ParkCodeKt.withParkCode(new ParkRecordFilter(), parkCode)).withParkType(type), 30))
                    .withDateBegin(exitStartTime)
                    .withDateEnd(exitEndTime);

            // a refresh starts over at the first page, otherwise continue after the last loaded record
            if (refresh)
                PagedParkRequestKt.withPage(filter, 1);
            else
                filter.withETag(lastCursor);

            request = ServiceProvider.instance.create(TrafficApi.class)
                    .queryFilteredParkRecords(filter)
                    .compose(this.<FlatItemsResponse<ParkRecord>>getSchedulerTransformer())
                    .subscribe(new ResponseHandler() {
                        @Override
                        public void onSuccess(Response response) {
                            handleResponse((FlatItemsResponse<ParkRecord>) response);
                        }

                        protected void handleResponse(FlatItemsResponse<ParkRecord> response) {
                            List<ParkRecord> data = response.getItems();
                            // A null or empty page leaves lastCursor unchanged and still reaches
                            // updateData below.
                            if (data != null && !data.isEmpty()) {
                                lastCursor = data.get(data.size() - 1).getUpdateTime();

                                Iterator<ParkRecord> iterator = data.iterator();

                                while (iterator.hasNext()) {
                                    // An empty update time becomes 0 milliseconds; for example,
                                    // "1500000000" becomes "1500000000000" before formatting.
                                    ParkRecord record = iterator.next();
                                    // the update time is in seconds, appending "000" turns it into milliseconds
                                    String recordTime = DateUtils.INSTANCE.formatMillis(
                                            TextUtils.isEmpty(record.getUpdateTime()) ? 0 : Long.parseLong(record.getUpdateTime() + "000"),
                                            DateUtils.INSTANCE.getDateTimeFormatter()
                                    );

                                    // The date-time text is converted to the Cn date format and
                                    // then parsed back, so localTimestamp holds only the precision
                                    // that format keeps.
                                    String _recordTime = DateUtils.INSTANCE.reformat(
                                            recordTime,
                                            DateUtils.INSTANCE.getDateTimeFormatter(),
                                            DateUtils.INSTANCE.getCnDateFormatter()
                                    );
                                    // Both local fields are filled from the same reformatted text.
                                    record.setLocalPath(_recordTime);
                                    record.setLocalTimestamp(
                                            DateUtils.INSTANCE.parseMillis(_recordTime, DateUtils.INSTANCE.getCnDateFormatter())
                                    );
                                }
                            }
                            // Runs on every success, including a null or empty page, with the same
                            // refresh flag the caller passed.
                            getView().updateData(data, refresh);
                        }

                        // Both failure paths let the base handler act first, then call
                        // finishLoading so the list's loading state ends for the matching refresh
                        // or load-more.
                        @Override
                        protected void logError(int code, String message) {
                            super.logError(code, message);
                            getView().finishLoading(refresh);
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            getView().finishLoading(refresh);
                        }
                    });
            // The subscription is registered with the base presenter as well as being kept in
            // request.
            addSubscription(request);
        }

    }
}

/*
 * Queries a park's traffic records through TrafficApi and hands them to a pull-refresh list. Base
 * builds a filter from park, query type, plate and date range, 30 records a page. It pages with a
 * cursor, the update time of the last record of the previous result. Each received record gets a
 * day label and that day's timestamp so the list can group by day. A new query cancels the running
 * one, and subclasses supply the loading message shown for searches and its hiding.
 */
package com.dortatec.iop.record.traffic.list;

import android.text.TextUtils;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.core.PagedParkRequestKt;
import com.dortatec.iop.api.core.ParkCodeKt;
import com.dortatec.iop.api.response.FlatItemsResponse;
import com.dortatec.iop.api.services.traffic.TrafficApi;
import com.dortatec.iop.api.services.traffic.objects.ParkRecord;
import com.dortatec.iop.api.services.traffic.params.ParkQueryType;
import com.dortatec.iop.api.services.traffic.params.ParkRecordFilter;
import com.dortatec.iop.base.list.Presenter;
import com.dortatec.iop.base.list.PullRefreshListView;
import com.dortatec.iop.base.network.ResponseHandler;
import com.dortatec.iop.support.util.DateUtils;
import com.dortatec.iopcommon.R;

import java.util.List;

import rx.Subscription;

/**
 * Loads the traffic records of a park page by page; the next page is asked for with the update
 * time of the last record received (e_tag).
 */
public interface TrafficRecordPresenter extends Presenter<PullRefreshListView<ParkRecord>> {

    /**
     * startTime and endTime go into the filter as given; fromSearch shows a loading message while
     * the query runs.
     */
    void queryRecords(ParkQueryType type, String parkCode, String plateNumber, boolean refresh,
                      String startTime, String endTime, boolean fromSearch);

    abstract class Base extends BasePresenter<PullRefreshListView<ParkRecord>> implements TrafficRecordPresenter {

        /**
         * Update time of the last record received, kept across queries; an empty or failed result
         * leaves it as it was.
         */
        private String lastCursor;
        /**
         * The running query, kept so the next call can cancel it before starting.
         */
        private Subscription request;

        public Base(PullRefreshListView<ParkRecord> view) {
            super(view);
        }

        public abstract void showMessage(int message);

        public abstract void hideProgress();

        @Override
        public void queryRecords(ParkQueryType type, String parkCode, String plateNumber, final boolean refresh,
                                 String startTime, String endTime, final boolean fromSearch) {
            unsubscribeIfActive(request);
            ParkRecordFilter filter = ((ParkRecordFilter) PagedParkRequestKt.withPageItems(
                    ((ParkRecordFilter) ParkCodeKt.withParkCode(new ParkRecordFilter(), parkCode)).withParkType(type), 30))
                    .withFullVplNumber(plateNumber)
                    .withDateBegin(startTime)
                    .withDateEnd(endTime);
            // A refresh asks for page 1; otherwise the cursor is sent, which is null until a first
            // non-empty result has arrived.
            if (refresh) {
                PagedParkRequestKt.withPage(filter, 1);
            } else {
                filter.withETag(lastCursor);
            }
            if (fromSearch) {
                showMessage(R.string.loading);
            }
            request = ServiceProvider.instance.create(TrafficApi.class)
                    .queryFilteredParkRecords(filter)
                    .compose(this.<FlatItemsResponse<ParkRecord>>getSchedulerTransformer())
                    .subscribe(new ResponseHandler<FlatItemsResponse<ParkRecord>>() {
                        @Override
                        protected void onSuccess(FlatItemsResponse<ParkRecord> response) {
                            List<ParkRecord> data = response.getItems();
                            if (data != null && !data.isEmpty()) {
                                lastCursor = data.get(data.size() - 1).getUpdateTime();
                                // Example: an update time of N seconds becomes the text N followed
                                // by 000, that is N × 1000 millis; it is formatted as date-time,
                                // cut to the yyyy年MM月dd日 day text and parsed back, so every record
                                // of one day shares one label and timestamp. An empty update time
                                // counts as 0 millis.
                                for (ParkRecord record : data) {
                                    // update times are in seconds; records are grouped by day
                                    String time = DateUtils.INSTANCE.formatMillis(
                                            TextUtils.isEmpty(record.getUpdateTime()) ? 0 : Long.parseLong(record.getUpdateTime() + "000"),
                                            DateUtils.INSTANCE.getDateTimeFormatter());
                                    String day = DateUtils.INSTANCE.reformat(time,
                                            DateUtils.INSTANCE.getDateTimeFormatter(), DateUtils.INSTANCE.getCnDateFormatter());
                                    record.setLocalPath(day);
                                    record.setLocalTimestamp(DateUtils.INSTANCE.parseMillis(day, DateUtils.INSTANCE.getCnDateFormatter()));
                                }
                            }
                            // The view is updated even when the result is null or empty.
                            getView().updateData(data, refresh);
                        }

                        @Override
                        protected void logError(int code, String message) {
                            super.logError(code, message);
                            // Failures end the loading state of the refresh or page load.
                            getView().finishLoading(refresh);
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            getView().finishLoading(refresh);
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            // The loading message shown for a search is hidden when the query
                            // completes.
                            if (fromSearch) {
                                hideProgress();
                            }
                        }
                    });
            // Also added to the presenter's subscriptions.
            addSubscription(request);
        }
    }
}

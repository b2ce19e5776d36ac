/*
 * Loads pages of parking records for a pull-to-refresh list view and feeds them back to it.
 * queryRecords builds a filtered, paged request and runs it through getSchedulerTransformer. On
 * success it stamps each record with a month label and timestamp, then hands the list to
 * updateData; on failure it only ends the view's loading state. lastCursor links successive calls:
 * a refresh asks for page 1, while a load-more sends the update time of the last record from the
 * latest non-empty page as the ETag.
 */
package com.dortatec.iop.record.tracking.detail.ui;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.core.ParkCodeKt;
import com.dortatec.iop.api.core.PagedParkRequest;
import com.dortatec.iop.api.core.PagedParkRequestKt;
import com.dortatec.iop.api.response.FlatItemsResponse;
import com.dortatec.iop.api.services.traffic.TrafficApi;
import com.dortatec.iop.api.services.traffic.params.ParkQueryType;
import com.dortatec.iop.api.services.traffic.params.ParkRecordFilter;
import com.dortatec.iop.api.services.traffic.objects.ParkRecord;
import com.dortatec.iop.base.list.PullRefreshListView;
import com.dortatec.iop.base.list.Presenter;
import com.dortatec.iop.base.network.ResponseHandler;
import com.dortatec.iop.support.util.DateUtils;

import rx.Subscriber;
import rx.Subscription;

import java.util.List;
import java.util.Map;

public interface RecordListPresenter extends Presenter<PullRefreshListView<ParkRecord>> {
    final class Impl extends BasePresenter<PullRefreshListView<ParkRecord>> implements RecordListPresenter {
        private String lastCursor;
        private Subscription subscription;

        public Impl(PullRefreshListView<ParkRecord> pullRefreshListView) {
            super(pullRefreshListView);
            Intrinsics.checkParameterIsNotNull(pullRefreshListView, "view");
        }

        @Override
        public void queryRecords(String startTime, String endTime, ParkQueryType type, String plate, String parkCode, boolean refresh) {
            Intrinsics.checkParameterIsNotNull(startTime, "startTime");
            Intrinsics.checkParameterIsNotNull(endTime, "endTime");
            Intrinsics.checkParameterIsNotNull(type, "type");
            Intrinsics.checkParameterIsNotNull(plate, "plate");
            Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
            // The previous query's subscription goes to unsubscribeIfActive before a new one
            // starts, so this.subscription tracks only the latest query.
            unsubscribeIfActive(this.subscription);
            // The filter carries the park code, the full plate and the query type, with 30 items
            // per page.
            ParkRecordFilter filter = (ParkRecordFilter)
                    PagedParkRequestKt.withPageItems(
                    (PagedParkRequest) ((ParkRecordFilter) ParkCodeKt.withParkCode(new ParkRecordFilter(), parkCode))
                            .withFullVplNumber(plate).withParkType(type), 30);
            // Refresh and load-more are exclusive: one sets the page, the other the ETag cursor,
            // and lastCursor is not cleared on refresh.
            if (refresh) {
                PagedParkRequestKt.withPage((PagedParkRequest) filter, 1);
            } else {
                filter.withETag(this.lastCursor);
            }
            // The filter is also a Map, so the date range is put straight in under its request
            // keys instead of through a builder method.
            Map params = (Map) filter;
            params.put("query_date_begin", startTime);
            params.put("query_date_end", endTime);
            Subscription querySubscription = ServiceProvider.instance.create(TrafficApi.class).queryFilteredParkRecords(filter).compose(getSchedulerTransformer()).subscribe((Subscriber) new ResponseHandler<FlatItemsResponse<ParkRecord>>() {
                @Override
                protected void onSuccess(FlatItemsResponse<ParkRecord> flatItemsResponse) {
                    Intrinsics.checkParameterIsNotNull(flatItemsResponse, "response");
                    List<ParkRecord> items = flatItemsResponse.getItems();
                    if (items != null && !items.isEmpty()) {
                        // lastCursor is set only when the page has items, so after an empty page
                        // the next load-more sends the same cursor again.
                        Impl.this.lastCursor = items.get(items.size() - 1).getUpdateTime();
                        for (ParkRecord parkRecord : items) {
                            long millis;
                            String formatTimestamp;
                            CharSequence updateTime = parkRecord.getUpdateTime();
                            // A null or empty update time maps to 0 millis; otherwise appending
                            // "000" turns seconds into millis, e.g. "1500" becomes 1500000, and a
                            // non-numeric value makes parseLong throw.
                            if (updateTime == null || updateTime.length() == 0) {
                                millis = 0;
                            } else {
                                millis = Long.parseLong(updateTime + "000");
                            }
                            String formatTimestamp2 = DateUtils.INSTANCE.formatMillis(millis, DateUtils.INSTANCE.getDateTimeFormatter());
                            // The time is formatted as date-time text and then reformatted with
                            // the month formatter; that month text becomes localPath, the section
                            // header.
                            formatTimestamp = DateUtils.INSTANCE.reformat(formatTimestamp2, DateUtils.INSTANCE.getDateTimeFormatter(), DateUtils.INSTANCE.getMonthFormatter());
                            parkRecord.setLocalPath(formatTimestamp);
                            // localTimestamp is parsed from that same month text, so records whose
                            // month text is equal get equal timestamps.
                            parkRecord.setLocalTimestamp(DateUtils.INSTANCE.parseMillis(formatTimestamp, DateUtils.INSTANCE.getMonthFormatter()));
                        }
                    }
                    ((PullRefreshListView) Impl.this.getView()).updateData(items, refresh);
                }

                @Override
                protected void logError(int errCode, String message) {
                    Intrinsics.checkParameterIsNotNull(message, "message");
                    super.logError(errCode, message);
                    // Both error paths call finishLoading with the same refresh flag, so the view
                    // leaves its loading state whether the failure is reported as an error code or
                    // as a throwable.
                    Impl.this.getView().finishLoading(refresh);
                }

                @Override
                public void onError(Throwable t) {
                    Intrinsics.checkParameterIsNotNull(t, "t");
                    super.onError(t);
                    Impl.this.getView().finishLoading(refresh);
                }
            });
            Intrinsics.checkExpressionValueIsNotNull(querySubscription, "this");
            // The subscription is both registered with the base presenter and kept in
            // this.subscription, which the next call cancels.
            addSubscription(querySubscription);
            this.subscription = querySubscription;
        }
    }

    void queryRecords(String startTime, String endTime, ParkQueryType type, String plate, String parkCode, boolean refresh);
}

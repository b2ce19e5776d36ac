/*
 * Loads a park's daily traffic report for a date range and turns it into exactly one item per
 * calendar day for the chart view. Each call clears earlier subscriptions and posts the query. On
 * success it indexes the returned items by date, walks the range day by day and fills each gap
 * with a placeholder from DailyTraffic.factory. The finished list goes to
 * FlowChartView.showFlowData, in the order of the days of the range.
 */
package com.dortatec.iop.summary.stat.flow;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.statistics.StatisticsApi;
import com.dortatec.iop.api.services.park.model.DailyTraffic;
import com.dortatec.iop.api.services.park.model.DailyTraffic.TrafficItem;
import com.dortatec.iop.api.services.park.query.ParkReportQuery;
import com.dortatec.iop.base.list.Presenter;
import com.dortatec.iop.base.network.ResponseHandler;
import com.dortatec.iop.support.util.DateUtils;

import rx.Subscriber;
import rx.Subscription;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public interface FlowDataPresenter extends Presenter<FlowChartView> {
    void loadData(String parkCode, String startDate, String endDate);

    public final class FlowDataPresenterImpl extends Presenter.BasePresenter<FlowChartView> implements FlowDataPresenter {
        public FlowDataPresenterImpl(FlowChartView flowChartView) {
            super(flowChartView);
            Intrinsics.checkParameterIsNotNull(flowChartView, "view");
        }

        @Override
        public void loadData(String parkCode, final String startDate, final String endDate) {
            Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
            Intrinsics.checkParameterIsNotNull(startDate, "startDate");
            Intrinsics.checkParameterIsNotNull(endDate, "endDate");
            // Called before the new request is built; addSubscription at the end registers the new
            // subscription in its place.
            unsubscribe();
            Subscription subscription = ServiceProvider.instance.create(StatisticsApi.class).postTrafficReport(new ParkReportQuery().filterParkCode(parkCode).filterStartDate(startDate).filterEndDate(endDate)).compose(this.<DataResponse<DailyTraffic>>getSchedulerTransformer()).subscribe((Subscriber) new ResponseHandler() {
                @Override
                public void onSuccess(Response response) {
                    handleResponse((DataResponse) response);
                }

                protected void handleResponse(DataResponse<DailyTraffic> dataResponse) {
                    List<TrafficItem> list;
                    Intrinsics.checkParameterIsNotNull(dataResponse, "response");
                    DailyTraffic data = dataResponse.getData();
                    if (data != null) {
                        list = data.getTableData();
                    } else {
                        list = null;
                    }
                    // Index the items by the date part of their time
                    HashMap hashMap = new HashMap(list != null ? list.size() : 0);
                    if (list != null) {
                        for (TrafficItem trafficItem : list) {
                            // The key is the text before the first space, or the whole time when
                            // it has no space, e.g. "d t" gives "d"; a later item for the same day
                            // replaces an earlier one.
                            hashMap.put(StringsKt.substringBefore(trafficItem.getTime(), " ", trafficItem.getTime()), trafficItem);
                        }
                    }
                    long start = DateUtils.INSTANCE.parseMillis(startDate, DateUtils.INSTANCE.getYmdFormatter());
                    // Both dates are parsed with the ymd formatter, and the whole-day difference
                    // plus one counts both ends: an end six days after the start gives 7 days, and
                    // equal dates give 1.
                    int days = ((int) TimeUnit.MILLISECONDS.toDays(DateUtils.INSTANCE.parseMillis(endDate, DateUtils.INSTANCE.getYmdFormatter()) - start)) + 1;
                    // One entry per day of the range, empty where the response has none
                    ArrayList arrayList = new ArrayList(days);
                    for (int day = 0; day < days; day++) {
                        long millis = start + TimeUnit.DAYS.toMillis((long) day);
                        String dayText = DateUtils.INSTANCE.formatMillis(millis, DateUtils.INSTANCE.getYmdFormatter());
                        // The lookup only hits when the key built from the item's time matches
                        // this ymd-formatted text exactly; otherwise a placeholder is made for
                        // that day.
                        TrafficItem trafficItem2 = (TrafficItem) hashMap.get(dayText);
                        if (trafficItem2 == null) {
                            trafficItem2 = DailyTraffic.factory.create(dayText, millis);
                        }
                        arrayList.add(trafficItem2);
                    }
                    // One entry per day, ordered from startDate, so chart index i is the i-th day
                    // of the range.
                    FlowDataPresenterImpl.this.getView().showFlowData(arrayList);
                }
            });
            Intrinsics.checkExpressionValueIsNotNull(subscription, "");
            addSubscription(subscription);
        }
    }
}

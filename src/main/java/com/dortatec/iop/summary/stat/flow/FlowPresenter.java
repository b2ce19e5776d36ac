/*
 * Loads a park's traffic report for the range held by DateRange and turns it into a list for a
 * pull-refresh view. When selectRange reports true, the view gets null data and no request is
 * sent. Otherwise the response is processed on the io scheduler, where each item gets a holiday, a
 * weekday label, its millis and a shared month total. The list is then sorted newest first, and
 * updateData runs on the main thread. Errors end loading through finishLoading with the same
 * refresh flag.
 */
package com.dortatec.iop.summary.stat.flow;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.statistics.StatisticsApi;
import com.dortatec.iop.api.services.park.model.DailyTraffic;
import com.dortatec.iop.api.services.park.model.DailyTraffic.TrafficItem;
import com.dortatec.iop.api.services.park.model.Ticket;
import com.dortatec.iop.api.services.park.query.ParkReportQuery;
import com.dortatec.iop.base.list.Presenter;
import com.dortatec.iop.base.network.ErrorHandlingSubscriber;
import com.dortatec.iop.base.network.ResponseHandler;
import com.dortatec.iop.summary.stat.DateRange;
import com.dortatec.iop.support.util.DateUtils;

import rx.Subscriber;
import rx.Subscription;

import java.util.List;
import java.util.Map;

public interface FlowPresenter extends Presenter<FlowView> {
    void loadFlow(String parkCode, boolean refresh);

    public final class FlowPresenterImpl extends Presenter.BasePresenter<FlowView> implements FlowPresenter {
        /**
         * Keeps the date range between calls; selectRange(refresh) is called on every load before
         * the dates are read.
         */
        private final DateRange statHelper = new DateRange();

        public FlowPresenterImpl(FlowView flowView) {
            super(flowView);
            Intrinsics.checkParameterIsNotNull(flowView, "view");
        }

        @Override
        public void loadFlow(String parkCode, final boolean refresh) {
            Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
            if (this.statHelper.selectRange(refresh)) {
                ((FlowView) getView()).updateData(null, refresh);
                return;
            }
            final String startDate = this.statHelper.getStartDate();
            Subscription subscription = ServiceProvider.instance.create(StatisticsApi.class).postTrafficReport(new ParkReportQuery().filterParkCode(parkCode).filterStartDate(startDate).filterEndDate(this.statHelper.getEndDate())).compose(this.<DataResponse<DailyTraffic>>getSchedulerTransformer()).subscribe((Subscriber) new ResponseHandler() {
                protected void handleResponse(DataResponse<DailyTraffic> dataResponse) {
                    List<TrafficItem> list;
                    Intrinsics.checkParameterIsNotNull(dataResponse, "response");
                    DailyTraffic data = dataResponse.getData();
                    if (data != null) {
                        list = data.getTableData();
                    } else {
                        list = null;
                    }
                    DailyTraffic data2 = dataResponse.getData();
                    // With no data, both the list and the holiday map are null; processData then
                    // emits no items and the sort step returns null, so updateData receives null.
                    processData(startDate, list, data2 != null ? data2.getHolidays() : null, refresh);
                }

                @Override
                protected void logError(int code, String message) {
                    Intrinsics.checkParameterIsNotNull(message, "message");
                    super.logError(code, message);
                    // Both error paths call finishLoading with this call's refresh flag after the
                    // base handling has run.
                    FlowPresenterImpl.this.getView().finishLoading(refresh);
                }

                @Override
                public void onError(Throwable th) {
                    Intrinsics.checkParameterIsNotNull(th, "");
                    super.onError(th);
                    FlowPresenterImpl.this.getView().finishLoading(refresh);
                }

                @Override
                public void onSuccess(Response response) {
                    handleResponse((DataResponse) response);
                }
            });
            Intrinsics.checkExpressionValueIsNotNull(subscription, "");
            addSubscription(subscription);
        }

        private final void processData(String startDate, final List<TrafficItem> list, final Map<String, String> map, final boolean refresh) {
            String selectedDay = DateUtils.INSTANCE.reformat(startDate, DateUtils.INSTANCE.getYmdFormatter(), DateUtils.INSTANCE.getMonthFormatter());
            // One Ticket per response, keyed by the start date in month format and starting at
            // zero. fillItem adds to it, and every item gets this same object as its month flow,
            // so once the stream finishes each header shows the totals for the whole list.
            final Ticket ticket = new Ticket(selectedDay, 0, 0);
            (list != null ? rx.Observable.from((Iterable) list) : rx.Observable.empty()).subscribeOn(rx.schedulers.Schedulers.io()).map((rx.functions.Func1) new rx.functions.Func1() {
                @Override
                public Object call(Object o) {
                    return fillItem((TrafficItem) o);
                }

                // Adds the item's totals to the header and fills its derived fields
                public final TrafficItem fillItem(TrafficItem item) {
                    long millis = DateUtils.INSTANCE.parseMillis(item.getTime(), DateUtils.INSTANCE.getDateTimeFormatter());
                    String day = DateUtils.INSTANCE.formatMillis(millis, DateUtils.INSTANCE.getYmdFormatter());
                    // The holiday map is keyed by the ymd text of the item's parsed time; a null
                    // map or a missing day leaves the holiday null.
                    String holiday = map != null ? map.get(day) : null;
                    String typeLabel = getTypeLabel(millis);
                    // E.g. two items with totalIn 3 and 5 and totalOut 2 and 4 leave count 8 and
                    // size 6; count sums entries and size sums exits.
                    ticket.setCount(ticket.getCount() + item.getTotalIn());
                    ticket.setSize(ticket.getSize() + item.getTotalOut());
                    item.setMonthFlow(ticket);
                    item.setHoliday(holiday);
                    item.setWeekend(typeLabel);
                    item.setMillis(millis);
                    return item;
                }
            }).toList().map((rx.functions.Func1) new SortByTimeFunc(list)).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe((rx.Subscriber) new ErrorHandlingSubscriber(false) {
                public void showData(List<TrafficItem> items) {
                    FlowPresenterImpl.this.getView().updateData(items, refresh);
                }

                @Override
                public void handleResponse(Object obj) {
                    showData((List) obj);
                }
            });
        }

        private final String getTypeLabel(long millis) {
            // Returns a non-null label only when dayOfWeek gives 1 or 7, and null for every other
            // value.
            switch (DateUtils.INSTANCE.dayOfWeek(millis)) {
                case 1:
                    return "";
                case 7:
                    return "";
                default:
                    return null;
            }
        }
    }
}

/*
 * Loads a park income statistic for a date range and turns it into per-day list rows grouped under
 * one month total. loadIncome asks the shared DateRange which range to fetch and requests chart
 * data from StatisticsApi. On success it hands the data to renderIncome, which builds IncomeItem
 * rows on the computation scheduler and delivers them to the view on the main thread. Both
 * subscriptions go through addSubscription, and the refresh flag travels through every step, so
 * each view call gets the flag the load started with.
 */
package com.dortatec.iop.summary.stat.income;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.services.statistics.StatisticsApi;
import com.dortatec.iop.api.services.park.model.ChartInfo;
import com.dortatec.iop.base.network.ErrorHandlingSubscriber;
import com.dortatec.iop.base.network.ResponseHandler;
import com.dortatec.iop.summary.stat.DateRange;
import com.dortatec.iop.support.util.DateUtils;
import com.dortatec.iop.support.util.NumberFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Presenter
 *
 */
public interface IncomeContract
        extends com.dortatec.iop.base.list.Presenter<IncomeView> {

    void loadIncome(String openId, boolean refresh);

    final class IncomePresenter
            extends com.dortatec.iop.base.list.Presenter.BasePresenter<IncomeView>
            implements IncomeContract {

        private final DateRange dateRange = new DateRange();

        public IncomePresenter(IncomeView view) {
            super(view);
        }

        @Override
        public void loadIncome(String openId, final boolean refresh) {
            // selectRange(refresh) runs first so that the start and end dates read below belong to
            // the range it picks. When it reports true, the view gets null data with the same
            // refresh flag and no request is sent.
            final boolean isEmpty = dateRange.selectRange(refresh);
            if (isEmpty) {
                getView().updateData(null, refresh);
                return;
            }
            Subscription sub =
                    ServiceProvider.instance
                            .create(StatisticsApi.class)
                            .getParksIncomeStat(
                                    openId,
                                    dateRange.getStartDate(),
                                    dateRange.getEndDate())
                            .compose(this.<DataResponse<ChartInfo>>getSchedulerTransformer())
                            .subscribe(new ResponseHandler<DataResponse<ChartInfo>>() {

                                @Override
                                protected void onSuccess(DataResponse<ChartInfo> response) {
                                    renderIncome(response.getData(), refresh);
                                }

                                // Server-reported errors, which carry a code and a message, end
                                // the view's loading state after the base logging.
                                @Override
                                protected void logError(int errorCode, String message) {
                                    super.logError(errorCode, message);
                                    getView().finishLoading(refresh);
                                }

                                // Thrown errors end the loading state the same way, after the base
                                // handling, so a failed request never leaves the view loading.
                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    getView().finishLoading(refresh);
                                }

                            });
            addSubscription(sub);
        }

        /**
         * 转换收益信息，用于界面渲染
         *
         */
        private void renderIncome(final ChartInfo chartInfo, final boolean refresh) {
            ChartInfo.SeriesItem[] items;
            ChartInfo.SeriesItem firstSeries;

            // Only the first series is used. A null ChartInfo, a null series array or an empty one
            // all leave firstSeries null, which gives size 0 below, so the view receives an empty
            // list rather than null.
            if (chartInfo != null && (items = chartInfo.getSeries()) != null) {
                firstSeries = ArraysKt.firstOrNull(items);
            } else {
                firstSeries = null;
            }
            // Row building runs on the computation scheduler, and the result is observed on the
            // main thread before it reaches the view.
            Subscription sub = rx.Observable.just(firstSeries).subscribeOn(Schedulers.computation())
                    .map(new Func1<ChartInfo.SeriesItem, List<? extends IncomeItem>>() {
                        @Override
                        public List<IncomeItem> call(final ChartInfo.SeriesItem series) {
                            int[] payTimesArray = series != null ? series.getPayTimes() : null;
                            int size = payTimesArray != null ? payTimesArray.length : 0;

                            final List<IncomeItem> list = new ArrayList<>(size);
                            MonthlyIncome month = null;

                            // Each index i pairs the i-th x-axis date string with the i-th pay
                            // count and the i-th amount of the series. The loop length comes from
                            // the pay-times array alone.
                            for (int i = 0; i < size; i++) {
                                String[] xaxis = chartInfo != null ? chartInfo.getXaxis() : null;
                                String dayString = xaxis != null ? xaxis[i] : null;
                                // The day string is parsed with getYmdFormatter into millis, which
                                // then drive the month label, the display date, the weekend label
                                // and the sort order.
                                long dayTimestamp =
                                        DateUtils.INSTANCE.parseMillis(dayString, DateUtils.INSTANCE.getYmdFormatter());
                                // Only the first day processed creates the MonthlyIncome, labelled
                                // with that day's month. Every later item reuses the same object,
                                // so all rows from one response share one month total and one item
                                // id.
                                if (null == month) {
                                    // 统计月份
                                    String monthString = DateUtils.INSTANCE.formatMillis(dayTimestamp,
                                            DateUtils.INSTANCE.getMonthFormatter());
                                    month = new MonthlyIncome(monthString, 0, 0);
                                }
                                // 日期、支付次数与金额
                                String displayDate = DateUtils.INSTANCE.formatMillis(dayTimestamp, DateUtils.INSTANCE.getCnDateFormatter());
                                int payCount = series.getPayTimes()[i];
                                int payAmount = series.getData()[i];
                                // 节日
                                Map<String, String> holidays = chartInfo != null ? chartInfo.getHolidays() : null;
                                String holidayName = holidays != null ? holidays.get(dayString) : null;
                                String weekday = weekdayLabel(dayTimestamp);
                                // 月月统计
                                month.setPayCount(month.getPayCount() + payCount);
                                month.setPayAmount(month.getPayAmount() + payAmount);

                                IncomeItem incomeItem = new IncomeItem(String.valueOf(payCount),
                                        NumberFormatter.INSTANCE.formatPrice(payAmount, ""),
                                        dayString, displayDate, holidayName, weekday, month, dayTimestamp);
                                list.add(incomeItem);
                            }
                            // 由近至远排序
                            if (list.size() > 1) {
                                // The comparator reverses the item timestamps, so the newest day
                                // comes first. Lists of zero or one item are not sorted.
                                CollectionsKt.sortWith(list, new IncomeTimeComparator<IncomeItem>());
                            }

                            return list;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ErrorHandlingSubscriber<List<? extends IncomeItem>>(false) {

                        @Override
                        public void onNext(final List<? extends IncomeItem> monthlyIncomes) {
                            // The list here is never null, though it may be empty. The null case
                            // reaches the view only from loadIncome's empty-range branch.
                            getView().updateData(monthlyIncomes, refresh);
                        }

                    });

            this.addSubscription(sub);
        }

        /**
         * Returns a bracketed weekend label for Sunday or Saturday and null on other days;
         * IncomeItem keeps the result as its weekday.
         */
        private String weekdayLabel(final long dateTime) {
            switch (DateUtils.INSTANCE.dayOfWeek(dateTime)) {
                case Calendar.SUNDAY:
                    return "(周日)";
                case Calendar.SATURDAY:
                    return "(周六)";
                default:
                    return null;
            }
        }

    }

}

/*
 * Fetches the same park income statistic as IncomeContract, but for start and end dates given by
 * the caller. It passes the whole ChartInfo to IncomeSummaryView.showIncome for charting instead
 * of building list rows.
 */
package com.dortatec.iop.summary.stat.income;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.services.statistics.StatisticsApi;
import com.dortatec.iop.api.services.park.model.ChartInfo;
import com.dortatec.iop.base.network.ResponseHandler;

import rx.Subscription;

/**
 * Presenter
 *
 */
public interface IncomeDataContract extends com.dortatec.iop.base.list.Presenter<IncomeSummaryView> {

    void loadTotals(String openId, String startDate, String endDate);

    final class IncomeDataPresenter extends com.dortatec.iop.base.list.Presenter.BasePresenter<IncomeSummaryView>
            implements IncomeDataContract {

        public IncomeDataPresenter(IncomeSummaryView view) {
            super(view);
        }

        @Override
        public void loadTotals(String openId, String startDate, String endDate) {
            // unsubscribe() runs before the new request is made and added. No error callback is
            // overridden, so this presenter makes no view call when a request fails.
            unsubscribe();
            Subscription sub =
                    ServiceProvider.instance
                            .create(StatisticsApi.class)
                            .getParksIncomeStat(openId, startDate, endDate)
                            .compose(this.<DataResponse<ChartInfo>>getSchedulerTransformer())
                            .subscribe(new ResponseHandler<DataResponse<ChartInfo>>() {

                                @Override
                                protected void onSuccess(DataResponse<ChartInfo> response) {
                                    // The data may be null; IncomeSummaryViewBase then passes it
                                    // to IncomeLinesProvider.setData, which leaves the chart with
                                    // no lines.
                                    getView().showIncome(response.getData());
                                }

                            });
            addSubscription(sub);
        }
    }
}

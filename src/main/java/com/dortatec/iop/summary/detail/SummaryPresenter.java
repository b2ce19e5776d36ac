/*
 * Presenter for the tabbed summary charts: three independent queries fetch income, traffic and
 * saturation reports for a park and date and push each to its own view method. Income and traffic
 * go through StatisticsApi.DefaultArguments helpers with fixed extra arguments, while saturation
 * calls the API directly. Each request is registered with addSubscription and run through the
 * scheduler transformer, so calls can overlap and each result updates its own part of the view.
 * Only the income query asks the view to hide loading.
 */
package com.dortatec.iop.summary.detail;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.services.statistics.StatisticsApi;
import com.dortatec.iop.api.services.park.model.AmountReport;
import com.dortatec.iop.api.services.park.model.FlowStats;
import com.dortatec.iop.api.services.park.model.PayReport;
import com.dortatec.iop.base.list.Presenter;
import com.dortatec.iop.base.network.ResponseHandler;

/**
 * 描述：车位概要图表。
 *
 */
public interface SummaryPresenter extends Presenter<SummaryView> {

    void queryIncome(String parkCode, String date);

    void queryFlow(String parkCode, String date);

    void querySaturation(String parkCode, String date);

    final class SummaryPresenterImpl extends BasePresenter<SummaryView>
            implements SummaryPresenter {

        public SummaryPresenterImpl(SummaryView view) {
            super(view);
        }

        /**
         * Calls hourlyIncome with null, parkCode, date, 1 and null; the fixed values keep the same
         * meaning as in the traffic query below.
         */
        @Override
        public void queryIncome(String parkCode, String date) {
            // 从网络查询.
            addSubscription(StatisticsApi.DefaultArguments.hourlyIncome(
                    ServiceProvider.instance.create(StatisticsApi.class), null, parkCode, date, 1, null)
                    .compose(this.<DataResponse<PayReport>>getSchedulerTransformer())
                    .subscribe(new ResponseHandler<DataResponse<PayReport>>() {
                        @Override
                        protected void onSuccess(DataResponse<PayReport> response) {
                            // The data is forwarded even when null; SummaryViewImpl.showIncome
                            // then passes null items to its table presenter.
                            getView().showIncome(response.getData());
                        }

                        @Override
                        public void onCompleted() {
                            // Runs the base handler's completion logic first, then hides loading
                            // once the income stream completes.
                            super.onCompleted();
                            getView().hideLoading();
                        }
                    }));
        }

        @Override
        public void queryFlow(String parkCode, String date) {

            // Same request shape as income but through hourlyTraffic; there is no onCompleted
            // override, so this query never calls hideLoading.
            addSubscription(StatisticsApi.DefaultArguments.hourlyTraffic(
                    ServiceProvider.instance.create(StatisticsApi.class), null, parkCode, date, 1, null)
                    .compose(this.<DataResponse<FlowStats>>getSchedulerTransformer())
                    .subscribe(new ResponseHandler<DataResponse<FlowStats>>() {
                        @Override
                        protected void onSuccess(DataResponse<FlowStats> response) {
                            getView().showFlow(response.getData());
                        }
                    }));
        }

        @Override
        public void querySaturation(String parkCode, String date) {
            addSubscription(ServiceProvider.instance.create(StatisticsApi.class)
                    .getSaturationStatistics(parkCode, date)
                    .compose(this.<DataResponse<AmountReport>>getSchedulerTransformer())
                    .subscribe(new ResponseHandler<DataResponse<AmountReport>>() {
                        @Override
                        protected void onSuccess(DataResponse<AmountReport> response) {
                            // As with income and traffic, null data reaches the view unchanged.
                            getView().showSaturation(response.getData());
                        }
                    }));
        }
    }
}

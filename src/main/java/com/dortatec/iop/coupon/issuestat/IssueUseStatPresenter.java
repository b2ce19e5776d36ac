/*
 * Fetches three sets of coupon issue figures for one park, merchant and date range and hands each
 * to IssueStatView: the issue/use summary, the trend per issue mode and the per-type statistics.
 * Each load asks ServiceProvider for a CouponApi, runs the call through the base presenter's
 * scheduler transformer, and registers the subscription with addSubscription. The three loads are
 * independent, and none cancels an earlier request, so calling one twice leaves both requests
 * running. Only success is handled here; anything else is left to ResponseHandler.
 */
package com.dortatec.iop.coupon.issuestat;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.services.coupon.CouponApi;
import com.dortatec.iop.api.services.coupon.objects.IssueModeTrend;
import com.dortatec.iop.api.services.coupon.objects.IssueUseStat;
import com.dortatec.iop.api.services.coupon.objects.IssueUseSummary;
import com.dortatec.iop.base.list.Presenter;
import com.dortatec.iop.base.network.ResponseHandler;

import java.util.List;

/**
 * Loads the issue statistics of one park, merchant and date range: totals, the trend per issue
 * mode and the counts per coupon type.
 */
public interface IssueUseStatPresenter extends Presenter<IssueStatView> {

    /**
     * Requests issueUseSummary for the range and passes its data to showSummary.
     */
    void loadCouponList(String parkCode, String merchantId, String startDate, String endDate);

    /**
     * labelCount is not sent to the server; it is carried unchanged to showTrend together with the
     * trend data.
     */
    void loadTrend(String parkCode, String merchantId, String startDate, String endDate, int labelCount);

    void loadStats(String parkCode, String merchantId, String startDate, String endDate);

    final class IssueUseStatPresenterImpl extends Presenter.BasePresenter<IssueStatView> implements IssueUseStatPresenter {

        public IssueUseStatPresenterImpl(IssueStatView view) {
            super(view);
        }

        /**
         * The presenter keeps no CouponApi of its own; each load asks ServiceProvider again.
         */
        private CouponApi api() {
            return ServiceProvider.instance.create(CouponApi.class);
        }

        @Override
        public void loadCouponList(String parkCode, String merchantId, String startDate, String endDate) {
            addSubscription(api().issueUseSummary(parkCode, merchantId, startDate, endDate)
                    .compose(this.<DataResponse<IssueUseSummary>>getSchedulerTransformer())
                    .subscribe(new ResponseHandler<DataResponse<IssueUseSummary>>() {
                        @Override
                        protected void onSuccess(DataResponse<IssueUseSummary> response) {
                            // There is no null check here, so whatever getData returns, including
                            // null, reaches the view.
                            getView().showSummary(response.getData());
                        }
                    }));
        }

        @Override
        public void loadTrend(String parkCode, String merchantId, String startDate, String endDate, final int labelCount) {
            addSubscription(api().issueStatTrend(parkCode, merchantId, startDate, endDate)
                    .compose(this.<DataResponse<IssueModeTrend>>getSchedulerTransformer())
                    .subscribe(new ResponseHandler<DataResponse<IssueModeTrend>>() {
                        @Override
                        protected void onSuccess(DataResponse<IssueModeTrend> response) {
                            getView().showTrend(response.getData(), labelCount);
                        }
                    }));
        }

        @Override
        public void loadStats(String parkCode, String merchantId, String startDate, String endDate) {
            addSubscription(api().issueUseStat(parkCode, merchantId, startDate, endDate)
                    .compose(this.<DataResponse<List<IssueUseStat>>>getSchedulerTransformer())
                    .subscribe(new ResponseHandler<DataResponse<List<IssueUseStat>>>() {
                        @Override
                        protected void onSuccess(DataResponse<List<IssueUseStat>> response) {
                            // The list is the input that a bar chart such as IssueUseStatAdapter
                            // turns into per-type shares.
                            getView().showStats(response.getData());
                        }
                    }));
        }
    }
}

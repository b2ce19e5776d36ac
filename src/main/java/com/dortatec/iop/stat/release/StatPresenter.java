/*
 * Loads free-release statistics for a park and date range through StatisticsApi.getFreeStat and
 * hands a non-null ChargerReport to the view's showStat. The request runs through the presenter's
 * scheduler transformer. Its Subscription is passed to addSubscription on the base presenter.
 */
package com.dortatec.iop.stat.release;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.statistics.StatisticsApi;
import com.dortatec.iop.api.services.park.model.ChargerReport;
import com.dortatec.iop.base.list.Presenter;
import com.dortatec.iop.base.list.ViewInitializer;
import com.dortatec.iop.base.network.ResponseHandler;

import rx.Subscription;

public interface StatPresenter extends Presenter<StatView> {

    final class StatPresenterImpl extends BasePresenter<StatView> implements StatPresenter {

        public StatPresenterImpl(StatView view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "view");
        }

        /**
         * All three arguments must be non-null. Each call starts a new request and registers one
         * more subscription.
         */
        public void loadStat(String parkCode, String startDate, String endDate) {
            Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
            Intrinsics.checkParameterIsNotNull(startDate, "startDate");
            Intrinsics.checkParameterIsNotNull(endDate, "endDate");
            Subscription subscription = ServiceProvider.instance
                    .create(StatisticsApi.class)
                    .getFreeStat(parkCode, startDate, endDate)
                    .compose(getSchedulerTransformer())
                    .subscribe(new ResponseHandler() {

                        @Override
                        public void onSuccess(Response response) {
                            // The cast is unchecked; a payload of another type throws
                            // ClassCastException where getData's result is assigned to
                            // ChargerReport.
                            handleResponse((DataResponse<ChargerReport>) response);
                        }

                        protected void handleResponse(DataResponse<ChargerReport> response) {
                            StatView view = getView();
                            ChargerReport chargerReport = response.getData();
                            // When the data is null the view is left unchanged, so statistics
                            // already on screen stay there.
                            if (chargerReport != null) {
                                view.showStat(chargerReport);
                            }
                        }
                    });
            Intrinsics.checkExpressionValueIsNotNull(subscription, "it");
            addSubscription(subscription);
        }
    }
}

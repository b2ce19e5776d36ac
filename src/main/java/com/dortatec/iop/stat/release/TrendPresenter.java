/*
 * Loads the free-release trend series for a park and date range through StatisticsApi.getFreeTrend
 * and passes a non-null SeriesData to the view's showTrend. labelCount is not sent with the
 * request. Instead the response handler captures it and hands it to showTrend unchanged. The
 * Subscription is registered through addSubscription on the base presenter.
 */
package com.dortatec.iop.stat.release;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.statistics.StatisticsApi;
import com.dortatec.iop.api.services.park.model.SeriesData;
import com.dortatec.iop.base.list.Presenter;
import com.dortatec.iop.base.list.ViewInitializer;
import com.dortatec.iop.base.network.ResponseHandler;

import rx.Subscription;

/**
 * 免费放行统计表现层。
 *
 */
public interface TrendPresenter extends Presenter<TrendView> {

    final class TrendPresenterImpl extends BasePresenter<TrendView> implements TrendPresenter {
        public TrendPresenterImpl(TrendView view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "view");
        }

        // 加载统计趋势
        public void loadTrend(String parkCode, String startDate, String endDate, final int labelCount) {
            Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
            Intrinsics.checkParameterIsNotNull(startDate, "startDate");
            Intrinsics.checkParameterIsNotNull(endDate, "endDate");
            Subscription subscription = ServiceProvider.instance
                    .create(StatisticsApi.class)
                    .getFreeTrend(parkCode, startDate, endDate)
                    .compose(getSchedulerTransformer())
                    .subscribe(new ResponseHandler() {

                        @Override
                        public void onSuccess(Response response) {
                            // The cast is unchecked; a payload of another type throws
                            // ClassCastException where getData's result is assigned to SeriesData.
                            handleResponse((DataResponse<SeriesData>) response);
                        }

                        protected void handleResponse(DataResponse<SeriesData> response) {
                            TrendView view = getView();
                            SeriesData data = response.getData();
                            // When the data is null the chart is left as it was.
                            if (data != null) {
                                view.showTrend(data, labelCount);
                            }
                        }
                    });
            Intrinsics.checkExpressionValueIsNotNull(subscription, "it");
            addSubscription(subscription);
        }

    }
}

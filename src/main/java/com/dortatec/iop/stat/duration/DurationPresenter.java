/*
 * Presenter for parking duration statistics: loadDuration requests the stats for a park code and
 * date range, then hands non-null data, together with the caller's type, to the view. Each
 * request's subscription is registered with the base presenter through addSubscription.
 */
package com.dortatec.iop.stat.duration;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.services.park.model.ParkingDuration;
import com.dortatec.iop.api.services.statistics.StatisticsApi;
import com.dortatec.iop.base.list.Presenter;
import com.dortatec.iop.base.list.ViewInitializer;
import com.dortatec.iop.base.network.ResponseHandler;

import rx.Subscriber;
import rx.Subscription;

public interface DurationPresenter extends Presenter<DurationStatView> {


    public void loadDuration(String parkCode, String startDate, String endDate, int type);

    public static final class DurationPresenterImpl extends BasePresenter<DurationStatView> implements DurationPresenter {


        @Override
        public void loadDuration(String parkCode, String startDate, String endDate, final int type) {


            // type is final so this handler can capture it; it is passed to the view unchanged. A
            // response whose data is null leaves the view untouched.
            final ResponseHandler<DataResponse<ParkingDuration>> responseHandler = new ResponseHandler<DataResponse<ParkingDuration>>() {

                @Override
                protected void onSuccess(DataResponse<ParkingDuration> response) {
                    DurationStatView view = getView();
                    ParkingDuration data = response.getData();
                    if (data != null) {
                        view.setData(data, type);
                    }
                }
            };


            // The base presenter's scheduler transformer is composed before subscribing, and the
            // returned Subscription is kept through addSubscription rather than dropped.
            Subscription subscription = ServiceProvider.instance.create(StatisticsApi.class).getParkingDurationStat(parkCode, startDate, endDate).compose(this.<DataResponse<ParkingDuration>>getSchedulerTransformer()).subscribe(responseHandler);

            Intrinsics.checkExpressionValueIsNotNull(subscription, "it");
            addSubscription(subscription);
        }

        public DurationPresenterImpl(DurationStatView view) {
            super(view);
        }
    }
}

/*
 * Loads the cars currently inside one park and shows them on the saturation view. loadSaturation
 * requests the data from the statistics API, applies the base presenter's scheduler transformer,
 * and registers the subscription with the presenter so it is released along with it.
 */
package com.dortatec.iop.summary.saturation;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.services.statistics.StatisticsApi;
import com.dortatec.iop.api.services.park.model.ParkInside;
import com.dortatec.iop.base.list.Presenter;
import com.dortatec.iop.base.network.ResponseHandler;

import rx.Subscription;

/**
 * 停车场内车辆 展示接口
 */
public interface SaturationPresenter extends Presenter<SaturationView> {

    final class SaturationPresenterImpl extends BasePresenter<SaturationView> implements SaturationPresenter {

        public SaturationPresenterImpl(SaturationView view) {
            super(view);
        }

        /**
         * Not declared on the SaturationPresenter interface, so callers need the implementation
         * type to invoke it.
         */
        public void loadSaturation(String parkCode) {
            Subscription it = ServiceProvider.instance.create(StatisticsApi.class).getInsideCars(parkCode).compose(this.<DataResponse<ParkInside>>getSchedulerTransformer()).subscribe(new ResponseHandler<DataResponse<ParkInside>>() {
                @Override
                protected void onSuccess(DataResponse<ParkInside> response) {
                    SaturationView view = SaturationPresenterImpl.this.getView();
                    ParkInside data = response.getData();
                    // A response without data leaves the shown info unchanged.
                    if (data != null) {
                        view.showInfo(data);
                    }
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    // This runs in onCompleted after onSuccess has shown the data, so the view's
                    // refresh state ends once the stream finishes.
                    SaturationPresenterImpl.this.getView().refreshComplete();
                }
            });
            addSubscription(it);
        }

    }
}

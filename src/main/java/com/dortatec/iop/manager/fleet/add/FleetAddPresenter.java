/*
 * Sends the fleet form's parameters to the fleet-mode service and reports the outcome to the view.
 * addFleet builds the call through ServiceProvider and applies the presenter's scheduler
 * transformer. It subscribes a ResponseHandler that shows a loading message on start, hides it on
 * completion and calls the view's onSuccess. The subscription is registered through
 * addSubscription.
 */
package com.dortatec.iop.manager.fleet.add;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.core.Params;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.services.advanced.FleetModeApi;
import com.dortatec.iop.base.list.Presenter;
import com.dortatec.iop.base.network.ResponseHandler;
import com.dortatec.iopcommon.R;

import rx.Subscription;

/**
 * 车队
 */

public interface FleetAddPresenter extends Presenter<FleetAddView> {

    void addFleet(Params fleetParams);

    class FleetAddPresenterImpl extends BasePresenter<FleetAddView> implements FleetAddPresenter {

        public FleetAddPresenterImpl(final FleetAddView view) {
            super(view);
        }

        @Override
        public void addFleet(Params fleetParams) {
            final Subscription subscription = ServiceProvider.instance
                    .create(FleetModeApi.class)
                    .addFleetMode(fleetParams)
                    .compose(getSchedulerTransformer())
                    .subscribe(new ResponseHandler<DataResponse<String>>() {

                        // The String payload is not read; reaching this callback is enough to
                        // notify the view.
                        @Override
                        protected void onSuccess(DataResponse<String> response) {
                            getView().onSuccess();
                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                            // Runs when the subscriber starts, before any result arrives, so the
                            // message covers the whole request.
                            getView().showLoadingMessage(R.string.requesting);
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            getView().dismissLoading2();
                        }
                    });
            addSubscription(subscription);
        }
    }
}

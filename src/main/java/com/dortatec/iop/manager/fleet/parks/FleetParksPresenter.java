/*
 * Loads the fleet's parks from FleetModeApi.listParksChannels and passes the returned list to
 * FleetParksView.showParks. The view's second loading indicator is shown when the subscription
 * starts and dismissed when it completes. The subscription is handed to addSubscription from
 * BasePresenter.
 */
package com.dortatec.iop.manager.fleet.parks;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.core.Params;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.advanced.FleetModeApi;
import com.dortatec.iop.api.services.advanced.objects.FleetPark;
import com.dortatec.iop.base.list.Presenter;
import com.dortatec.iop.base.network.ResponseHandler;

import rx.Subscription;

import java.util.ArrayList;

/**
 * 车队车场列表
 *
 */
public interface FleetParksPresenter extends Presenter<FleetParksView> {

    final class FleetParksPresenterImpl extends BasePresenter<FleetParksView> implements FleetParksPresenter {

        public FleetParksPresenterImpl(FleetParksView view) {
            super(view);
        }

        /**
         * Sends an empty Params object, so the request carries no filter. The call runs on
         * whatever threads getSchedulerTransformer picks, and the callbacks below touch the view.
         */
        public void loadParks() {
            final Params params = new Params();
            final Subscription subscription = ServiceProvider.instance.create(FleetModeApi.class)
                    .listParksChannels(params)
                    .compose(getSchedulerTransformer())
                    .subscribe(new ResponseHandler() {
                        @Override
                        public void onSuccess(Response response) {
                            // The handler receives a raw Response, so it is cast here on the
                            // assumption that this endpoint answers with a DataResponse holding an
                            // ArrayList of parks.
                            handleResponse((DataResponse<ArrayList<FleetPark>>)response);
                        }

                        protected void handleResponse(DataResponse<ArrayList<FleetPark>> response) {
                            Intrinsics.checkParameterIsNotNull(response, "response");
                            // A null data payload skips showParks, so the list keeps whatever it
                            // showed before rather than being cleared.
                            if(response.getData() != null){
                                getView().showParks(response.getData());
                            }
                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                            getView().showLoading2();
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            getView().dismissLoading2();
                        }
                    });
            // Registered with the presenter so the request's subscription is tracked alongside its
            // other subscriptions.
            addSubscription(subscription);
        }
    }
}

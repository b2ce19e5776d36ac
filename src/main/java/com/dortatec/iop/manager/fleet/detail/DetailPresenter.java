/*
 * Sends the request that closes a fleet record and reports progress and the result to a
 * FleetDetailView. closeFleet builds an update-status request from the record id, switches it onto
 * the presenter's schedulers through getSchedulerTransformer, and subscribes a ResponseHandler.
 * That handler shows a loading message when the request starts, hides it when the stream
 * completes, and calls onFleetClosed on success. The subscription is then registered with the base
 * presenter through addSubscription, so the request is tied to that presenter.
 */
package com.dortatec.iop.manager.fleet.detail;

import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.services.advanced.objects.FleetRecord;
import com.dortatec.iop.api.services.advanced.request.ParkRequests;
import com.dortatec.iop.api.services.advanced.FleetModeApi;
import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.base.list.Presenter;
import com.dortatec.iop.base.network.ResponseHandler;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iopcommon.R;

import kotlin.jvm.internal.Intrinsics;
import rx.Subscription;

public interface DetailPresenter extends Presenter<FleetDetailView> {

    void closeFleet(FleetRecord fleetRecord);

    /**
     * Presenter实现类
     */
    class DetailPresenterImpl extends BasePresenter<FleetDetailView> implements DetailPresenter {


        public DetailPresenterImpl(final FleetDetailView view) {
            super(view);
        }

        @Override
        public void closeFleet(final FleetRecord fleetRecord) {
            // A null record fails here with an exception, before any request is built.
            Intrinsics.checkParameterIsNotNull(fleetRecord, "fleetRecord");
            // The new status is the false flag passed through toInt, sent with the record id. The
            // request is composed with the scheduler transformer before subscribing, so the view
            // callbacks below run on the thread that transformer chooses.
            final Subscription it =
                    ServiceProvider.instance.create(FleetModeApi.class)
                            .updateFleetMode(
                                    ParkRequests.INSTANCE.updateStatus(fleetRecord.getRecordId(),
                                            AndroidExtensionsKt.toInt(false)))
                            .compose(getSchedulerTransformer())
                            .subscribe(new ResponseHandler<DataResponse<String>>() {
                                @Override
                                protected void onSuccess(
                                        final DataResponse<String> response) {
                                    Intrinsics.checkParameterIsNotNull(response, "response");
                                    getView().onFleetClosed();
                                }

                                @Override
                                public void onStart() {
                                    super.onStart();
                                    // Runs when the subscription starts, so the loading message is
                                    // up before any response can arrive.
                                    getView().showLoadingMessage(R.string.requesting);
                                }

                                @Override
                                public void onCompleted() {
                                    super.onCompleted();
                                    // Clears the loading message only on completion; onSuccess
                                    // runs first, so onFleetClosed is called while the message is
                                    // still showing.
                                    getView().dismissLoading2();
                                }
                            });
            Intrinsics.checkExpressionValueIsNotNull(it, "it");
            // Registering the subscription is what lets the base presenter hold or release it
            // along with the presenter.
            addSubscription(it);
        }

    }
}

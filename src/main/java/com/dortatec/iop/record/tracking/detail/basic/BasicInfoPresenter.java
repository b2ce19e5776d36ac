/*
 * Loads the basic-info list for a car park and plate and feeds it to a BasicInfoListView.
 * loadBasicInfo builds the TrafficApi service, applies the base presenter's scheduler transformer
 * and subscribes a ResponseHandler. Success replaces the view's data, while API or transport
 * errors only end the loading state. Each subscription is passed to addSubscription, and
 * BasicInfoListFragment calls unsubscribe on this presenter in onDestroy.
 */
package com.dortatec.iop.record.tracking.detail.basic;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.traffic.TrafficApi;
import com.dortatec.iop.api.services.traffic.objects.VehicleBasicInfo;
import com.dortatec.iop.base.list.Presenter;
import com.dortatec.iop.base.network.ResponseHandler;

import rx.Subscription;

import java.util.List;

public interface BasicInfoPresenter extends Presenter<BasicInfoListView> {

    public static final class BasicInfoPresenterImpl extends Presenter.BasePresenter<BasicInfoListView> implements BasicInfoPresenter {
        public BasicInfoPresenterImpl(BasicInfoListView view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "view");
        }

        @Override
        public void loadBasicInfo(String parkCode, String plate) {
            Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
            Intrinsics.checkParameterIsNotNull(plate, "vehicle");
            // compose applies the base presenter's scheduler transformer before subscribe, so it
            // governs where the request and the callbacks below run.
            Subscription it = TrafficApi.TrafficApiKt.queryBasicInfo(ServiceProvider.instance.create(TrafficApi.class), parkCode, plate, null, 4, null)
                    .compose(getSchedulerTransformer()).subscribe(new ResponseHandler() {
                        @Override
                        public void onSuccess(Response response) {
                            // The cast assumes every successful response to this query is a
                            // DataResponse carrying a list of VehicleBasicInfo; handleResponse
                            // then reads that list with getData.
                            handleResponse((DataResponse) response);
                        }

                        protected void handleResponse(DataResponse<List<VehicleBasicInfo>> response) {
                            Intrinsics.checkParameterIsNotNull(response, "response");
                            List<VehicleBasicInfo> list = response.getData();
                            BasicInfoPresenterImpl.this.getView().updateData(list, true);
                        }

                        @Override
                        protected void logError(int code, String message) {
                            Intrinsics.checkParameterIsNotNull(message, "message");
                            super.logError(code, message);
                            // Both failure paths call the superclass handler first and then
                            // finishLoading(true), so the view leaves its loading state although
                            // its data is unchanged.
                            BasicInfoPresenterImpl.this.getView().finishLoading(true);
                        }

                        @Override
                        public void onError(Throwable t) {
                            Intrinsics.checkParameterIsNotNull(t, "t");
                            super.onError(t);
                            BasicInfoPresenterImpl.this.getView().finishLoading(true);
                        }
                    });
            Intrinsics.checkExpressionValueIsNotNull(it, "it");
            addSubscription(it);
        }
    }

    void loadBasicInfo(String parkCode, String plate);
}

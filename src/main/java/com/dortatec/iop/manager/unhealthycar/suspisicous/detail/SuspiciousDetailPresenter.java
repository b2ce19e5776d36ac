/*
 * Submits a suspicious car as an unhealthy car through UnhealthyApi.addCar and reports the result
 * to the detail view. submit builds an AddCarRequest scoped to the park code and carrying the
 * suspicious id, plate, chosen type and memo. It then registers the call as a subscription on the
 * presenter. The view shows a loading state when the call starts, is told the plate on success,
 * and drops the loading state on completion.
 */
package com.dortatec.iop.manager.unhealthycar.suspisicous.detail;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.core.ParkCodeKt;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.unhealthy.UnhealthyApi;
import com.dortatec.iop.api.services.unhealthy.request.AddCarRequest;
import com.dortatec.iop.api.services.unhealthy.objects.UnhealthyCar;
import com.dortatec.iop.base.list.Presenter;
import com.dortatec.iop.base.network.ResponseHandler;

public interface SuspiciousDetailPresenter extends Presenter<SuspiciousDetailView> {

    final class SuspiciousDetailPresenterImpl extends BasePresenter<SuspiciousDetailView>
        implements SuspiciousDetailPresenter {

        public SuspiciousDetailPresenterImpl(SuspiciousDetailView view) {
            super(view);
        }

        public void submit(String id, String parkCode, final String plate, UnhealthyCar.UnhealthyType type, String memo) {
            // withParkCode runs first so the setters chain on the park-scoped request.
            final AddCarRequest request = ParkCodeKt.withParkCode(new AddCarRequest(), parkCode)
                .setSuspiciousId(id)
                .setPlate(plate)
                .setType(type)
                .setMemo(memo);
            addSubscription(
                ServiceProvider.instance.create(UnhealthyApi.class)
                    .addCar(request)
                    .compose(getSchedulerTransformer())
                    .subscribe(new ResponseHandler<Response>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            getView().showLoading2();
                        }

                        @Override
                        protected void onSuccess(Response response) {
                            // plate is captured as final so the success callback reports the same
                            // plate that was sent.
                            getView().onSubmitted(plate);
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            // The loading indicator is dismissed in onCompleted rather than
                            // onSuccess.
                            getView().dismissLoading2();
                        }
                    }));
        }
    }
}

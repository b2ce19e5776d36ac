/*
 * Sends a new unhealthy-car record to the server and moves the view through its loading and
 * success states. submit builds an AddCarRequest tagged with the park code and calls the unhealthy
 * API through the base presenter's scheduler transformer. It then hands the subscription to
 * addSubscription so the base presenter holds it. The view gets showLoading2 when the request
 * starts, showSuccess only on a successful response, and dismissLoading2 when the stream
 * completes.
 */
package com.dortatec.iop.manager.unhealthycar.unhealthy.add;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.core.ParkCodeKt;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.unhealthy.UnhealthyApi;
import com.dortatec.iop.api.services.unhealthy.request.AddCarRequest;
import com.dortatec.iop.api.services.unhealthy.objects.UnhealthyCar;
import com.dortatec.iop.base.list.Presenter;
import com.dortatec.iop.base.network.ResponseHandler;

import rx.Subscription;

/**
 * Class: UnhealthyAddPresenter
 *
 * @see com.dortatec.iop.manager.unhealthycar.unhealthy.add.UnhealthyAddView
 */
public interface UnhealthyAddPresenter extends Presenter<UnhealthyAddView> {

    void submit(String parkCode, String plate, UnhealthyCar.UnhealthyType type, String memo);

    final class UnhealthyAddPresenterImpl extends BasePresenter<UnhealthyAddView> implements UnhealthyAddPresenter {
        public UnhealthyAddPresenterImpl(UnhealthyAddView view) {
            super(view);
        }

        public void submit(final String parkCode, String plate, UnhealthyCar.UnhealthyType type, String memo) {
            // withParkCode returns a more general type, so the cast back to AddCarRequest is
            // needed before the AddCarRequest setters can be chained on its result.
            final AddCarRequest request = ((AddCarRequest) ParkCodeKt.withParkCode(new AddCarRequest(), parkCode))
                    .setPlate(plate)
                    .setType(type)
                    .setMemo(memo);

            final UnhealthyApi service = ServiceProvider.instance.create(UnhealthyApi.class);

            final Subscription subscription = service.addCar(request)
                    .compose(getSchedulerTransformer())
                    .subscribe(new ResponseHandler<Response>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            // onStart runs when the subscription begins, before any response
                            // arrives, so the loading indicator covers the whole request.
                            getView().showLoading2();
                        }

                        @Override
                        protected void onSuccess(Response response) {
                            // Success feedback comes only from onSuccess. Dismissing the loading
                            // indicator is left to onCompleted.
                            getView().showSuccess();
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            getView().dismissLoading2();
                        }
                    });
            // Hands the subscription to the base presenter. ProfileFragment shows the matching
            // unsubscribe call on its own presenter when its view is destroyed.
            addSubscription(subscription);
        }
    }
}

/*
 * Recharges an existing authorization through the auth API and reflects the call's progress on a
 * RechargeView2. rechargeOldAuth builds request params from the auth id, day count, end time and
 * payment amount. It sends them with rechargeAuth on the presenter's schedulers, and the response
 * handler drives the view's loading indicator and its finishRecharge callback.
 */
package com.dortatec.iop.manager.auth.recharge;

import com.dortatec.iop.api.core.Params;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.auth.AuthApiImpl;
import com.dortatec.iop.api.services.auth.request.AuthRequestApi;
import com.dortatec.iop.api.services.auth.request.AuthRequestApiImpl;
import com.dortatec.iop.base.list.Presenter;
import com.dortatec.iop.base.network.ResponseHandler;
import com.dortatec.iop.support.AndroidExtensionsKt;

import rx.Subscription;

public interface OldAuthRechargePresenter extends Presenter<RechargeView2> {

    void rechargeOldAuth(String mallCardId, String authId, String parkCode, int cardDays, String endTime,
                         String paymentAmount, boolean sendEventBus);

    final class OldAuthRechargePresenterImpl extends Presenter.BasePresenter<RechargeView2> implements OldAuthRechargePresenter {

        public OldAuthRechargePresenterImpl(RechargeView2 view) {
            super(view);
        }


        @Override
        public void rechargeOldAuth(String mallCardId, String authId, String parkCode, int cardDays, String endTime,
                                    String paymentAmount, final boolean sendEventBus) {
            // The payment amount string goes through toIntOrZero and is multiplied by 100 before
            // sending, so "25" is sent as 2500; the trailing arguments are passed as fixed values.
            Params params = AuthRequestApi.AuthRequestApiDefaults.rechargeOld(
                    AuthRequestApiImpl.INSTANCE, authId, cardDays, endTime, AndroidExtensionsKt.toIntOrZero(paymentAmount) * 100, 0, 16, null);
            Subscription subscription = AuthApiImpl.INSTANCE.rechargeAuth(params)
                    .compose(getSchedulerTransformer()).subscribe(new ResponseHandler<Response>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            // Shown when the subscription starts and hidden again in onCompleted,
                            // so the indicator spans the whole request.
                            getView().showLoading2();
                        }

                        @Override
                        protected void onSuccess(Response response) {
                            // Only a successful response reaches the view's finishRecharge.
                            getView().finishRecharge();

                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            getView().dismissLoading2();
                        }
                    });
            bindSubscription(subscription, this);
        }
    }
}

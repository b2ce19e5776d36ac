/*
 * Runs phone verification for the verify screen as two chained requests. A phone check comes
 * first, and its string result is taken as the bound phone; a request to send an SMS code follows.
 * Only when both succeed does the view receive the bound phone and a countdown started with 90
 * that ends in resetCodeInput. Inputs are locked when the check starts and unlocked on a failure
 * at either step. bindPhone is a separate call that updates the phone with the entered code and,
 * on success, records the new phone in user preferences.
 */
package com.dortatec.iop.user.verify;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.user.UserApi;
import com.dortatec.iop.api.services.user.auth.PhoneParams;
import com.dortatec.iop.api.services.user.auth.PhoneRequest;
import com.dortatec.iop.api.services.user.auth.PhoneRequestKt;
import com.dortatec.iop.base.list.Presenter;
import com.dortatec.iop.base.network.ResponseHandler;
import com.dortatec.iop.base.storage.UserPreferences;
import com.dortatec.iop.support.clipboard.CountdownTimers;

import rx.Subscriber;
import rx.Subscription;

import java.util.List;

public interface VerifyPresenter extends Presenter<VerifyView> {

    public static final Companion Companion = com.dortatec.iop.user.verify.VerifyPresenter.Companion.INSTANCE;

    public final static class VerifyPresenterImpl extends Presenter.BasePresenter<VerifyView> implements VerifyPresenter {

        public VerifyPresenterImpl(VerifyView view) {
            super(view);
        }

        /**
         * Current countdown, kept so a later successful send can stop it before starting another.
         */
        private Subscription countdown;

        public void requestVerifyCode(String phone, VerifyMode verifyMode) {
            // Both integer arguments are derived from the same FORGET_PASSWORD test, so they
            // always carry the same value.
            final Subscription subscription = ServiceProvider.instance.create(UserApi.class)
                    .checkPhone(com.dortatec.iop.support.AndroidExtensionsKt.toInt(verifyMode == VerifyMode.FORGET_PASSWORD),
                            com.dortatec.iop.support.AndroidExtensionsKt.toInt(verifyMode == VerifyMode.FORGET_PASSWORD), phone)
                    .compose(getSchedulerTransformer())
                    .subscribe((Subscriber) new ResponseHandler<DataResponse<String>>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            // Inputs are locked as the request starts and stay locked after
                            // success until the countdown completes; the error hooks below unlock
                            // them.
                            getView().lockInputs();
                        }

                        @Override
                        protected void onSuccess(DataResponse<String> response) {
                            // The response data is handed on as the bound phone, and the code is
                            // then sent to the typed number.
                            checkPhoneOwner(phone, response.getData());
                        }

                        @Override
                        protected void logError(int code, String message) {
                            // 没有绑定手机，不给发送验证码了
                            if (1056 == code) {
                                // Code 1056 gets a dialog instead of the default handling; in
                                // either case the inputs are unlocked afterwards.
                                getView().showErrorDialog(message);
                            } else {
                                super.logError(code, message);
                            }
                            getView().unlockInputs();
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            getView().unlockInputs();
                        }
                    });
            addSubscription(subscription);
        }

        private final void checkPhoneOwner(String phone, String boundPhone) {
            final Subscription subscription = ServiceProvider.instance.create(UserApi.class)
                    .sendCode(new PhoneParams(phone))
                    .compose(getSchedulerTransformer())
                    .subscribe((Subscriber) new ResponseHandler<DataResponse<List<String>>>() {
                        @Override
                        protected void onSuccess(DataResponse<List<String>> response) {
                            // The bound phone reaches the view only after the code is actually
                            // sent, so a failed send leaves any earlier value in place.
                            getView().setBoundPhone(boundPhone);
                            startCountdown();
                        }

                        @Override
                        protected void logError(int code, String message) {
                            super.logError(code, message);
                            getView().unlockInputs();
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            getView().unlockInputs();
                        }
                    });
            addSubscription(subscription);
        }

        private final void startCountdown() {
            // Stops the previous timer before a new one starts, so repeated sends do not leave two
            // countdowns updating the button.
            unsubscribeIfActive(countdown);
            final Subscription subscription = CountdownTimers
                    .INSTANCE.countdown(90)
                    .doOnNext((rx.functions.Action1) new rx.functions.Action1() {
                        public final void onTick(Long remaining) {
                            getView().showCountdown((int) remaining.longValue());
                        }

                        @Override
                        public void call(Object o) {
                            onTick((Long) o);
                        }
                    }).doOnCompleted((rx.functions.Action0) new rx.functions.Action0() {
                        @Override
                        public final void call() {
                            // On completion the view re-enables sending and the phone field,
                            // undoing the lock set in requestVerifyCode.
                            getView().resetCodeInput();
                        }
                    }).subscribe();
            addSubscription(subscription);
            countdown = subscription;
        }

        public void bindPhone(String phone, String code) {
            final PhoneRequest request = new PhoneRequest(phone);
            // The code is attached to the request, built from the new phone number, before it is
            // sent.
            PhoneRequestKt.withCode(request, code);
            final Subscription subscription = ServiceProvider.instance
                    .create(UserApi.class)
                    .updatePhone(request)
                    .compose(getSchedulerTransformer())
                    .subscribe((Subscriber) new ResponseHandler<Response>() {
                        @Override
                        protected void onSuccess(Response response) {
                            // Preferences are updated before the view is notified; no error hook
                            // is overridden here, so failures get only the base handler's
                            // handling.
                            UserPreferences.INSTANCE.setPhone(phone);
                            UserPreferences.INSTANCE.setNeedBindPhone(false);
                            getView().onCodeSent(phone);
                        }
                    });
            addSubscription(subscription);
        }
    }

    public final static class Companion {

        static final Companion INSTANCE = new Companion();

        private Companion() {
        }

    }
}

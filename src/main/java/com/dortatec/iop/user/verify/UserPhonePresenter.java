/*
 * Drives the SMS code step for an existing user's phone. loadUserPhones asks the user API to send
 * a code to the given number. On success it starts a countdown that feeds seconds to the view and,
 * when it completes, resets the code input. If the request fails, the view's send-code button is
 * re-enabled instead. Every network and timer subscription goes to addSubscription, and the
 * current timer is also kept in countdown so a later send can stop it first.
 */
package com.dortatec.iop.user.verify;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.services.user.UserApi;
import com.dortatec.iop.api.services.user.auth.PhoneParams;
import com.dortatec.iop.base.list.Presenter;
import com.dortatec.iop.base.network.ResponseHandler;
import com.dortatec.iop.support.clipboard.CountdownTimers;

import rx.Subscriber;
import rx.Subscription;

import java.util.List;

public interface UserPhonePresenter extends Presenter<UserPhoneView> {

    public static final Companion Companion = com.dortatec.iop.user.verify.UserPhonePresenter.Companion.INSTANCE;

    public final static class UserPhonePresenterImpl extends Presenter.BasePresenter<UserPhoneView> implements UserPhonePresenter {


        /**
         * Latest countdown subscription; it is replaced on each successful send and is null until
         * the first one.
         */
        private Subscription countdown;

        public UserPhonePresenterImpl(UserPhoneView view) {
            super(view);
        }


        /**
         * Only the outcome of the request matters here: success starts the countdown, and either
         * error hook re-enables the send button.
         */
        public void loadUserPhones(String phone) {
            final Subscription subscription = ServiceProvider.instance.create(UserApi.class)
                    .sendCode(new PhoneParams(phone))
                    .compose(getSchedulerTransformer())
                    .subscribe((Subscriber) new ResponseHandler<DataResponse<List<String>>>() {
                        @Override
                        protected void onSuccess(DataResponse<List<String>> response) {
                            startCountdown();
                        }

                        @Override
                        protected void logError(int code, String message) {
                            // The base handler's logError runs first; the send button is then
                            // re-enabled so another code can be requested.
                            super.logError(code, message);
                            getView().enableSendCode();
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            getView().enableSendCode();
                        }
                    });
            addSubscription(subscription);
        }

        private final void startCountdown() {
            // The earlier timer is stopped first, so ticks from an older countdown do not keep
            // overwriting the send button.
            unsubscribeIfActive(countdown);
            final Subscription subscription = CountdownTimers
                    .INSTANCE.countdown(90)
                    .doOnNext((rx.functions.Action1) new rx.functions.Action1() {
                        public final void onTick(Long remaining) {
                            // Each tick value is narrowed from Long to int and passed to the view
                            // as the seconds to show.
                            getView().showCountdown((int) remaining.longValue());
                        }

                        @Override
                        public void call(Object o) {
                            onTick((Long) o);
                        }
                    }).doOnCompleted((rx.functions.Action0) new rx.functions.Action0() {
                        @Override
                        public final void call() {
                            getView().resetCodeInput();
                        }
                    }).subscribe();
            addSubscription(subscription);
            countdown = subscription;
        }
    }

    public final static class Companion {

        static final Companion INSTANCE = new Companion();

        private Companion() {
        }

    }
}

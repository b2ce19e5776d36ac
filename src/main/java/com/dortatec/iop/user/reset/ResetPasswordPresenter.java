/*
 * Resets a password using a phone number, a new password and a verification code, then calls the
 * logoutAll endpoint. resetPassword builds a single request that carries all three values and
 * sends it through the user API with the shared scheduler transformer, showing loading when it
 * starts. On success it starts logoutAll and then passes the server message to showSuccess. Both
 * subscriptions are registered through addSubscription. For logoutAll, only completion matters: it
 * dismisses loading, while success and error logging are left empty.
 */
package com.dortatec.iop.user.reset;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.core.Params;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.user.UserApi;
import com.dortatec.iop.api.services.user.auth.PhonePasswordRequest;
import com.dortatec.iop.api.services.user.auth.PhoneRequest;
import com.dortatec.iop.api.services.user.auth.PhoneRequestKt;
import com.dortatec.iop.base.list.Presenter;
import com.dortatec.iop.base.network.ResponseHandler;

import rx.Subscription;

public interface ResetPasswordPresenter extends Presenter<ResetPasswordView> {

    final class ResetPasswordPresenterImpl extends BasePresenter<ResetPasswordView> implements ResetPasswordPresenter {

        public ResetPasswordPresenterImpl(final ResetPasswordView v) {
            super(v);
        }

        public void resetPassword(String phone, String password, String code) {
            // withPassword and withCode add their values to the same phone request, and the casts
            // narrow each returned type back so that updatePassword receives a
            // PhonePasswordRequest.
            final PhonePasswordRequest request = (PhonePasswordRequest) PhoneRequestKt.withCode(
                    (PhoneRequest) new PhonePasswordRequest(phone).withPassword(password), code);

            Subscription subscription = ServiceProvider.instance.create(UserApi.class)
                    .updatePassword(request)
                    .compose(getSchedulerTransformer())
                    .subscribe(new ResponseHandler<DataResponse<String>>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            // Loading appears before the request runs, and is dismissed in
                            // onCompleted.
                            getView().showLoading2();
                        }

                        @Override
                        protected void onSuccess(DataResponse<String> response) {
                            // On success this first sends the follow-up request, then shows the
                            // server message through showSuccess.
                            logoutAll();
                            getView().showSuccess(response.getMessage());
                        }

                        @Override
                        public void onCompleted() {
                            // Loading is dismissed here, and again by logoutAll's handler.
                            getView().dismissLoading2();
                        }
                    });

            addSubscription(subscription);
        }

        public final void logoutAll() {
            // Params is empty, so this request carries no fields of its own.
            Subscription subscription = ServiceProvider.instance.create(UserApi.class).logoutAll(new Params()).compose(getSchedulerTransformer())
                    .subscribe(new ResponseHandler<Response>() {
                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            // super.onCompleted keeps the base handler's completion handling
                            // before loading is dismissed.
                            getView().dismissLoading2();
                        }

                        @Override
                        protected void onSuccess(Response response) {
                        }

                        @Override
                        protected void logError(int code, String message) {
                        }
                    });
            addSubscription(subscription);
        }
    }
}

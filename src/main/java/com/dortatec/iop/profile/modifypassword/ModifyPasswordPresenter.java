/*
 * Changes the user's password through the user API and, once the server accepts it, ends all of
 * the user's sessions. changePassword builds a ChangePasswordRequest and runs it through the
 * presenter's scheduler transformer. Its ResponseHandler shows the view's loading indicator at
 * start, reports server errors and, on success, calls logout before telling the view. Both
 * requests are passed to addSubscription, so the base presenter keeps them with its other
 * subscriptions.
 */
package com.dortatec.iop.profile.modifypassword;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.core.Params;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.user.UserApi;
import com.dortatec.iop.api.services.user.auth.ChangePasswordRequest;
import com.dortatec.iop.base.list.Presenter;
import com.dortatec.iop.base.list.ViewInitializer;
import com.dortatec.iop.base.network.ResponseHandler;

import rx.Subscriber;
import rx.Subscription;

public interface ModifyPasswordPresenter extends Presenter<ModifyPasswordView> {

    final class ModifyPasswordPresenterImpl extends BasePresenter<ModifyPasswordView> implements ModifyPasswordPresenter {

        public ModifyPasswordPresenterImpl(ModifyPasswordView view) {
            super(view);
        }

        /**
         * Arguments are expected to have passed the view's validator already; a null argument
         * makes the Kotlin runtime check throw before any request is built. The loading indicator
         * shown in onStart is hidden again in onCompleted.
         */
        public void changePassword(String oldPassword, String newPassword) {
            Intrinsics.checkParameterIsNotNull(oldPassword, "oldPassword");
            Intrinsics.checkParameterIsNotNull(newPassword, "newPassword");
            Subscription it = ServiceProvider.instance.create(UserApi.class)
                    .changePassword(new ChangePasswordRequest().changePassword(oldPassword, newPassword)).compose(this.<Response>getSchedulerTransformer())
                    .subscribe((Subscriber) new ResponseHandler<Response>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            getView().showLoading2();
                        }

                        @Override
                        protected void onSuccess(Response response) {
                            Intrinsics.checkParameterIsNotNull(response, "response");
                            // logout is started before showSuccess, so the logout-all request is
                            // already under way when the view reacts to the success message.
                            logout();
                            getView().showSuccess(response.getMessage());
                        }

                        @Override
                        protected void logError(int code, String message) {
                            Intrinsics.checkParameterIsNotNull(message, "message");
                            // Only the server's message reaches the view; the numeric code is
                            // dropped.
                            getView().showError(message);
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            getView().dismissLoading2();
                        }
                    });
            Intrinsics.checkExpressionValueIsNotNull((Object) it, "it");
            // Handing the subscription to addSubscription lets the base presenter track it along
            // with the logout request.
            addSubscription(it);
        }

        /**
         * Sends logout-all with an empty Params body. Success and error are both ignored here;
         * only completion has an effect, hiding the loading indicator (a second time after
         * changePassword's own onCompleted).
         */
        public final void logout() {
            Subscription it = ServiceProvider.instance.create(UserApi.class).logoutAll(new Params()).compose(this.<Response>getSchedulerTransformer())
                    .subscribe((Subscriber) new ResponseHandler<Response>() {
                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            getView().dismissLoading2();
                        }

                        @Override
                        protected void logError(int code, String message) {
                            Intrinsics.checkParameterIsNotNull(message, "message");
                        }

                        @Override
                        protected void onSuccess(Response response) {
                            Intrinsics.checkParameterIsNotNull(response, "response");
                        }
                    });
            Intrinsics.checkExpressionValueIsNotNull((Object) it, "it");
            addSubscription(it);
        }
    }
}

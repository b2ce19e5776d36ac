/*
 * Sends the new password and reports the outcome to the reset-password view. The request is one Rx
 * subscription run through the scheduler transformer of BasePresenter and kept with
 * addSubscription, so the activity's unsubscribe can cancel it. The view shows a loading state
 * from onStart until onCompleted.
 */
package com.dortatec.iop.user.init;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.services.user.UserApi;
import com.dortatec.iop.api.services.user.auth.PasswordRequest;
import com.dortatec.iop.base.list.Presenter;
import com.dortatec.iop.base.network.ResponseHandler;
import com.dortatec.iop.base.storage.UserPreferences;
import com.dortatec.iop.user.reset.ResetPasswordView;

import rx.Subscription;

/**
 * 重置初始密码
 */
public interface ResetInitialPasswordPresenter extends Presenter<ResetPasswordView> {

    final class ResetInitialPasswordPresenterImpl extends BasePresenter<ResetPasswordView> implements ResetInitialPasswordPresenter {

        public ResetInitialPasswordPresenterImpl(final ResetPasswordView v) {
            super(v);
        }

        /**
         * Replaces the initial password of the signed-in user; afterwards the user is no longer new.
         */
        public void resetPassword(String password) {
            // The request body is a PasswordRequest with only the password set.
            Subscription subscription = ServiceProvider.instance.create(UserApi.class)
                    .updatePhoneAndPassword(new PasswordRequest().withPassword(password))
                    .compose(this.<DataResponse<String>>getSchedulerTransformer())
                    .subscribe(new ResponseHandler<DataResponse<String>>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            getView().showLoading2();
                        }

                        @Override
                        protected void onSuccess(DataResponse<String> response) {
                            // The new-user flag is cleared before the view is told, so when the
                            // view opens home the stored flag already says the password was
                            // changed.
                            UserPreferences.INSTANCE.setNewUser(false);
                            getView().showSuccess(response.getMessage());
                        }

                        @Override
                        public void onCompleted() {
                            // Loading is dismissed only on normal completion; this handler
                            // overrides no error callback.
                            getView().dismissLoading2();
                        }
                    });
            addSubscription(subscription);
        }
    }
}

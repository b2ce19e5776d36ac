/*
 * Logs the user out on the server and then sends the view to the login screen. logout creates the
 * user API, subscribes through the scheduler transformer and registers the subscription with the
 * base presenter. Loading shows on start. On completion the view navigates to login and dismisses
 * loading, while a successful response triggers nothing by itself.
 */
package com.dortatec.iop.profile;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.core.Params;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.user.UserApi;
import com.dortatec.iop.base.list.Presenter;
import com.dortatec.iop.base.network.ResponseHandler;

import rx.Subscription;

public interface ProfilePresenter extends Presenter<ProfileView> {

    final class ProfilePresenterImpl extends BasePresenter<ProfileView> implements ProfilePresenter {
        public ProfilePresenterImpl(ProfileView view) {
            super(view);
        }

        public void logout() {
            final UserApi userApi = ServiceProvider.instance.create(UserApi.class);

            final Subscription subscription = userApi.logout(new Params())
                    .compose(getSchedulerTransformer())
                    .subscribe(new ResponseHandler<Response>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            getView().showLoading2();
                        }

                        @Override
                        protected void onSuccess(Response response) {
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            // navigateToLogin runs before dismissLoading2. In ProfileFragment this
                            // means preferences are cleared and the activity is finished before
                            // the loading dialog is dismissed.
                            getView().navigateToLogin();
                            getView().dismissLoading2();
                        }
                    });
            addSubscription(subscription);
        }
    }
}

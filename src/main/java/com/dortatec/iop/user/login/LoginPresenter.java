/*
 * Runs the two requests of the login screen: signing in, and looking up the phone bound to an
 * account for password recovery. Each request is one Rx subscription moved through the scheduler
 * transformer of BasePresenter and kept with addSubscription. Each one brackets its work with the
 * view's loading state from onStart to onCompleted. A successful login first writes the session
 * into user preferences, the user session and the local database, and only then tells the view,
 * which decides where to route.
 */
package com.dortatec.iop.user.login;

import java.util.Map;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.core.Params;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.services.user.UserApi;
import com.dortatec.iop.api.services.user.auth.LoginRequest;
import com.dortatec.iop.api.services.user.objects.User;
import com.dortatec.iop.api.services.user.objects.UserPhone;
import com.dortatec.iop.base.list.Presenter;
import com.dortatec.iop.base.network.ResponseHandler;
import com.dortatec.iop.base.storage.UserPreferences;
import com.dortatec.iop.base.storage.UserSession;
import com.dortatec.iop.database.OrmDatabase;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.support.skin.SkinInitializer;
import com.dortatec.iopcommon.R;

import rx.Subscription;

/**
 * 登录
 */
public interface LoginPresenter extends Presenter<LoginView> {

    final class LoginPresenterImpl extends BasePresenter<LoginView> implements LoginPresenter {

        public LoginPresenterImpl(final LoginView view) {
            super(view);
        }

        /**
         * On success the session (token, user, permissions, parks) is stored before the view
         * routes on; a refused login shows the server's message.
         */
        public void login(final String loginName, final String password) {
            Subscription subscription = ServiceProvider.instance.create(UserApi.class)
                    .login(new LoginRequest(loginName, password))
                    .compose(this.<DataResponse<User>>getSchedulerTransformer())
                    .subscribe(new ResponseHandler<DataResponse<User>>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            getView().showLoading2();
                        }

                        @Override
                        protected void onSuccess(DataResponse<User> response) {
                            final User user = response.getData();
                            // The session is stored before onLoginSuccess, so any screen the view
                            // opens next already finds the token, the flags and the parks.
                            saveSession(loginName, user);
                            getView().onLoginSuccess(user);
                        }

                        @Override
                        protected void logError(int code, String message) {
                            // Every error that reaches logError gets the same
                            // incorrect-account-or-password title, whatever its code, with the
                            // server's message as the body.
                            getView().showDialog(AndroidExtensionsKt.getString2(R.string.title_incorrect_account_or_password), message);
                        }

                        @Override
                        public void onCompleted() {
                            getView().dismissLoading2();
                        }
                    });
            addSubscription(subscription);
        }

        /**
         * Forget password: looks up the phone bound to the account, then verifies it by SMS.
         */
        public void findUserPhone(final String loginName) {
            // The account name is sent under the key username.
            final Params params = new Params();
            ((Map) params).put("username", loginName);
            Subscription subscription = ServiceProvider.instance.create(UserApi.class)
                    .getPassCheck(params)
                    .compose(this.<DataResponse<UserPhone>>getSchedulerTransformer())
                    .subscribe(new ResponseHandler<DataResponse<UserPhone>>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            getView().showLoading2();
                        }

                        @Override
                        protected void onSuccess(DataResponse<UserPhone> response) {
                            // The view receives only the returned UserPhone for SMS verification;
                            // the login name is not passed along.
                            getView().startPhoneVerify(response.getData());
                        }

                        @Override
                        public void onCompleted() {
                            getView().dismissLoading2();
                        }
                    });
            addSubscription(subscription);
        }

        /**
         * Writes what the rest of the app reads after login. A null phone or theme is stored as an
         * empty string. The skin is applied from the theme just saved, so a user without a theme
         * gets an empty theme name.
         */
        private static void saveSession(final String loginName, final User user) {
            final UserPreferences preferences = UserPreferences.INSTANCE;
            preferences.setToken(user.getToken());
            UserSession.INSTANCE.setUsername(loginName);
            preferences.setPhone(user.getPhone() == null ? "" : user.getPhone());
            preferences.setNeedBindPhone(user.isTodoBinding());
            preferences.setNewUser(user.isNewUser());
            preferences.setTheme(user.getTheme() == null ? "" : user.getTheme());
            SkinInitializer.INSTANCE.applySkin(preferences.getTheme());
            final User.ConfigItem config = user.getConfigItem();
            // Config values are replaced only when the reply carries a config item; otherwise the
            // values from an earlier login stay.
            if (config != null) {
                preferences.setOfficialUrl(config.getOfficialUrl());
                preferences.setCommonPhone(config.getTelephone());
                preferences.setAgreement(config.getAgreement());
            }
            preferences.savePermissions(user.getAppPower());
            // A missing park list leaves the parks stored by an earlier login untouched; a present
            // list replaces the whole table.
            if (user.getParkInfos() != null) {
                OrmDatabase.instance.replaceAll(user.getParkInfos(), User.ParkInfo.class);
            }
        }
    }
}

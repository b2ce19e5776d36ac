/*
 * Declares the login screen's view contract and a base activity view that wires up the form.
 * initViews finds the widgets, prefills a remembered username and adds a show-password toggle. It
 * enables the login button only while both fields pass their Required rules, and a click hands the
 * two field texts to the subclass's login. Results come back through onLoginSuccess, which routes
 * on the consent and new-user flags, and through showLoginFailedDialog. passwordView is shared
 * between initViews and that dialog's clear callback, so initViews must run before the dialog is
 * shown.
 */
package com.dortatec.iop.user.login;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.github.yoojia.inputs.AndroidNextInputs;
import com.github.yoojia.inputs.StaticScheme;
import com.dortatec.iop.api.services.user.objects.User;
import com.dortatec.iop.api.services.user.objects.UserPhone;
import com.dortatec.iop.base.activity.BaseActivity;
import com.dortatec.iop.base.list.LoadingView;
import com.dortatec.iop.base.storage.UserSession;
import com.dortatec.iop.home.HomeRouter;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.user.UserNavigator;
import com.dortatec.iop.user.verify.VerifyPhoneActivity;
import com.dortatec.iop.user.verify.VerifyUserPhoneActivity;
import com.dortatec.iop.widgets.dialog.MessageDialog;
import com.dortatec.iopcommon.R;

/**
 * 登录界面
 */
public interface LoginView extends LoadingView {

    void showUserInfo(User userInfo);

    void startPhoneVerify(UserPhone phone);

    void openResetPassword(String loginName);

    void showDialog(String title, String content);

    void onLoginSuccess(User userInfo);

    void showLoginFailedDialog();

    abstract class BaseLoginView extends ActivityLoadingView implements LoginView {
        /**
         * Kept as a field because the visibility toggle and the failed-login dialog's clear
         * callback both write to it after initViews has returned.
         */
        private EditText passwordView;

        /**
         * Subclasses send the actual request; the arguments are the field texts as read by
         * getText2, checked here only in that the button had to be enabled.
         */
        public abstract void login(String loginName, String password);

        @Override
        public void initViews(final View view) {
            final EditText usernameView = (EditText) view.findViewById(R.id.username);
            passwordView = (EditText) view.findViewById(R.id.password);
            final CheckBox showPasswordSwitch = (CheckBox) view.findViewById(R.id.show_password_switch);
            final Button loginButton = (Button) view.findViewById(R.id.login);
            final TextView helpView = (TextView) view.findViewById(R.id.help);
            final ImageView ivLogo = (ImageView) view.findViewById(R.id.iv_irain_logo);
            final TextView tvAppTitle = (TextView) view.findViewById(R.id.tv_app_title);

            ivLogo.setVisibility(View.GONE);
            tvAppTitle.setText(getActivity().getText(R.string.app_title_common));
            // A non-empty stored username fills the field with the cursor placed at its end; with
            // no stored name the field stays as laid out.
            final String username = UserSession.INSTANCE.getUsername();
            if (!TextUtils.isEmpty(username)) {
                usernameView.setText(username);
                usernameView.setSelection(username.length());
            }

            showPasswordSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
//                如果选中，显示密码
                if (isChecked) {
                    passwordView.setInputType(
                            InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
//                    否则隐藏密码
                    passwordView.setInputType(
                            InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // 保持光标位置，需要在密码切换之后重新选择
                passwordView.setSelection(passwordView.length());
            });

            // Messages go to a no-op display, so failing rules show no text; the validator's
            // result only drives the login button's enabled state.
            final AndroidNextInputs validation = new AndroidNextInputs()
                    .add(usernameView, StaticScheme.Required()) // 登录名
                    .add(passwordView, StaticScheme.Required()) // 密码
                    .setMessageDisplay(NoOpInputListener.INSTANCE);
            // One watcher serves both fields, so typing in either field re-tests both rules
            // together.
            final ButtonStateWatcher watcher = new ButtonStateWatcher(loginButton, validation);
            // The button state is recomputed whenever either field changes.
            usernameView.addTextChangedListener(watcher);
            passwordView.addTextChangedListener(watcher);
            loginButton.setOnClickListener((v) ->
                    login(AndroidExtensionsKt.getText2(usernameView), AndroidExtensionsKt.getText2(passwordView)));
            helpView.setOnClickListener((v) -> new LoginHelpDialog().show(getActivity().getFragmentManager()));
            View testModeView = view.findViewById(R.id.test_mode_tip);
            testModeView.setVisibility(View.GONE);
            // 注册忘记密码的监听
            view.findViewById(R.id.forget_password).setOnClickListener(v -> {
                String loginName = AndroidExtensionsKt.getText2(usernameView);
                // An empty account name stops here with a prompt dialog whose OK does nothing
                // else; only a non-empty name reaches openResetPassword.
                if (TextUtils.isEmpty(loginName)) {
                    MessageDialog.Companion.builder(getActivity())
                            .setTitle("账号输入")
                            .setMessage("请输入账号后，进行该操作")
                            .setPositiveButton(R.string.btn_ok, NoOpDialogCallback.INSTANCE)
                            .show(getActivity().getSupportFragmentManager());
                } else {
                    openResetPassword(loginName);
                }
            });
        }

        @Override
        public void startPhoneVerify(UserPhone phone) {
            // A null phone makes this a silent no-op, so no verification screen opens.
            if (phone == null) {
                return;
            }
            final BaseActivity activity = getActivity();
            activity.startActivity(VerifyUserPhoneActivity.Companion.createIntent(activity, phone));
        }

        @Override
        public void showDialog(String title, String content) {
            MessageDialog.Companion.builder(getActivity())
                    .setTitle(title)
                    .setMessage(content)
                    .setPositiveButton(R.string.btn_ok, NoOpAlertCallback.INSTANCE)
                    .show(getActivity().getSupportFragmentManager());
        }

        @Override
        public void onLoginSuccess(User userInfo) {
            // Agreed terms (1) let the user in: a new user's initial password forces a reset
            // first, otherwise Home opens. Otherwise the user info is shown instead.
            if (userInfo.getConsentAgree() == 1) {
                if (userInfo.isNewUser()) {
                    UserNavigator.INSTANCE.openResetInitialPassword(getActivity(), userInfo.getUsername());
                } else {
                    HomeRouter.instance.startHome(getActivity());
                }
            } else {
                showUserInfo(userInfo);
            }
        }

        @Override
        public void showLoginFailedDialog() {
            // These local callbacks are Kotlin one-argument functions receiving the clicked view;
            // super(1) declares that arity. Each returns Unit as the dialog builder's button type
            // requires.
            final class ClearPasswordCallback extends Lambda<Unit> implements Function1<View, Unit> {

                ClearPasswordCallback() {
                    super(1);
                }

                @Override
                public Unit invoke(final View it) {
                    // Only the password is cleared; the account name stays in its field for the
                    // next attempt.
                    passwordView.setText("");
                    return Unit.INSTANCE;
                }
            }

            final class ForgetPasswordCallback extends Lambda<Unit> implements Function1<View, Unit> {

                ForgetPasswordCallback() {
                    super(1);
                }

                @Override
                public Unit invoke(final View it) {
                    // Opens phone verification in forgot-password mode instead of calling
                    // openResetPassword, so this path does not need the typed account name.
                    getActivity().startActivity(VerifyPhoneActivity.Companion.newIntentForForgetPassword(getActivity()));
                    return Unit.INSTANCE;
                }
            }

            MessageDialog.Companion.builder(getActivity())
                    .setTitle(R.string.title_incorrect_account_or_password)
                    .setMessage(R.string.msg_please_check_account_or_password)
                    .setNegativeButton(R.string.forget_password, new ForgetPasswordCallback())
                    .setPositiveButton(R.string.enter_again, new ClearPasswordCallback())
                    .show(getActivity().getSupportFragmentManager());
        }
    }
}

/*
 * Base view for the profile screen, binding the username, change-password, bind-phone,
 * system-notification, about-us and logout rows. initViews finds the rows, attaches click
 * handlers, then calls refreshBindPhone, which also refreshes the about-us marker from
 * UpgradeManager. Bind-phone and logout clicks go to abstract callbacks implemented by the host,
 * while the other rows navigate directly. setUnreadCount and updateAboutUsVisibility use fields
 * set by initViews, so they must not run before it.
 */
package com.dortatec.iop.profile;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.dortatec.iop.base.list.LoadingView;
import com.dortatec.iop.base.storage.UserPreferences;
import com.dortatec.iop.base.storage.UserSession;
import com.dortatec.iop.support.UpgradeManager;
import com.dortatec.iop.support.util.PhoneMasker;
import com.dortatec.iop.widgets.LabelValueView;
import com.dortatec.iopcommon.R;

import kotlin.Unit;

public interface ProfileView extends LoadingView {

    void refreshBindPhone();

    void navigateToLogin();

    void updateAboutUsVisibility();

    void setUnreadCount(int count);

    void onBindPhoneClick();

    void onLogoutClick();

    abstract class ProfileViewBase extends DelegateLoadingView implements ProfileView {

        private LabelValueView bindPhone;
        private LabelValueView systemNotifications;
        private LabelValueView aboutUs;

        @Override
        public void refreshBindPhone() {
            // When a bind is required, the row shows a fixed not-bound label. Otherwise it shows
            // the stored phone passed through maskPhone.
            if (UserPreferences.INSTANCE.isNeedBindPhone()) {
                // 未绑定手机号
                bindPhone.setValueText(R.string.not_bind_phone);
            } else {
                bindPhone.setValueText(PhoneMasker.INSTANCE.maskPhone(UserPreferences.INSTANCE.getPhone()));
            }
            // Each bind-phone refresh also re-checks the new-version flag, so both resume and
            // re-show update the about-us dot.
            updateAboutUsVisibility();
        }

        public void updateAboutUsVisibility(){
            if (UpgradeManager.isNewVersionAvailable()) {
                aboutUs.showRedDot();
            } else {
                aboutUs.clearValue();
            }
        }

        @Override
        public void initViews(View view) {
            TextView username = view.findViewById(R.id.username);
            View modifyPasswordView = view.findViewById(R.id.modify_password);
            bindPhone = view.findViewById(R.id.bind_phone);
            systemNotifications = view.findViewById(R.id.system_notifications);
            aboutUs = view.findViewById(R.id.about_us);
            View logout = view.findViewById(R.id.logout);

            // 用户信息区域
            username.setText(UserSession.INSTANCE.getUsername());
            modifyPasswordView.setOnClickListener(v -> {
                Context context = view.getContext();
                // The Intent is launched through the loading delegate for a callback. When that
                // callback fires, the host activity is finished whatever the result value.
                Intent intent = ProfileNavigator.instance.startModifyPassword(context);
                getLoadingDelegate().startActivityForCallback(intent, result -> {
                    FragmentActivity activity = getLoadingDelegate().getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                    // Unit.INSTANCE is returned because the callback is a Kotlin function type
                    // returning Unit.
                    return Unit.INSTANCE;
                });
            });
            bindPhone.setOnClickListener(v -> onBindPhoneClick());
            // These listeners receive the root view and take their context from it when clicked.
            systemNotifications.setOnClickListener(new SystemNotificationsClickListener(view));
            aboutUs.setOnClickListener(new AboutUsClickListener(view));
            logout.setOnClickListener(v -> onLogoutClick());

            refreshBindPhone();
        }

        @Override
        public void setUnreadCount(int count) {
            // 设置红点
            if (count > 0) {
                // For example, a count of 3 formats the unread label with 3 and shows the dot,
                // while 0 or a negative count clears the value.
                systemNotifications.setValueText(systemNotifications.getResources()
                        .getString(R.string.format_unread_message, count));
                systemNotifications.showRedDot();
            } else {
                systemNotifications.clearValue();
            }
        }
    }
}

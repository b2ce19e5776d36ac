/*
 * Hosts the profile screen. It inflates the layout, wires an anonymous ProfileViewBase to a
 * ProfilePresenterImpl, and routes bind-phone, logout and login navigation between them. When its
 * view is created it registers with EventBus for upgrade events and the sticky unread-message
 * count. When the view is destroyed it unregisters, unsubscribes the presenter and clears a
 * per-view lookup cache. Bind-phone status is refreshed when the fragment is shown again or
 * resumed while visible.
 */
package com.dortatec.iop.profile;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortatec.iop.api.services.message.objects.UnreadMessage;
import com.dortatec.iop.base.fragment.LoadingDialogFragment;
import com.dortatec.iop.base.fragment.ToolbarFragment;
import com.dortatec.iop.base.storage.UserPreferences;
import com.dortatec.iop.support.UpgradeManager;
import com.dortatec.iop.user.login.LoginActivity;
import com.dortatec.iopcommon.R;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class ProfileFragment extends ToolbarFragment {

    /**
     * profileView is declared before presenter because Java field initializers run in order, so
     * the presenter constructor receives a non-null view.
     */
    private final ProfileView profileView = new ProfileView.ProfileViewBase() {
        private final ToolbarFragment fragment = ProfileFragment.this;

        @Override
        public LoadingDialogFragment getLoadingDelegate() {
            return getFragment();
        }

        protected ToolbarFragment getFragment() {
            return fragment;
        }

        @Override
        public void onBindPhoneClick() {
            FragmentActivity activity = ProfileFragment.this.getActivity();
            if (activity != null) {
                ProfileNavigator.instance.startBindPhone(activity);
            }
        }

        @Override
        public void onLogoutClick() {
            // Logout goes through the presenter, which calls navigateToLogin once the request
            // completes.
            ProfileFragment.this.presenter.logout();
        }

        @Override
        public void navigateToLogin() {
            // Preferences are cleared before the activity null check, so they are wiped even when
            // the fragment is no longer attached.
            UserPreferences.INSTANCE.clearAll();

            FragmentActivity activity = ProfileFragment.this.getActivity();
            if (activity != null) {
                LoginActivity.Companion.start(activity);
                // The host activity is finished after login is started, so the profile screen does
                // not stay behind it.
                activity.finish();
            }
        }
    };

    private final ProfilePresenter.ProfilePresenterImpl presenter = new ProfilePresenter.ProfilePresenterImpl(profileView);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle instances) {
        super.onViewCreated(view, instances);
        setTitleResId(R.string.mine);

        // initViews runs before the EventBus registration below. A sticky UnreadMessage delivered
        // at registration therefore finds the rows already bound.
        profileView.initViews(view);

        // 注册通知
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public final void onUpgradeEvent(UpgradeManager.UpgradeEvent event) {
        profileView.updateAboutUsVisibility();
    }

    /**
     * Because the subscription is sticky, the last posted UnreadMessage is delivered at
     * registration as well as each later one.
     */
    @Subscribe(sticky = true)
    public final void updateNotificationCount(UnreadMessage message) {
        profileView.setUnreadCount(message.getCount());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The bind-phone row is refreshed when the fragment is shown again after being hidden.
        if (!hidden) {
            // 重新显示时刷新手机绑定状态
            profileView.refreshBindPhone();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The isVisible guard skips the refresh while the fragment is hidden; onHiddenChanged
        // covers the switch back to visible.
        if (isVisible()) {
            profileView.refreshBindPhone();
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering first stops event callbacks from reaching rows that belong to the view
        // being destroyed.
        EventBus.getDefault().unregister(this);
        presenter.unsubscribe();
        super.onDestroyView();
        // Clearing the cache keeps later lookups from returning views of the destroyed hierarchy.
        clearViewCache();
    }

    private HashMap viewCache;

    /**
     * Looks each id up once and caches the result by resId. It returns null without caching when
     * the fragment has no view. A null lookup result is stored, but it reads back as null, so the
     * lookup is repeated on the next call.
     */
    @Override
    public View findCachedView(int resId) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(resId);
        if (view == null) {
            View viewById = getView();
            if (viewById == null) {
                return null;
            }
            view = viewById.findViewById(resId);
            viewCache.put(resId, view);
        }
        return view;
    }

    @Override
    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }
}

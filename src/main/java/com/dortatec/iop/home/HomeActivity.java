/*
 * Hosts the home screen. On creation it builds the view, starts the presenter's mall-park and
 * coupon-park syncs, checks for an upgrade, registers push for the signed-in user and, with
 * permission, starts the MQTT service. The presenter's message timer runs between onResume and
 * onPause. Back presses go first to the view, then to a two-press exit check. On destroy the view
 * and presenter are released and the sticky UnreadMessage event is cleared.
 */
package com.dortatec.iop.home;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.dortatec.iop.api.services.message.objects.UnreadMessage;
import com.dortatec.iop.base.ToastHelper;
import com.dortatec.iop.base.activity.PermissionActivity;
import com.dortatec.iop.base.storage.UserSession;
import com.dortatec.iop.manager.unhealthycar.mqtt.MqttService;
import com.dortatec.iop.operation.MenuItem;
import com.dortatec.iop.support.UpgradeManager;
import com.dortatec.iopcommon.R;
import com.tencent.android.tpush.XGPushManager;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public final class HomeActivity extends PermissionActivity {

    public static final Companion Companion = new Companion(null);

    /**
     * View wrapper that reaches this activity through getActivity.
     */
    private final HomeView.HomeViewBase host = new HomeView.HomeViewBase() {
        @Override
        public AppCompatActivity getActivity() {
            return (AppCompatActivity) HomeActivity.this;
        }
    };

    /**
     * Field initializers run in order, so host already exists when it is handed to the presenter
     * here.
     */
    private final HomePresenter.Impl presenter = new HomePresenter.Impl(host);

    private long lastBackPressedTime;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Passes null rather than savedInstanceState, so the base class receives no saved state.
        super.onCreate(null);
        setContentView(R.layout.activity_home);

        host.initViews(getWindow().getDecorView());

        presenter.syncMallParks();
        presenter.syncCoupons();

        UpgradeManager.instance.checkForUpgrade(false);

        //注册推送
        XGPushManager.registerPush(getApplication(), UserSession.INSTANCE.getUsername());

        startMqttService();
    }

    private final void startMqttService() {
        // Without permission for unhealthy-car management the MQTT service is never started from
        // here.
        if (!MenuItem.UNHEALTHY_CAR_MANAGEMENT.hasPermission()) {
            // 不启动MQTT服务
            return;
        }

        MqttService.Companion.start(this);
    }

    @Override
    protected void onPause() {
        presenter.unsubscribe();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the unread-message timer each time the screen returns, after onPause has
        // unsubscribed.
        presenter.startTimer();
    }

    @Override
    public void onBackPressed() {
        if (host.handleBackPress()) {
            // 返回键已被视图处理
            return;
        }

        if (handleExitPress()) {
            // 已显示退出提示
            return;
        }

        super.onBackPressed();
    }

    /**
     * 处理用户多次按下返回键时的行为
     *
     * @return 如果显示了退出提示，则返回true
     */
    private final boolean handleExitPress() {
        // 如果从上一次按下返回键开始，两秒内再次按下，则退出应用
        if (System.currentTimeMillis() - lastBackPressedTime > 2000) {
            // More than 2000 ms since the last press: show the exit hint and open a new window.
            // lastBackPressedTime starts at 0, so the first press always lands here. For example,
            // presses at t and t+1500 exit, while presses at t and t+2500 show the hint twice.
            ToastHelper.INSTANCE.showText(R.string.exit_app);
            lastBackPressedTime = System.currentTimeMillis();
        } else {
            // 退出应用
            com.githang.android.snippet.app.AppManager.finishAllActivity();
            // Returning false lets onBackPressed go on to super.onBackPressed after all activities
            // are finished.
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        host.onDestroy();
        presenter.unsubscribe();
        // Clears the UnreadMessage that the presenter posts as a sticky event, so a later
        // subscriber does not receive it after this screen is gone.
        EventBus.getDefault().removeStickyEvent(UnreadMessage.class);
        super.onDestroy();
    }

    private HashMap _$_findViewCache;

    @Override
    public View _$_findCachedViewById(int i) {
        // View cache keyed by id, created on first use. A null findViewById result is stored, but
        // it reads back as null, so that id is searched again next time.
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View findViewById = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), findViewById);
            return findViewById;
        }
        return view;
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(final DefaultConstructorMarker marker) {
            this();
        }
    }
}

/*
 * Launch screen that shows the launcher text image with the logo hidden, starts the TBS setup, and
 * schedules one delayed navigation. After 2000 ms it opens home when a token is stored and the
 * user is not new, otherwise login, and then finishes itself. The navigation is held in a
 * subscription that onDestroy cancels. The two underscore methods keep a lazily built id-to-view
 * cache.
 */
package com.dortatec.iop;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.base.storage.UserPreferences;
import com.dortatec.iop.home.HomeRouter;
import com.dortatec.iop.user.login.LoginActivity;
import com.dortatec.iop.widgets.plate.PlateKeyboardController;
import com.dortatec.iopcommon.R;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public final class SplashActivity extends AppCompatActivity {

    /**
     * Lazily created map from view id to the found View; _$_clearFindViewByIdCache empties it.
     */
    private HashMap viewCache;
    /**
     * Assigned in onCreate through scheduleJump, so it is already non-null when onDestroy
     * unsubscribes it.
     */
    private Subscription jump;
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_welcome);
        ImageView ivLauncherText = (ImageView) findViewById(R.id.iv_launcher_text);
        ImageView ivLogo = (ImageView) findViewById(R.id.iv_irain_logo);

        // Only ivLogo is checked for null; ivLauncherText is used directly.
        Intrinsics.checkExpressionValueIsNotNull(ivLogo, "ivLogo");
        ivLogo.setVisibility(View.GONE);
        ivLauncherText.setBackgroundResource(R.drawable.launcher_text_common);

        scheduleJump();
        // Uses the Application instance published in IopApplication.onCreate; getInstance throws
        // if that has not run yet.
        PlateKeyboardController.Companion.initTbs((Context) IopApplication.Companion.getInstance());
    }

    private void scheduleJump() {
        // The single-shot 2000 ms delay runs navigateNext on the main thread, unless the screen is
        // destroyed first. Errors go to ThrowableReporter.
        jump = Observable.empty().delay(2000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).doOnCompleted((rx.functions.Action0) new rx.functions.Action0() {
            @Override
            public final void call() {
                SplashActivity.this.navigateNext();
            }
        }).doOnError((rx.functions.Action1) ThrowableReporter.INSTANCE).subscribe();
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending delay so that navigateNext cannot start another screen for an
        // activity that is already gone.
        jump.unsubscribe();
        super.onDestroy();
    }

    private void navigateNext() {
        String token = UserPreferences.INSTANCE.getToken();
        boolean newUser = UserPreferences.INSTANCE.isNewUser();
        // Example: token "abc" and isNewUser false goes home; an empty or null token, or a new
        // user, goes to login.
        if (!TextUtils.isEmpty(token) && !newUser) {
            HomeRouter.instance.startHome(this);
        } else {
            LoginActivity.Companion.start(this);
        }
        // Removes the splash from the back stack so Back does not return to it.
        finish();
    }

    public void _$_clearFindViewByIdCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    public View _$_findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        // A null result is stored too, but it also reads as a miss, so lookups for absent ids call
        // findViewById again each time.
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker g_) {
            this();
        }
    }
}

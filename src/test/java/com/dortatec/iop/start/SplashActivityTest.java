/*
 * Robolectric tests of where SplashActivity sends the user once its delay is over. The shared
 * UserPreferences singleton is set before each launch, because the activity reads it when it
 * starts and earlier tests leave their values behind. routeFrom pumps the main looper until the
 * splash finishes, then returns the intent it started; the early-exit test instead waits past the
 * delay and expects no intent at all.
 */
package com.dortatec.iop.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dortatec.iop.SplashActivity;
import com.dortatec.iop.base.storage.UserPreferences;
import com.dortatec.iop.home.HomeActivity;
import com.dortatec.iop.testing.TestSupport;
import com.dortatec.iop.user.login.LoginActivity;
import com.dortatec.iopcommon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The launch screen routes to login or home after 2000 ms and finishes. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Checks that the launch layout was inflated, then drives the main looper through
     * TestSupport.waitFor until the activity is finishing. It returns the intent recorded by the
     * shadow, which is null if none was started, so callers' getComponent() would fail.
     */
    private static Intent routeFrom(SplashActivity splash) {
        assertNotNull(splash.findViewById(R.id.iv_launcher_text));
        long start = System.currentTimeMillis();
        TestSupport.waitFor(splash::isFinishing);
        // Wall time is measured around the wait, so the route must not have been taken early; 1500
        // ms is the lower bound this assertion accepts.
        assertTrue(System.currentTimeMillis() - start >= 1500);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void withoutTokenOpensLogin() {
        UserPreferences.INSTANCE.setToken("");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), routeFrom(splash).getComponent().getClassName());
    }

    @Test
    public void leavingBeforeTheDelayOpensNothing() {
        UserPreferences.INSTANCE.setToken("");
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // The activity is torn down long before its delay can run out.
        splash.pause().stop().destroy();
        // The looper is pumped for 2500 ms of real time, past the delay, so a delayed navigation
        // that survived destroy() would have started by now.
        long end = System.currentTimeMillis() + 2500;
        TestSupport.waitFor(() -> System.currentTimeMillis() > end);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void newUserOpensLoginAndKnownUserOpensHome() {
        // Stores a seed user's token from the stub server, so routing can turn only on the
        // new-user flag.
        TestSupport.signIn("admin");
        UserPreferences.INSTANCE.setNewUser(true);
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), routeFrom(first).getComponent().getClassName());

        // Same token, flag cleared: a fresh splash must now pick HomeActivity.
        UserPreferences.INSTANCE.setNewUser(false);
        SplashActivity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(), routeFrom(second).getComponent().getClassName());
    }
}

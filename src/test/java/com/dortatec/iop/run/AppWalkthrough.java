package com.dortatec.iop.run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.dortatec.iop.base.storage.UserPreferences;
import com.dortatec.iop.operation.MenuItem;
import com.dortatec.iop.testing.TestSupport;
import com.dortatec.iopcommon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The program's start, not a test (its name keeps it out of `mvn test`): `mvn test -Dtest=AppWalkthrough`
 * starts the stand-in API server and the app from the manifest's launcher activity, logs in as
 * admin, opens every screen of the operation menu and writes a PNG of each screen it reaches to
 * target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
public class AppWalkthrough {

    /**
     * Numbers the screenshots across open() calls in the order they are taken.
     */
    private static int shots;

    @Test
    public void walk() throws Exception {
        // The server has to be running before the app makes its first request.
        TestSupport.server();
        // Cleared so the splash finds no token and routes to login, as on a first start.
        UserPreferences.INSTANCE.clearAll();
        Context app = RuntimeEnvironment.getApplication();
        Activity splash = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // The splash finishes after starting the next screen, so its started intent is ready once
        // it is finishing.
        TestSupport.waitFor(splash::isFinishing);

        Activity login = open(shadowOf(splash).getNextStartedActivity());
        ((EditText) login.findViewById(R.id.username)).setText("admin");
        ((EditText) login.findViewById(R.id.password)).setText("admin123");
        login.findViewById(R.id.login).performClick();
        // Login finishes once it has started home, so home's intent is queued.
        TestSupport.waitFor(login::isFinishing);

        Activity home = open(shadowOf(login).getNextStartedActivity());
        for (MenuItem item : MenuItem.values()) {
            Intent intent = item.newIntent(home);
            // Menu items without a screen give a null intent and are skipped.
            if (intent != null) {
                open(intent);
            }
        }
    }

    /** Starts the screen the intent names, lets its requests answer, and draws it. */
    private static Activity open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Idles the main looper every 20 ms for 1.5 s of real time, at most 75 passes. This gives
        // requests on other threads time to answer, so the screenshot shows loaded data.
        long until = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // For example, the third screen taken, LoginActivity, is named 03-LoginActivity. %02d
        // keeps names in order up to 99 screens.
        String name = String.format("%02d-%s", ++shots, screen.getSimpleName());
        System.out.println("screen " + name + " -> " + TestSupport.screenshot(activity, name));
        return activity;
    }
}

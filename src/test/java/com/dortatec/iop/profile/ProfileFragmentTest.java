/*
 * Robolectric tests of the profile tab on the home screen: the signed-in user's name, the
 * unread-notification count, the activity each entry opens, and log-out, which ends the session
 * and returns to login. openProfile signs in as admin and switches to the tab; next takes the
 * intent each click queued.
 */
package com.dortatec.iop.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.dortatec.iop.base.storage.UserPreferences;
import com.dortatec.iop.home.HomeActivity;
import com.dortatec.iop.home.SignedIn;
import com.dortatec.iop.profile.about.AboutAppActivity;
import com.dortatec.iop.profile.modifypassword.ModifyPasswordActivity;
import com.dortatec.iop.profile.notification.SystemNotificationActivity;
import com.dortatec.iop.profile.phonestate.BindPhoneStateActivity;
import com.dortatec.iop.testing.TestSupport;
import com.dortatec.iop.user.login.LoginActivity;
import com.dortatec.iopcommon.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The profile tab, its unread count, its entries and log-out. */
@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {

    /**
     * Sticky events are cleared after each test so none is delivered to a screen in the next test.
     */
    @After
    public void tearDown() {
        EventBus.getDefault().removeAllStickyEvents();
    }

    private static HomeActivity openProfile() {
        SignedIn.admin();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tab_profile).performClick();
        return home;
    }

    private static String next(HomeActivity home) {
        // Takes and removes the next queued intent, so each click below is checked against its own
        // intent.
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void entriesOpenTheirScreensAndShowUnreadCount() {
        HomeActivity home = openProfile();
        assertEquals("admin", ((TextView) home.findViewById(R.id.username)).getText().toString());
        TextView unread = home.findViewById(R.id.system_notifications).findViewById(R.id.value_tip);
        // The unread count arrives asynchronously, so the test waits for the label to show two
        // unread.
        TestSupport.waitFor(() -> unread.getText().toString().equals("2条未读"));

        home.findViewById(R.id.modify_password).performClick();
        assertEquals(ModifyPasswordActivity.class.getName(), next(home));
        home.findViewById(R.id.bind_phone).performClick();
        assertEquals(BindPhoneStateActivity.class.getName(), next(home));
        home.findViewById(R.id.system_notifications).performClick();
        assertEquals(SystemNotificationActivity.class.getName(), next(home));
        home.findViewById(R.id.about_us).performClick();
        assertEquals(AboutAppActivity.class.getName(), next(home));
    }

    @Test
    public void logoutClearsTheSessionAndOpensLogin() {
        HomeActivity home = openProfile();
        home.findViewById(R.id.logout).performClick();
        // Log-out finishes the home screen, opens login and leaves the stored token null or empty.
        TestSupport.waitFor(home::isFinishing);
        assertEquals(LoginActivity.class.getName(), next(home));
        assertTrue(UserPreferences.INSTANCE.getToken() == null || UserPreferences.INSTANCE.getToken().isEmpty());
    }
}

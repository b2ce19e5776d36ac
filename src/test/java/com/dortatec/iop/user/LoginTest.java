/*
 * Drives LoginActivity against the test API server and checks where each kind of user goes after
 * logging in. A normal user reaches Home with token, username, permissions and parks stored. A new
 * user goes through the terms screen and then the initial-password reset. A user without a phone
 * is marked to bind one. A failed login stays put and shows the server's message.
 * UserTestSupport.nextStarted pumps the main looper until the next screen is started, so each
 * network answer is handled before the assertions run.
 */
package com.dortatec.iop.user;

import static com.dortatec.iop.user.UserTestSupport.nextStarted;
import static com.dortatec.iop.user.UserTestSupport.startedClass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dortatec.iop.api.services.user.objects.User;
import com.dortatec.iop.base.storage.UserPreferences;
import com.dortatec.iop.base.storage.UserSession;
import com.dortatec.iop.database.OrmDatabase;
import com.dortatec.iop.home.HomeActivity;
import com.dortatec.iop.testing.TestSupport;
import com.dortatec.iop.user.init.ResetInitialPasswordActivity;
import com.dortatec.iop.user.login.LoginActivity;
import com.dortatec.iop.user.verify.VerifyUserPhoneActivity;
import com.dortatec.iopcommon.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Log in, and where a login goes on. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * server() reloads the server's data, and clearAll drops any token or flags left by an earlier
     * test, so each login starts signed out.
     */
    @Before
    public void setUp() {
        TestSupport.server();
        UserPreferences.INSTANCE.clearAll();
    }

    /**
     * The click only sends the request, so callers wait with nextStarted or dialogMessage before
     * they check the result.
     */
    private static LoginActivity login(String username, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.username)).setText(username);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.login).performClick();
        return activity;
    }

    @Test
    public void loginStoresSessionAndOpensHome() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText username = activity.findViewById(R.id.username);
        EditText password = activity.findViewById(R.id.password);
        Button button = activity.findViewById(R.id.login);
        // With a password but no username the button stays disabled, and typing a username enables
        // it.
        username.setText("");
        password.setText("admin123");
        assertFalse(button.isEnabled());
        username.setText("admin");
        assertTrue(button.isEnabled());
        button.performClick();

        // Home is started only once the login answer has been handled, and LoginActivity finishes
        // itself.
        assertEquals(HomeActivity.class.getName(), startedClass(nextStarted()));
        assertTrue(activity.isFinishing());
        assertFalse(UserPreferences.INSTANCE.getToken().isEmpty());
        assertEquals("admin", UserSession.INSTANCE.getUsername());
        // The permission list from the login answer is stored, so this admin permission check
        // passes.
        assertTrue(UserPreferences.INSTANCE.isPermitted("iop.stat.daily_stat"));
        // The three parks of the admin account are written to the local database.
        assertEquals(3, OrmDatabase.instance.count(User.ParkInfo.class));
        assertFalse(UserPreferences.INSTANCE.isNeedBindPhone());
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        // The server's error text reaches a MessageDialog, no token is stored, and the login
        // screen stays open for another try.
        LoginActivity activity = login("admin", "wrong-pass");
        assertEquals("用户名或密码错误", UserTestSupport.dialogMessage(activity));
        assertTrue(UserPreferences.INSTANCE.getToken().isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void newUserAgreesToTermsThenResetsInitialPassword() {
        // This account is a new user, so the terms screen opens first, with user id 4 in the
        // intent, while login stays open.
        LoginActivity activity = login("wangwu", "wang1234");
        Intent terms = nextStarted();
        assertEquals(ProtocolActivity.class.getName(), startedClass(terms));
        assertEquals(4, terms.getIntExtra(ProtocolActivity.KEY_USER_ID, -1));
        assertFalse(activity.isFinishing());
        ProtocolActivity protocol = Robolectric.buildActivity(ProtocolActivity.class, terms).setup().get();
        android.view.ViewGroup web = protocol.findViewById(R.id.web_view);
        // The terms layout holds its WebView as the first child of web_view, and the HTML loaded
        // into it starts with an h3 heading.
        assertTrue(shadowOf((android.webkit.WebView) web.getChildAt(0)).getLastLoadDataWithBaseURL().data.startsWith("<h3>"));

        // The terms screen's RESULT_OK is fed back to LoginActivity, which then opens the
        // initial-password reset with the username under extra-name and finishes.
        shadowOf(activity).receiveResult(terms, Activity.RESULT_OK, null);
        Intent reset = nextStarted();
        assertEquals(ResetInitialPasswordActivity.class.getName(), startedClass(reset));
        assertEquals("wangwu", reset.getStringExtra("extra-name"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void userWithoutPhoneIsMarkedToBindOneAndTheUsersThemeShowsAtOnce() {
        LoginActivity lisi = login("lisi", "lisi1234");
        assertEquals(HomeActivity.class.getName(), startedClass(nextStarted()));
        assertTrue(UserPreferences.INSTANCE.isNeedBindPhone());
        // The login screen is not rebuilt, yet the forget-password link already has this user's
        // theme color, 0xFF0D47A1.
        assertEquals(0xFF0D47A1, ((TextView) lisi.findViewById(R.id.forget_password)).getCurrentTextColor());

        // admin has no theme: the default comes back
        LoginActivity admin = login("admin", "admin123");
        assertEquals(HomeActivity.class.getName(), startedClass(nextStarted()));
        // After a second login on a fresh screen, the default color 0xFF1E88E5 is back.
        assertEquals(0xFF1E88E5, ((TextView) admin.findViewById(R.id.forget_password)).getCurrentTextColor());
    }

    @Test
    public void forgetPasswordNeedsAccountThenVerifiesItsPhone() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText username = activity.findViewById(R.id.username);
        // With no username entered, the forget-password link shows a prompt in a dialog instead of
        // opening a screen.
        username.setText("");
        activity.findViewById(R.id.forget_password).performClick();
        assertEquals("请输入账号后，进行该操作", UserTestSupport.dialogMessage(activity));

        username.setText("admin");
        activity.findViewById(R.id.forget_password).performClick();
        Intent verify = nextStarted();
        assertEquals(VerifyUserPhoneActivity.class.getName(), startedClass(verify));
    }
}

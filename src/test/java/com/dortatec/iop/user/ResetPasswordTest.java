/*
 * Checks both password-reset screens against the test API server. A forgotten password is reset
 * with a phone and the code the server sent to it. The initial password of a new user is replaced
 * before Home opens. Each test proves the change through a real login call that returns the
 * server's code. The shared helper fills both password fields and presses confirm.
 */
package com.dortatec.iop.user;

import static com.dortatec.iop.user.UserTestSupport.nextStarted;
import static com.dortatec.iop.user.UserTestSupport.startedClass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.services.user.UserApi;
import com.dortatec.iop.api.services.user.auth.LoginRequest;
import com.dortatec.iop.api.services.user.auth.PhoneParams;
import com.dortatec.iop.base.storage.UserPreferences;
import com.dortatec.iop.home.HomeActivity;
import com.dortatec.iop.stubserver.StubServer;
import com.dortatec.iop.testing.TestSupport;
import com.dortatec.iop.user.init.ResetInitialPasswordActivity;
import com.dortatec.iop.user.reset.ResetPasswordActivity;
import com.dortatec.iopcommon.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Reset a forgotten password, and the initial one. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {

    /**
     * This field keeps the server so the tests can read the code it last sent to a phone.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    /**
     * Fills the new password and its repeat, then presses confirm; the result arrives on the main
     * looper.
     */
    private static void enter(Activity activity, String password, String again) {
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        ((EditText) activity.findViewById(R.id.new_password_again)).setText(again);
        activity.findViewById(R.id.confirm).performClick();
    }

    /**
     * Logs in with a blocking call outside any screen and returns the response's code; the tests
     * take 1 as a successful login.
     */
    private static int loginCode(String username, String password) {
        return ServiceProvider.instance.create(UserApi.class)
                .login(new LoginRequest(username, password)).toBlocking().first().getCode();
    }

    @Test
    public void forgottenPasswordIsResetWithPhoneAndCode() {
        // Asking for a code makes the server record it for this phone, and lastCode reads it back
        // for the reset intent.
        ServiceProvider.instance.create(UserApi.class).sendCode(new PhoneParams("13800000002")).toBlocking().first();
        String code = server.lastCode("13800000002");
        // openResetPassword only builds the intent, so the test starts the screen itself.
        Intent intent = UserNavigator.INSTANCE.openResetPassword(RuntimeEnvironment.getApplication(),
                "13800000002", code, "zhangsan");
        ResetPasswordActivity activity = Robolectric.buildActivity(ResetPasswordActivity.class, intent).setup().get();

        // The two entries differ, so a dialog appears and no request is sent: the phone's last
        // code is unchanged and the screen stays open.
        enter(activity, "newpass1", "newpass2");
        assertNotNull(ShadowDialog.getLatestDialog());
        assertEquals(code, server.lastCode("13800000002"));
        assertFalse(activity.isFinishing());

        // Matching entries reset the password, finish with RESULT_OK and show a toast, and a login
        // with the new password then succeeds.
        enter(activity, "newpass1", "newpass1");
        UserTestSupport.finished(activity);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("密码已重置", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertEquals(1, loginCode("zhangsan", "newpass1"));
    }

    @Test
    public void initialPasswordIsReplacedThenHomeOpens() {
        TestSupport.signIn("wangwu");
        // Marking the user as new is what the initial-password screen clears once it succeeds.
        UserPreferences.INSTANCE.setNewUser(true);
        // Unlike openResetPassword, this call starts the screen itself, so its intent is taken
        // from the started-activity queue.
        UserNavigator.INSTANCE.openResetInitialPassword(RuntimeEnvironment.getApplication(), "wangwu");
        Intent intent = nextStarted();
        ResetInitialPasswordActivity activity =
                Robolectric.buildActivity(ResetInitialPasswordActivity.class, intent).setup().get();

        enter(activity, "wangwu88", "wangwu88");
        // The new password is saved, Home opens, the new-user flag is cleared, and a login with
        // the new password succeeds.
        assertEquals(HomeActivity.class.getName(), startedClass(nextStarted()));
        assertFalse(UserPreferences.INSTANCE.isNewUser());
        assertEquals(1, loginCode("wangwu", "wangwu88"));
    }
}

/*
 * Checks ProtocolActivity, the terms screen, against the test API server. Agreeing sends the
 * user's consent and finishes with RESULT_OK. Rejecting ends the session. A token the server does
 * not know sends the user to a new login task. Each test opens the screen with a user id and sets
 * its own token first, since setUp only reloads the server's data.
 */
package com.dortatec.iop.user;

import static com.dortatec.iop.user.UserTestSupport.nextStarted;
import static com.dortatec.iop.user.UserTestSupport.startedClass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dortatec.iop.base.storage.UserPreferences;
import com.dortatec.iop.testing.TestSupport;
import com.dortatec.iop.user.login.LoginActivity;
import com.dortatec.iopcommon.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The terms, and a session that has ended. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolTest {

    @Before
    public void setUp() {
        TestSupport.server();
    }

    /**
     * The screen takes the user id from KEY_USER_ID in the intent, which is what LoginActivity
     * passes to it.
     */
    private static ProtocolActivity open(int userId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProtocolActivity.class)
                .putExtra(ProtocolActivity.KEY_USER_ID, userId);
        return Robolectric.buildActivity(ProtocolActivity.class, intent).setup().get();
    }

    @Test
    public void agreeingPostsConsentAndReturnsOk() {
        // User id 4 belongs to this account, which matches the id LoginActivity passes for it.
        TestSupport.signIn("wangwu");
        ProtocolActivity activity = open(4);
        // The reminder dialog is shown as soon as the screen opens.
        assertEquals("为确保您的用户权益，请务必仔细阅读用户须知！确认同意后，可继续使用平台。",
                UserTestSupport.dialogMessage(activity));

        activity.findViewById(R.id.approve).performClick();
        // Approval waits on the server, so the test pumps the looper until the screen finishes and
        // only then reads its result code.
        UserTestSupport.finished(activity);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void rejectingClearsTheSession() {
        TestSupport.signIn("wangwu");
        ProtocolActivity activity = open(4);
        activity.findViewById(R.id.reject).performClick();
        // Rejecting needs no server answer, so the screen is finishing and the token is cleared
        // with no wait.
        assertTrue(activity.isFinishing());
        assertTrue(UserPreferences.INSTANCE.getToken().isEmpty());
    }

    @Test
    public void expiredSessionOpensLoginAsNewTask() {
        // The server never issued this token, so the consent request is refused as an ended
        // session.
        UserPreferences.INSTANCE.setToken("expired-token");
        ProtocolActivity activity = open(1);
        activity.findViewById(R.id.approve).performClick();

        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), startedClass(login));
        // Masking with both flags checks that NEW_TASK and CLEAR_TASK are both set, whatever other
        // flags the intent has.
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(flags, login.getFlags() & flags);
        // Here the terms screen does not finish itself; the new task clears it.
        assertTrue(!activity.isFinishing());
    }
}

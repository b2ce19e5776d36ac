/*
 * Robolectric tests of the modify-password screen: a valid change finishes it and opens the
 * success screen, while local input rules and a server refusal each show their message in a tip
 * dialog. submit fills the three fields and presses confirm; tip reads the message back from the
 * dialogs.
 */
package com.dortatec.iop.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.dortatec.iop.home.SignedIn;
import com.dortatec.iop.profile.modifypassword.ModifyPasswordActivity;
import com.dortatec.iop.profile.modifypassword.ModifySuccessActivity;
import com.dortatec.iop.testing.TestSupport;
import com.dortatec.iopcommon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Modify password (change_pwd), then the success screen. */
@RunWith(RobolectricTestRunner.class)
public class ModifyPasswordActivityTest {

    /**
     * The navigator returns the intent it starts, which is reused to build the activity.
     */
    private static ModifyPasswordActivity open() {
        return Robolectric.buildActivity(ModifyPasswordActivity.class, ProfileNavigator.instance
                .startModifyPassword(RuntimeEnvironment.getApplication())).setup().get();
    }

    private static void submit(ModifyPasswordActivity activity, String old, String password, String again) {
        ((EditText) activity.findViewById(R.id.current_password)).setText(old);
        ((EditText) activity.findViewById(R.id.new_password)).setText(password);
        ((EditText) activity.findViewById(R.id.new_password_again)).setText(again);
        activity.findViewById(R.id.confirm).performClick();
    }

    /** The text of the last tip dialog shown. */
    private static String tip() {
        // Every shown dialog is scanned and the last one having the tip view wins, so the newest
        // tip is returned; null when none has one.
        String text = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView view = dialog.findViewById(R.id.tv_tips_confirm_content_auth);
            if (view != null) {
                text = view.getText().toString();
            }
        }
        return text;
    }

    @Test
    public void changedPasswordLeadsToTheSuccessScreen() {
        SignedIn.admin();
        ModifyPasswordActivity activity = open();
        submit(activity, "admin123", "newpass1", "newpass1");
        // The screen finishes only after the server accepts the change.
        TestSupport.waitFor(activity::isFinishing);
        assertEquals(ModifySuccessActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Signs in again as admin with the new password.
        SignedIn.again("admin", "newpass1");
    }

    @Test
    public void inputRulesAndServerRefusalShowTheirMessage() {
        SignedIn.admin();
        ModifyPasswordActivity activity = open();
        // Same old and new password, then two new passwords that differ: both are refused locally,
        // so each tip is there at once.
        submit(activity, "admin123", "admin123", "admin123");
        assertEquals(activity.getString(R.string.old_and_new_password_can_not_be_same), tip());
        submit(activity, "admin123", "newpass1", "newpass2");
        assertEquals(activity.getString(R.string.the_new_passwords_is_different), tip());

        // A wrong current password passes the local checks and is refused by the server, so the
        // test waits for that tip and the screen stays open.
        submit(activity, "wrongpw1", "newpass1", "newpass1");
        TestSupport.waitFor(() -> "原密码错误".equals(tip()));
        assertTrue(!activity.isFinishing());
    }
}

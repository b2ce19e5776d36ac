/*
 * Robolectric test of the bind-phone state screen for an account without a bound phone, which is
 * offered binding and sent to phone verification, and for the admin account, whose phone is shown.
 */
package com.dortatec.iop.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dortatec.iop.home.SignedIn;
import com.dortatec.iop.profile.phonestate.BindPhoneStateActivity;
import com.dortatec.iop.user.verify.VerifyPhoneActivity;
import com.dortatec.iopcommon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The bind-phone state, unbound and bound. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneStateActivityTest {

    private static String shown(Activity activity) {
        return ((TextView) activity.findViewById(R.id.phone_msg)).getText().toString();
    }

    @Test
    public void unboundUserIsOfferedBindingAndBoundUserSeesThePhone() {
        // This account has no bound phone.
        SignedIn.as("lisi", "lisi1234");
        BindPhoneStateActivity unbound = Robolectric.buildActivity(BindPhoneStateActivity.class).setup().get();
        assertEquals(unbound.getString(R.string.msg_not_bind_phone), shown(unbound));
        assertEquals(unbound.getString(R.string.bind_phone_now), ((TextView) unbound.findViewById(R.id.bind)).getText().toString());
        unbound.findViewById(R.id.bind).performClick();
        Intent verify = shadowOf(unbound).getNextStartedActivity();
        assertEquals(VerifyPhoneActivity.class.getName(), verify.getComponent().getClassName());

        // SignedIn.admin() returns the signed-in user, whose phone is formatted into the expected
        // text.
        String phone = SignedIn.admin().getPhone();
        BindPhoneStateActivity bound = Robolectric.buildActivity(BindPhoneStateActivity.class).setup().get();
        assertEquals(bound.getString(R.string.your_phone, phone), shown(bound));
    }
}

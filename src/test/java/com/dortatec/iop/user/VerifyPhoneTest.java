/*
 * Drives the SMS-code phone verification screens under Robolectric against a stub server. Most
 * tests type or receive a phone, tap send, wait for the resend countdown, type the code the server
 * issued and confirm. The forget-password and account-phone flows must then start the
 * reset-password screen with the phone, code and account name as extras. The bind flow must store
 * the phone and clear the need-to-bind flag, and an unbound phone gets a dialog and no code. setUp
 * routes RxJava's computation scheduler to a TestScheduler, so the countdown moves only when
 * awaitCountdown triggers it.
 */
package com.dortatec.iop.user;

import static com.dortatec.iop.user.UserTestSupport.nextStarted;
import static com.dortatec.iop.user.UserTestSupport.startedClass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dortatec.iop.api.services.user.objects.UserPhone;
import com.dortatec.iop.base.storage.UserPreferences;
import com.dortatec.iop.stubserver.StubServer;
import com.dortatec.iop.testing.TestSupport;
import com.dortatec.iop.user.reset.ResetPasswordActivity;
import com.dortatec.iop.user.verify.VerifyPhoneActivity;
import com.dortatec.iop.user.verify.VerifyUserPhoneActivity;
import com.dortatec.iopcommon.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** Verify a phone by SMS code. */
@RunWith(RobolectricTestRunner.class)
public class VerifyPhoneTest {

    /**
     * Set in setUp from TestSupport.server(); lastCode(phone) gives the code issued to that
     * number, and unboundPhoneIsRefused expects null for a number that got none.
     */
    private StubServer server;

    // The resend countdown ticks on this clock, so no tick of it lands in a later test.
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() {
        server = TestSupport.server();
        // Any computation-scheduler work in the screens under test, such as the countdown, lands
        // on clock and runs only when clock is triggered.
        RxJavaHooks.setOnComputationScheduler(s -> clock);
    }

    @After
    public void tearDown() {
        // Clears every RxJavaHooks override, not only the computation scheduler set in setUp.
        RxJavaHooks.reset();
    }

    /**
     * Runs due actions on clock again and again until the send button shows 秒, which means the
     * countdown started after the code request succeeded. The button must then be disabled, so no
     * second code can be requested mid-countdown.
     */
    private void awaitCountdown(Button send) {
        TestSupport.waitFor(() -> {
            clock.triggerActions();
            return send.getText().toString().contains("秒");
        });
        assertFalse(send.isEnabled());
    }

    @Test
    public void forgetPasswordVerifiesPhoneThenOpensReset() {
        Intent intent = VerifyPhoneActivity.Companion.newIntentForForgetPassword(RuntimeEnvironment.getApplication());
        VerifyPhoneActivity activity = Robolectric.buildActivity(VerifyPhoneActivity.class, intent).setup().get();
        EditText phone = activity.findViewById(R.id.phone);
        Button send = activity.findViewById(R.id.send_code);
        Button confirm = activity.findViewById(R.id.confirm);

        // Ten digits keep send disabled, and the eleventh digit enables it.
        phone.setText("1380000000");
        assertFalse(send.isEnabled());
        phone.setText("13800000001");
        assertTrue(send.isEnabled());
        send.performClick();
        awaitCountdown(send);

        ((EditText) activity.findViewById(R.id.sms_code)).setText(server.lastCode("13800000001"));
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        // nextStarted gives the next intent the activity started. The reset screen gets the phone,
        // the SMS code as extra-data and admin as the account name for this number.
        Intent reset = nextStarted();
        assertEquals(ResetPasswordActivity.class.getName(), startedClass(reset));
        assertEquals("13800000001", reset.getStringExtra("extra-phone"));
        assertEquals(server.lastCode("13800000001"), reset.getStringExtra("extra-data"));
        assertEquals("admin", reset.getStringExtra("extra-name"));
    }

    @Test
    public void unboundPhoneIsRefused() {
        Intent intent = VerifyPhoneActivity.Companion.newIntentForForgetPassword(RuntimeEnvironment.getApplication());
        VerifyPhoneActivity activity = Robolectric.buildActivity(VerifyPhoneActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.phone)).setText("13900000009");
        activity.findViewById(R.id.send_code).performClick();
        // The refusal shows as a dialog with msg_mobile_unbind, and the server holds no code for
        // the number, so no SMS was sent.
        assertEquals(activity.getString(R.string.msg_mobile_unbind), UserTestSupport.dialogMessage(activity));
        assertEquals(null, server.lastCode("13900000009"));
    }

    @Test
    public void bindPhoneStoresTheNewPhone() {
        // Signs in as lisi and sets the need-to-bind flag, so the bind flow has a user and a flag
        // it must clear.
        TestSupport.signIn("lisi");
        UserPreferences.INSTANCE.setNeedBindPhone(true);
        Intent intent = VerifyPhoneActivity.Companion.newIntentForBindPhone(RuntimeEnvironment.getApplication());
        VerifyPhoneActivity activity = Robolectric.buildActivity(VerifyPhoneActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.phone)).setText("13800000003");
        Button send = activity.findViewById(R.id.send_code);
        send.performClick();
        awaitCountdown(send);
        ((EditText) activity.findViewById(R.id.sms_code)).setText(server.lastCode("13800000003"));
        activity.findViewById(R.id.confirm).performClick();

        // Confirming must finish the activity, store the new phone and clear the need-to-bind
        // flag.
        UserTestSupport.finished(activity);
        assertEquals("13800000003", UserPreferences.INSTANCE.getPhone());
        assertFalse(UserPreferences.INSTANCE.isNeedBindPhone());
    }

    @Test
    public void boundPhoneOfAccountIsVerifiedThenReset() {
        // The account's phone comes in the intent and is only shown, not typed, so send can be
        // pressed at once.
        Intent intent = VerifyUserPhoneActivity.Companion.createIntent(RuntimeEnvironment.getApplication(),
                new UserPhone("13800000001", "admin"));
        VerifyUserPhoneActivity activity = Robolectric.buildActivity(VerifyUserPhoneActivity.class, intent).setup().get();
        assertEquals("13800000001", ((TextView) activity.findViewById(R.id.tv_user_phone)).getText().toString());
        Button send = activity.findViewById(R.id.send_code);
        send.performClick();
        awaitCountdown(send);
        ((EditText) activity.findViewById(R.id.sms_code)).setText(server.lastCode("13800000001"));
        activity.findViewById(R.id.confirm).performClick();

        Intent reset = nextStarted();
        assertEquals(ResetPasswordActivity.class.getName(), startedClass(reset));
        // extra-name carries the account name from the UserPhone passed in the intent.
        assertEquals("admin", reset.getStringExtra("extra-name"));
    }
}

package com.dortatec.iop.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.dortatec.iop.testing.TestSupport;
import com.dortatec.iop.widgets.dialog.MessageDialog;
import com.dortatec.iopcommon.R;

import org.robolectric.RuntimeEnvironment;

/** Waiting on started screens and reading the app's message dialog, for the user tests. */
final class UserTestSupport {

    private UserTestSupport() {
    }

    /** Pumps the main looper until a screen is started, and returns its intent. */
    static Intent nextStarted() {
        // Peek only while waiting; the get below then removes the intent, so the next call sees
        // the next screen started.
        TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String startedClass(Intent intent) {
        // Only explicit intents have a component; an implicit one would throw here.
        return intent.getComponent().getClassName();
    }

    /** The message of the MessageDialog that the activity shows, once it is there. */
    static String dialogMessage(AppCompatActivity activity) {
        // The dialog fragment can be added before its view exists, so both are waited for.
        TestSupport.waitFor(() -> findDialog(activity) != null && findDialog(activity).getView() != null);
        return ((TextView) findDialog(activity).getView().findViewById(R.id.message)).getText().toString();
    }

    private static MessageDialog findDialog(AppCompatActivity activity) {
        // The first MessageDialog found wins; null while none is shown.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MessageDialog) {
                return (MessageDialog) fragment;
            }
        }
        return null;
    }

    static void finished(Activity activity) {
        // Finishing can follow an asynchronous reply, so it is waited for.
        TestSupport.waitFor(activity::isFinishing);
    }
}

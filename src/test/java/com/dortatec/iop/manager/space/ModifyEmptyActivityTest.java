/*
 * Checks the empty-space correction screen for two users. For the first user, the screen loads its
 * park and shows the total. A typed value above that total is cut back to it, and modifying stores
 * the park the screen used under the modify_empty preference. For the second user, a modify_empty
 * preference naming P003 is saved before the screen opens. The screen then shows that park's total
 * with the input disabled and the unsupported-modification hint.
 */
package com.dortatec.iop.manager.space;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;
import android.widget.TextView;

import com.dortatec.iop.api.services.user.objects.User;
import com.dortatec.iop.database.OrmDatabase;
import com.dortatec.iop.database.ParkStore;
import com.dortatec.iop.home.SignedIn;
import com.dortatec.iop.testing.TestSupport;
import com.dortatec.iopcommon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A park's totals, the typed value capped at the total, a park that can't be modified. */
@RunWith(RobolectricTestRunner.class)
public class ModifyEmptyActivityTest {

    @Test
    public void correctsTheEmptySpacesOfAPark() {
        SignedIn.as("zhangsan", "zhang123");
        ModifyEmptyActivity activity = Robolectric.buildActivity(ModifyEmptyActivity.class).setup().get();
        EditText actual = activity.findViewById(R.id.actual_empty);
        // The input becomes enabled only after the park data has loaded, so the total is read
        // after this wait.
        TestSupport.waitFor(actual::isEnabled);
        assertEquals("120", ((TextView) activity.findViewById(R.id.total_space)).getText().toString());

        // Typing 500 against a total of 120 leaves the field reading 120.
        actual.setText("500");
        assertEquals("120", actual.getText().toString());
        actual.setText("40");
        activity.findViewById(R.id.modify).performClick();
        // The preference is written asynchronously after modifying. It names P002, the park this
        // screen used for this user.
        TestSupport.waitFor(() -> ParkStore.instance.findPreference("modify_empty") != null);
        assertEquals("P002", ParkStore.instance.findPreference("modify_empty").getCode());
    }

    @Test
    public void aParkThatCannotBeModifiedSaysSo() {
        SignedIn.as("lisi", "lisi1234");
        // Picks P003 from the parks stored for the user at sign-in. It saves it as the chosen park
        // before the screen is built, so the screen opens on it.
        for (User.ParkInfo park : OrmDatabase.instance.queryAll(User.ParkInfo.class)) {
            if (park.getCode().equals("P003")) {
                ParkStore.instance.savePreference("modify_empty", park);
            }
        }
        ModifyEmptyActivity activity = Robolectric.buildActivity(ModifyEmptyActivity.class).setup().get();
        TextView total = activity.findViewById(R.id.total_space);
        EditText actual = activity.findViewById(R.id.actual_empty);
        // Waiting on the unsupported hint shows the screen has finished loading P003. After that,
        // the total and the disabled input are checked.
        TestSupport.waitFor(() -> actual.getHint() != null
                && actual.getHint().toString().equals(activity.getString(R.string.hint_park_space_modification_unsupported)));
        assertEquals("80", total.getText().toString());
        assertFalse(actual.isEnabled());
    }
}

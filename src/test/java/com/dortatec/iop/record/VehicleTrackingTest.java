/*
 * Types a plate prefix on the plate keyboard of the vehicle search screen and waits for one
 * suggestion. The test then opens the suggestion and checks the row count of each of the four
 * detail tabs. Keys are found by their text through a recursive search of the keyboard's view tree
 * and clicked one by one. The detail screen is built from the intent that the suggestion click
 * started, and each tab's list is read after RecordScreens.page moves the pager to it.
 */
package com.dortatec.iop.record;

import static com.dortatec.iop.record.RecordScreens.clickRow;
import static com.dortatec.iop.record.RecordScreens.idle;
import static com.dortatec.iop.record.RecordScreens.lists;
import static com.dortatec.iop.record.RecordScreens.page;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dortatec.iop.home.SignedIn;
import com.dortatec.iop.operation.MenuItem;
import com.dortatec.iop.record.tracking.detail.VehicleDetailActivity;
import com.dortatec.iop.record.tracking.detail.auth.AuthLogFragment;
import com.dortatec.iop.record.tracking.detail.basic.BasicInfoListFragment;
import com.dortatec.iop.record.tracking.detail.consumption.ConsumptionFragment;
import com.dortatec.iop.record.tracking.detail.ui.TrackingDetailFragment;
import com.dortatec.iop.record.tracking.search.SearchVehicleActivity;
import com.dortatec.iop.testing.TestSupport;
import com.dortatec.iop.widgets.plate.KeyboardDialog;
import com.dortatec.iopcommon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Plate suggestions while typing, then the vehicle's detail tabs. */
@RunWith(RobolectricTestRunner.class)
public class VehicleTrackingTest {

    /**
     * Searches depth first and returns the first Button whose text equals key exactly, or null if
     * none matches. A Button that is also a ViewGroup is only returned if its own text matches.
     */
    private static Button key(View view, String key) {
        if (view instanceof Button && key.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = key(((ViewGroup) view).getChildAt(i), key);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void typedKeysSuggestPlatesWhoseDetailTabsCoverAllParks() {
        SignedIn.admin();
        SearchVehicleActivity activity = Robolectric.buildActivity(SearchVehicleActivity.class,
                MenuItem.VEHICLE_TRACKING.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        // The keyboard dialog fragment is only listed by the fragment manager once the looper has
        // run.
        idle();
        View keyboard = null;
        // Of the fragments listed, the last KeyboardDialog found gives the keyboard view.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof KeyboardDialog) {
                keyboard = f.getView().findViewById(R.id.vpl_keyboard);
            }
        }
        // Typing the four keys builds the prefix 粤B8A. Each click goes to the first button found
        // with that text.
        for (String k : new String[]{"粤", "B", "8", "A"}) {
            key(keyboard, k).performClick();
        }
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Over every park of the user: only 粤B8A888 holds "粤B8A".
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // clickRow lays the list out first, so row 0 exists as a child view.
        clickRow(list, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The plate travels to the detail screen in the extra-data extra.
        assertEquals("粤B8A888", next.getStringExtra("extra-data"));

        // No park chosen ("全部"): each tab asks over every park of the user.
        VehicleDetailActivity detail = Robolectric.buildActivity(VehicleDetailActivity.class, next).setup().get();
        // Index 0 is the tracking records tab, which fills without paging.
        RecyclerView records = lists(detail, TrackingDetailFragment.class).get(0);
        TestSupport.waitFor(() -> records.getAdapter().getItemCount() == 5);
        // The pages from 1 to 3 are basic info, consumption orders and authorization logs, with 1,
        // 2 and 2 rows.
        page(detail, 1);
        RecyclerView basic = lists(detail, BasicInfoListFragment.class).get(0);
        TestSupport.waitFor(() -> basic.getAdapter().getItemCount() == 1);
        page(detail, 2);
        RecyclerView orders = lists(detail, ConsumptionFragment.class).get(0);
        TestSupport.waitFor(() -> orders.getAdapter().getItemCount() == 2);
        page(detail, 3);
        RecyclerView logs = lists(detail, AuthLogFragment.class).get(0);
        TestSupport.waitFor(() -> logs.getAdapter().getItemCount() == 2);
    }
}

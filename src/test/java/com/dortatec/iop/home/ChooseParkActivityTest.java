/*
 * Drives the park picker screen in two modes under Robolectric. In pick mode, tapping a row
 * finishes the screen and returns that park as its result. In sortable mode, the right toolbar
 * button first starts sorting and then saves the new order, both locally and on the server. Each
 * test first logs in as admin through SignedIn, which reloads seed data and fills the local
 * ParkInfo table the screen lists.
 */
package com.dortatec.iop.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dortatec.iop.api.services.user.objects.User;
import com.dortatec.iop.database.OrmDatabase;
import com.dortatec.iop.home.park.ChooseParkActivity;
import com.dortatec.iop.home.park.ParkListView;
import com.dortatec.iop.testing.TestSupport;
import com.dortatec.iopcommon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Choose one of the user's parks; sort them and save the order (parks_order). */
@RunWith(RobolectricTestRunner.class)
public class ChooseParkActivityTest {

    /**
     * Builds the screen from the router's intent and runs setup() (create, start, resume), so its
     * views and list exist before a test touches them.
     */
    private static ChooseParkActivity open(boolean sortable) {
        return Robolectric.buildActivity(ChooseParkActivity.class, HomeRouter.instance
                .chooseParkIntent(RuntimeEnvironment.getApplication(), sortable)).setup().get();
    }

    private static RecyclerView list(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Under Robolectric a RecyclerView has no size until it is measured and laid out, and
        // without rows bound findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    /**
     * Reads the ParkInfo rows back in the local query order, which the sort test compares against
     * the order it expects.
     */
    private static List<String> storedCodes() {
        List<String> codes = new ArrayList<>();
        for (User.ParkInfo park : OrmDatabase.instance.queryAll(User.ParkInfo.class)) {
            codes.add(park.getCode());
        }
        return codes;
    }

    @Test
    public void pickedParkGoesBackToTheCaller() {
        SignedIn.admin();
        ChooseParkActivity activity = open(false);
        // In pick mode the right toolbar text is empty, so no sort button is offered.
        assertEquals(0, ((TextView) activity.findViewById(R.id.right)).getText().length());
        // Position 1 is the second seed park, so the result extra must carry P002.
        list(activity).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        User.ParkInfo park = shadowOf(activity).getResultIntent().getParcelableExtra("extra-data");
        assertEquals("P002", park.getCode());
    }

    @Test
    public void sortedOrderIsSavedOnServerAndLocally() {
        SignedIn.admin();
        ChooseParkActivity activity = open(true);
        // The first tap on the right button enters sorting mode; the second tap further down
        // saves.
        activity.findViewById(R.id.right).performClick();
        RecyclerView list = list(activity);
        ((ParkListView.ParkListViewBase.ParkAdapter) list.getAdapter()).move(2, 0);
        // while sorting, a tap does not pick a park
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.right).performClick();
        // The save completes asynchronously, so wait until P003 heads the local table before
        // checking the whole list.
        TestSupport.waitFor(() -> storedCodes().get(0).equals("P003"));
        assertEquals(List.of("P003", "P001", "P002"), storedCodes());

        // again() logs in without reloading seed data, so this shows the server kept the new order
        // as well.
        assertEquals("P003", SignedIn.again("admin", "admin123").getParkInfos().get(0).getCode());
    }
}

/*
 * Drives three fleet screens under Robolectric against the fleet API: the list opened from the
 * advanced-fleet menu item, the park chooser opened with P001 as current, and a fleet's detail
 * with its close action. Fleets and parks are fetched with blocking calls on the same API the
 * screens use. The assertions therefore compare what a screen shows, or hands on in an intent,
 * with the server's data. Each test signs in as admin first. The close test changes F001's status,
 * and the test reads that change back from the server.
 */
package com.dortatec.iop.manager.fleet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.core.Params;
import com.dortatec.iop.api.services.advanced.FleetModeApi;
import com.dortatec.iop.api.services.advanced.objects.FleetPark;
import com.dortatec.iop.api.services.advanced.objects.FleetRecord;
import com.dortatec.iop.api.services.advanced.request.ParkRequests;
import com.dortatec.iop.home.SignedIn;
import com.dortatec.iop.manager.MgtRouter;
import com.dortatec.iop.manager.fleet.detail.FleetDetailActivity;
import com.dortatec.iop.manager.fleet.list.FleetListActivity;
import com.dortatec.iop.manager.fleet.parks.FleetChooseParkActivity;
import com.dortatec.iop.operation.MenuItem;
import com.dortatec.iop.testing.TestSupport;
import com.dortatec.iop.widgets.adapter.DataListAdapter;
import com.dortatec.iopcommon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The fleet list, choosing a park, a fleet's detail and closing it. */
@RunWith(RobolectricTestRunner.class)
public class FleetScreensTest {

    /**
     * Scans P001's fleets from the first response of the query for the given record id. An unknown
     * id throws an AssertionError carrying the id, so the test fails there rather than passing
     * null on.
     */
    private static FleetRecord fleet(String id) {
        for (FleetRecord r : ServiceProvider.instance.create(FleetModeApi.class)
                .listFleetModes(ParkRequests.INSTANCE.queryParkPage(1, 30, "P001")).toBlocking().first().getData().getRecords()) {
            if (r.getRecordId().equals(id)) {
                return r;
            }
        }
        throw new AssertionError(id);
    }

    /**
     * Each detail field is a row layout holding a TextView with id value. The row id picks the
     * row, and the inner lookup reads its text.
     */
    private static String value(Activity activity, int id) {
        return ((TextView) activity.findViewById(id).findViewById(R.id.value)).getText().toString();
    }

    @Test
    public void listsTheFleetsOfAllParksAndOpensOne() {
        SignedIn.admin();
        Intent intent = MenuItem.ADVANCED_FLEET.newIntent(RuntimeEnvironment.getApplication());
        FleetListActivity activity = Robolectric.buildActivity(FleetListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The adapter fills asynchronously, so the test waits until all three fleets are loaded
        // before reading the title or rows.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3);
        // The list opens on every park at once.
        assertEquals("全部车场", ((TextView) activity.findViewById(R.id.title)).getText().toString());

        // Idles the main looper so queued work runs and the rows are laid out before the first one
        // is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(0).performClick();
        // Robolectric records the started activity instead of launching it, so the detail intent
        // is read back from the shadow and its extra-data record is checked.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(FleetDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Newest start first: F003 starts in two days.
        assertEquals("F003", detail.<FleetRecord>getParcelableExtra("extra-data").getRecordId());
    }

    @Test
    public void choosesAParkMarkingTheCurrentOneAndTheUnsupportedOnes() {
        SignedIn.admin();
        FleetPark current = null;
        for (FleetPark p : ServiceProvider.instance.create(FleetModeApi.class).listParksChannels(new Params())
                .toBlocking().first().getData()) {
            if (p.getParkCode().equals("P001")) {
                current = p;
            }
        }
        // The chooser gets P001 as the current park, which is why the checked mark is expected on
        // its row.
        Intent intent = MgtRouter.instance.buildFleetChooseParkIntent(RuntimeEnvironment.getApplication(), current);
        FleetChooseParkActivity activity = Robolectric.buildActivity(FleetChooseParkActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Waits for all three parks to load, then idles the looper so their rows exist as
        // children.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3);
        shadowOf(Looper.getMainLooper()).idle();
        // Row 0 is P001, the current park: its check mark is visible and its disabled marker is
        // hidden.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.isChecked).getVisibility());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.disabled).getVisibility());
        // P002 (3.5.3.8) is older than fleet mode needs.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.isChecked).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.disabled).getVisibility());

        // Picking a park finishes the chooser with RESULT_OK and puts the chosen park under
        // extra-data.
        list.getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("P001", shadowOf(activity).getResultIntent().<FleetPark>getParcelableExtra("extra-data").getParkCode());
    }

    @Test
    public void showsAFleetAndClosesIt() {
        SignedIn.admin();
        // F001 is read fresh from the server, so the detail intent carries its current state.
        Intent intent = MgtRouter.instance.buildFleetDetailIntent(RuntimeEnvironment.getApplication(), fleet("F001"));
        FleetDetailActivity activity = Robolectric.buildActivity(FleetDetailActivity.class, intent).setup().get();
        assertEquals("东方广场停车场", value(activity, R.id.parking_name));
        assertEquals("admin", value(activity, R.id.fleet_user));
        RecyclerView in = activity.findViewById(R.id.fleet_channel);
        // The entrance list of F001 holds exactly one entrance name.
        assertEquals(List.of("东门入口"), ((DataListAdapter<?, ?>) in.getAdapter()).getItems());

        // Closing is asynchronous; after the screen finishes with RESULT_OK, the status is read
        // back from the server and holds value 2.
        activity.findViewById(R.id.fleet_close).performClick();
        TestSupport.waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(2, fleet("F001").getStatus().getValue());

        // A closed fleet can't be closed again.
        intent = MgtRouter.instance.buildFleetDetailIntent(RuntimeEnvironment.getApplication(), fleet("F002"));
        // F002 opens with its close button hidden.
        FleetDetailActivity closed = Robolectric.buildActivity(FleetDetailActivity.class, intent).setup().get();
        assertEquals(View.GONE, closed.findViewById(R.id.fleet_close).getVisibility());
    }
}

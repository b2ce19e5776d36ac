/*
 * Checks that committing the fleet add screen for park P001 leaves that park with exactly one more
 * fleet record on the server. The test signs in as admin, finds P001 among the parks the fleet API
 * returns and counts its fleets. It then opens the add screen with that park, ticks the
 * all-entrances box and commits. Once the screen is finishing, it counts again.
 */
package com.dortatec.iop.manager.fleet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.core.Params;
import com.dortatec.iop.api.services.advanced.FleetModeApi;
import com.dortatec.iop.api.services.advanced.objects.FleetPark;
import com.dortatec.iop.api.services.advanced.objects.FleetRecord;
import com.dortatec.iop.api.services.advanced.request.ParkRequests;
import com.dortatec.iop.home.SignedIn;
import com.dortatec.iop.manager.MgtRouter;
import com.dortatec.iop.manager.fleet.add.FleetAddActivity;
import com.dortatec.iop.testing.TestSupport;
import com.dortatec.iopcommon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Adding a fleet on a park's entrances. */
@RunWith(RobolectricTestRunner.class)
public class FleetAddActivityTest {

    /**
     * Blocks on the first response of the fleet-mode query for P001 and returns its records, so
     * each call sees what the server holds at that moment.
     */
    private static List<FleetRecord> fleets() {
        return ServiceProvider.instance.create(FleetModeApi.class)
                .listFleetModes(ParkRequests.INSTANCE.queryParkPage(1, 30, "P001"))
                .toBlocking().first().getData().getRecords();
    }

    @Test
    public void addsAFleetOnTheChosenEntrances() {
        SignedIn.admin();
        // Stays null if no park has code P001, and the add intent would then carry null. If
        // several parks match, the last one wins.
        FleetPark park = null;
        for (FleetPark p : ServiceProvider.instance.create(FleetModeApi.class).listParksChannels(new Params())
                .toBlocking().first().getData()) {
            if (p.getParkCode().equals("P001")) {
                park = p;
            }
        }
        // The count is taken before the screen opens, so the final assertion measures only the one
        // commit.
        int before = fleets().size();
        FleetAddActivity activity = Robolectric.buildActivity(FleetAddActivity.class,
                MgtRouter.instance.buildFleetAddIntent(RuntimeEnvironment.getApplication(), park)).setup().get();
        CheckBox allEntrances = activity.findViewById(R.id.in_channel_choose).findViewById(R.id.fleet_channel_all);
        allEntrances.setPressed(true);
        allEntrances.performClick();
        // An enabled commit button confirms the all-entrances tick was taken before committing.
        assertTrue(activity.findViewById(R.id.commit).isEnabled());

        activity.findViewById(R.id.commit).performClick();
        // The recount waits until the screen is finishing, which is the test's sign that the
        // commit has gone through.
        TestSupport.waitFor(activity::isFinishing);
        assertEquals(before + 1, fleets().size());
    }
}

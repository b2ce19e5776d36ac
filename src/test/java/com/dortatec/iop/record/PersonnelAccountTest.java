/*
 * Checks the personnel account screen, opened as admin from its operation menu entry. Its charger
 * statistics list must fill first, and then the charge record list must fill once the pager moves
 * to index 2. Each list is found through RecordScreens by the type of the fragment that holds it,
 * and TestSupport.waitFor polls it until its adapter has at least one row.
 */
package com.dortatec.iop.record;

import static com.dortatec.iop.record.RecordScreens.lists;
import static com.dortatec.iop.record.RecordScreens.page;

import android.support.v7.widget.RecyclerView;

import com.dortatec.iop.home.SignedIn;
import com.dortatec.iop.operation.MenuItem;
import com.dortatec.iop.record.personnelaccount.BillRecordAccountFragment;
import com.dortatec.iop.record.personnelaccount.ChargeRecordFragment;
import com.dortatec.iop.record.personnelaccount.PersonnelAccountActivity;
import com.dortatec.iop.testing.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Charger statistics and the keepers' charge records of the chosen park. */
@RunWith(RobolectricTestRunner.class)
public class PersonnelAccountTest {

    @Test
    public void chargerStatisticsAndChargeRecordsLoad() {
        SignedIn.admin();
        // setup() takes the activity through create, start and resume, so its pager and fragments
        // exist before the lists are looked up.
        PersonnelAccountActivity activity = Robolectric.buildActivity(PersonnelAccountActivity.class,
                MenuItem.PERSONNEL_ACCOUNT.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        RecyclerView stats = lists(activity, BillRecordAccountFragment.class).get(0);
        TestSupport.waitFor(() -> stats.getAdapter().getItemCount() > 0);
        // Index 2 is the third pager page; the charge record fragment's list is only looked up
        // after the pager has moved there and the looper has run.
        page(activity, 2);
        RecyclerView charges = lists(activity, ChargeRecordFragment.class).get(0);
        TestSupport.waitFor(() -> charges.getAdapter().getItemCount() > 0);
    }
}

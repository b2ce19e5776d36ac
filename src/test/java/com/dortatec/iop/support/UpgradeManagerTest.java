/*
 * Checks that HomeActivity shows the upgrade dialog only when an upgrade is on offer. The offered
 * upgrade also drives UpgradeManager.isNewVersionAvailable. The test registers itself on the
 * default EventBus to count the UpgradeEvent that cancelling the dialog posts. tearDown withdraws
 * the offer so the next test starts with none.
 */
package com.dortatec.iop.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.dortatec.iop.home.HomeActivity;
import com.dortatec.iop.home.SignedIn;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** With an upgrade offered, home shows the upgrade dialog; with none, nothing. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeManagerTest {

    /**
     * Counts UpgradeEvents delivered to this test instance, and only while it is registered on the
     * EventBus.
     */
    private int upgradeEvents;

    @Subscribe
    public void onUpgradeEvent(UpgradeManager.UpgradeEvent event) {
        upgradeEvents++;
    }

    @After
    public void tearDown() {
        // Withdraws the offer; otherwise noUpgradeOfferedShowsNothing could see a dialog left over
        // from the other test.
        Beta.offerUpgrade(null);
    }

    @Test
    public void offeredUpgradeShowsTheDialog() {
        UpgradeInfo info = new UpgradeInfo();
        info.title = "发现新版本";
        info.versionCode = 22000;
        Beta.offerUpgrade(info);
        assertTrue(UpgradeManager.isNewVersionAvailable());
        SignedIn.admin();
        // Registration comes before Home is built, so no event posted while the screen starts or
        // the dialog closes is missed.
        EventBus.getDefault().register(this);
        Robolectric.buildActivity(HomeActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's views are found by tag, and its title must be the one set on the offered
        // UpgradeInfo.
        assertEquals("发现新版本", ((TextView) dialog.getWindow().getDecorView().findViewWithTag("beta_title")).getText().toString());

        dialog.getWindow().getDecorView().findViewWithTag("beta_cancel_button").performClick();
        assertFalse(dialog.isShowing());
        // Cancelling must post exactly one UpgradeEvent.
        assertEquals(1, upgradeEvents);
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void noUpgradeOfferedShowsNothing() {
        SignedIn.admin();
        Robolectric.buildActivity(HomeActivity.class).setup();
        // No dialog at all was created during Home's start-up.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(UpgradeManager.isNewVersionAvailable());
    }
}

/*
 * Tests the home screen's three tabs, the background sync of mall and coupon parks, the
 * unread-message poll, and the press-back-twice exit. The poll publishes its result as a sticky
 * UnreadMessage event on the default EventBus. Every screen opened through open() is recorded so
 * that tearDown can destroy it. tearDown also resets the RxJava hooks and clears sticky events,
 * because both are process-wide and would otherwise carry into the next test. The poll test swaps
 * the computation scheduler for a TestScheduler, so minutes of polling pass instantly and only
 * when the test says.
 */
package com.dortatec.iop.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.services.coupon.objects.CouponPark;
import com.dortatec.iop.api.services.mall.objects.MallPark;
import com.dortatec.iop.api.services.message.MessageService;
import com.dortatec.iop.api.services.message.objects.UnreadMessage;
import com.dortatec.iop.api.services.message.params.ReadMessageRequest;
import com.dortatec.iop.database.OrmDatabase;
import com.dortatec.iop.operation.OperationFragment;
import com.dortatec.iop.profile.ProfileFragment;
import com.dortatec.iop.summary.SummaryContainerFragment;
import com.dortatec.iop.testing.TestSupport;
import com.dortatec.iopcommon.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** The home tabs, the unread poll, the park syncs and the double back. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /** The screens a test opened; closed after it, so no poll of theirs answers in a later test. */
    private final List<ActivityController<HomeActivity>> opened = new ArrayList<>();

    private ActivityController<HomeActivity> open() {
        // setup() takes the activity through create, start and resume.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // Recorded before any assertion runs, so tearDown destroys the screen even when the test
        // fails partway.
        opened.add(controller);
        return controller;
    }

    @After
    public void tearDown() {
        for (ActivityController<HomeActivity> controller : opened) {
            // Destroying each screen ends its lifecycle, so a poll it started cannot post an
            // UnreadMessage while a later test is checking for one.
            controller.destroy();
        }
        // Undoes the computation scheduler override the poll test installs.
        RxJavaHooks.reset();
        EventBus.getDefault().removeAllStickyEvents();
    }

    private static Fragment shown(HomeActivity home) {
        // Returns the first fragment that is not hidden, which is the visible tab, or null when
        // every fragment is hidden.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void tabsSwitchAndParksSync() {
        SignedIn.admin();
        HomeActivity home = open().get();
        assertTrue(shown(home) instanceof SummaryContainerFragment);
        home.findViewById(R.id.tab_operation).performClick();
        assertTrue(shown(home) instanceof OperationFragment);
        home.findViewById(R.id.tab_profile).performClick();
        assertTrue(shown(home) instanceof ProfileFragment);
        // Visiting all three tabs leaves exactly three fragments, so a tab revisited or shown
        // again is not added a second time.
        assertEquals(3, home.getSupportFragmentManager().getFragments().size());

        // The park syncs start when the screen opens; wait until both park tables have at least
        // one row.
        TestSupport.waitFor(() -> OrmDatabase.instance.count(MallPark.class) > 0
                && OrmDatabase.instance.count(CouponPark.class) > 0);
    }

    @Test
    public void unreadPolledEveryFiveMinutesWhileShown() {
        TestScheduler clock = new TestScheduler();
        // Every request for the computation scheduler now gets this clock, so the periodic poll
        // only fires when the test triggers or advances it.
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        SignedIn.admin();
        ActivityController<HomeActivity> controller = open();
        // Runs the actions already due at time zero, which includes the first poll.
        clock.triggerActions();
        TestSupport.waitFor(() -> EventBus.getDefault().getStickyEvent(UnreadMessage.class) != null);
        // admin: 2 unread system notifications, 3 weekly and 9 daily reports
        UnreadMessage first = EventBus.getDefault().getStickyEvent(UnreadMessage.class);
        assertEquals(2, first.getCount());
        assertEquals(3, first.getWeeklyReportCount());

        // Marks one system notification read on the server, so the next poll should report 2 minus
        // 1, that is 1.
        ServiceProvider.instance.create(MessageService.class)
                .readMessage(new ReadMessageRequest("MSG002")).toBlocking().first();
        // Clearing the sticky event makes the next poll result visible as the event turning
        // non-null again.
        EventBus.getDefault().removeStickyEvent(UnreadMessage.class);
        // Four minutes is short of the five-minute period, so no poll runs and the event must stay
        // null.
        clock.advanceTimeBy(4, TimeUnit.MINUTES);
        // Called with an always-true condition so that anything the advance posted gets its turn
        // before the null check.
        TestSupport.waitFor(() -> true);
        assertNull(EventBus.getDefault().getStickyEvent(UnreadMessage.class));
        // The fifth minute completes the period and triggers the second poll, which sees the
        // lowered count.
        clock.advanceTimeBy(1, TimeUnit.MINUTES);
        TestSupport.waitFor(() -> EventBus.getDefault().getStickyEvent(UnreadMessage.class) != null);
        assertEquals(1, EventBus.getDefault().getStickyEvent(UnreadMessage.class).getCount());

        // Once paused, ten minutes (two whole periods) pass without any poll posting an event.
        controller.pause();
        EventBus.getDefault().removeStickyEvent(UnreadMessage.class);
        clock.advanceTimeBy(10, TimeUnit.MINUTES);
        TestSupport.waitFor(() -> true);
        assertNull(EventBus.getDefault().getStickyEvent(UnreadMessage.class));
    }

    @Test
    public void backTwiceLeavesTheApp() {
        SignedIn.admin();
        HomeActivity home = open().get();
        // The first back press only arms the exit; the second one finishes the screen.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}

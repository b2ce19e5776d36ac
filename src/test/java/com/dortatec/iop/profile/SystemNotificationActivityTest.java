/*
 * Robolectric test that showing the system notifications list marks them read: the unread count is
 * two before opening, and it drops to zero once the three notifications are loaded and laid out on
 * screen.
 */
package com.dortatec.iop.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.core.Params;
import com.dortatec.iop.api.services.message.MessageService;
import com.dortatec.iop.home.SignedIn;
import com.dortatec.iop.profile.notification.SystemNotificationActivity;
import com.dortatec.iop.testing.TestSupport;
import com.dortatec.iopcommon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The system notifications list; each shown notification is marked read. */
@RunWith(RobolectricTestRunner.class)
public class SystemNotificationActivityTest {

    /**
     * Asks the message service for the unread count, waiting on the calling thread for the first
     * response.
     */
    private static int unread() {
        return ServiceProvider.instance.create(MessageService.class).getUnreadMessages(new Params())
                .toBlocking().first().getData().getCount();
    }

    @Test
    public void listedNotificationsAreMarkedRead() {
        SignedIn.admin();
        assertEquals(2, unread());
        // The navigator starts from the application context, so the intent is taken from the
        // application's queue.
        ProfileNavigator.instance.startSystemNotifications(RuntimeEnvironment.getApplication());
        SystemNotificationActivity activity = Robolectric.buildActivity(SystemNotificationActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3);
        // Laying the list out binds its rows; only after that does the unread count reach zero.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        TestSupport.waitFor(() -> unread() == 0);
        // With notifications listed the empty view stays hidden.
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.empty_view).getVisibility());
    }
}

/*
 * Robolectric tests that drive the unhealthy-car screen and the screens it opens, then check the
 * result both in the UI and by asking the API service directly. Each test signs in first, opens
 * the screen from its menu intent or an alert intent, picks a pager tab, waits for the list to
 * load and clicks through to the next activity. startNext takes the intent the click queued,
 * checks its target class and builds that activity from the same intent so its extras arrive. The
 * tests change the blacklist of park P001 on the server (one removes a car, others add cars), so
 * their counts depend on the server state each one starts from.
 */
package com.dortatec.iop.manager.unhealthycar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.core.ParkCodeKt;
import com.dortatec.iop.api.services.traffic.objects.ParkRecord;
import com.dortatec.iop.api.services.unhealthy.UnhealthyApi;
import com.dortatec.iop.api.services.unhealthy.objects.UnhealthyCar;
import com.dortatec.iop.api.services.unhealthy.request.QueryRequest;
import com.dortatec.iop.api.services.unhealthy.request.QueryRequestKt;
import com.dortatec.iop.home.SignedIn;
import com.dortatec.iop.manager.unhealthycar.records.UnhealthyRecordsFragment;
import com.dortatec.iop.manager.unhealthycar.search.UnhealthySearchActivity;
import com.dortatec.iop.manager.unhealthycar.suspisicous.detail.SuspiciousCarDetailActivity;
import com.dortatec.iop.manager.unhealthycar.suspisicous.list.SuspiciousCarListFragment;
import com.dortatec.iop.manager.unhealthycar.unhealthy.add.AddUnhealthyCarActivity;
import com.dortatec.iop.manager.unhealthycar.unhealthy.detail.UnhealthyCarDetailActivity;
import com.dortatec.iop.manager.unhealthycar.unhealthy.list.UnhealthyCarListFragment;
import com.dortatec.iop.operation.MenuItem;
import com.dortatec.iop.record.traffic.detail.RecordDetailActivity;
import com.dortatec.iop.support.util.DateUtils;
import com.dortatec.iop.testing.TestSupport;
import com.dortatec.iop.widgets.TagView;
import com.dortatec.iopcommon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Unhealthy cars and the screen an alert opens: records, blacklist, suspicious cars, search. */
@RunWith(RobolectricTestRunner.class)
public class UnhealthyCarScreensTest {

    /**
     * Reads the park's blacklist straight from the API, bypassing every screen, so a test can
     * check what the server really holds after a UI action.
     */
    private static List<String> blacklist(String park) {
        // Page 1 with 30 per page, so only the first 30 plates are seen; enough while the park's
        // list stays small.
        QueryRequest query = QueryRequestKt.setPageCount(QueryRequestKt.setPage(ParkCodeKt.withParkCode(new QueryRequest(), park), 1), 30);
        List<String> plates = new ArrayList<>();
        // toBlocking().first() waits on the calling thread for the first emitted response, so the
        // returned list reflects the server at the moment of the call.
        for (UnhealthyCar car : ServiceProvider.instance.create(UnhealthyApi.class).getCarList(query).toBlocking().first().getItems()) {
            plates.add(car.getVplNumber());
        }
        return plates;
    }

    /**
     * Built from the menu item's own intent, so the activity gets the extras the operation menu
     * gives it; setup() runs it through create, start and resume.
     */
    private static UnhealthyCarActivity openFromMenu() {
        return Robolectric.buildActivity(UnhealthyCarActivity.class,
                MenuItem.UNHEALTHY_CAR_MANAGEMENT.newIntent(RuntimeEnvironment.getApplication())).setup().get();
    }

    /** Shows tab N and returns the list of its fragment. */
    private static RecyclerView tab(FragmentActivity activity, int index, Class<? extends Fragment> type) {
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(index);
        // Idling the main looper lets the pager attach the fragment for the new page before the
        // fragment manager is searched.
        shadowOf(Looper.getMainLooper()).idle();
        // The first attached fragment of the wanted type wins; pages the pager keeps alive are
        // attached too, which is why the type, not the index, picks the fragment.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView().findViewById(R.id.recycler_view);
            }
        }
        // Fails with the fragment type as its message when no such page was attached.
        throw new AssertionError(type);
    }

    private static void clickRow(RecyclerView list, int row) {
        // Idling lets the adapter lay out its rows first; getChildAt counts attached children,
        // which match adapter positions only while the list is unscrolled.
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(row).performClick();
    }

    private static <T extends Activity> T startNext(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the queue, so each started activity can
        // be taken only once.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static void chooseType(Activity activity, int index) {
        TagView types = activity.findViewById(R.id.types);
        // The tags must be laid out as children before one can be clicked by index.
        shadowOf(Looper.getMainLooper()).idle();
        types.getChildAt(index).performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void recordsOfAChosenTimeRangeOpenTheirParkRecord() {
        SignedIn.admin();
        UnhealthyCarActivity activity = openFromMenu();
        // The admin's default park name is shown as the title before any park is chosen.
        assertEquals("东方广场停车场", text(activity, R.id.title));
        RecyclerView list = tab(activity, 0, UnhealthyRecordsFragment.class);

        // Opens the time picker popup; the dates are then typed straight into its fields rather
        // than picked.
        activity.findViewById(R.id.choose_time).performClick();
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((TextView) picker.getContentView().findViewById(R.id.start_date)).setText(DateUtils.INSTANCE.daysAgoText(8));
        ((TextView) picker.getContentView().findViewById(R.id.end_date)).setText(DateUtils.INSTANCE.daysAgoText(5));
        // Confirming the picker reloads the records for days 8 to 5 ago.
        picker.getContentView().findViewById(R.id.ok).performClick();
        // The blacklisted plates' records of those days: R1010 (out 6 days ago) then R1004.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);

        // Index 1 is the second record of that order, whose plate is checked below.
        clickRow(list, 1);
        // The detail may start only after asynchronous work, so the test peeks, which leaves the
        // intent queued, until one appears.
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecordDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The record travels as a parcelable under "extra-data".
        assertEquals("粤BP2819", detail.<ParkRecord>getParcelableExtra("extra-data").getVplNumber());
    }

    @Test
    public void listsTheBlacklistAndRemovesACarAfterConfirming() {
        SignedIn.admin();
        UnhealthyCarActivity activity = openFromMenu();
        RecyclerView list = tab(activity, 1, UnhealthyCarListFragment.class);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);

        shadowOf(Looper.getMainLooper()).idle();
        // A long click asks for confirmation; the next assertion proves nothing is removed before
        // confirming.
        list.getChildAt(0).performLongClick();
        assertEquals(2, blacklist("P001").size());
        // Confirming in the latest dialog sends the removal, after which the list and the server
        // each hold one car.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(List.of("粤BP2819"), blacklist("P001"));
    }

    @Test
    public void showsABlacklistedCarsDetail() {
        SignedIn.admin();
        UnhealthyCarActivity activity = openFromMenu();
        RecyclerView list = tab(activity, 1, UnhealthyCarListFragment.class);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        clickRow(list, 1);
        UnhealthyCarDetailActivity detail = startNext(activity, UnhealthyCarDetailActivity.class);
        assertEquals("粤BP2819", text(detail, R.id.plate));
        // The type is shown through a string resource, while the memo is the server's text as
        // stored.
        assertEquals(activity.getString(R.string.following_escape_fee), text(detail, R.id.type));
        assertEquals("跟车逃费", text(detail, R.id.memo));
    }

    @Test
    public void addsACarToTheBlacklist() {
        SignedIn.admin();
        UnhealthyCarActivity activity = openFromMenu();
        RecyclerView list = tab(activity, 1, UnhealthyCarListFragment.class);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        activity.findViewById(R.id.create).performClick();
        AddUnhealthyCarActivity add = startNext(activity, AddUnhealthyCarActivity.class);
        // The add screen starts filled with the current park.
        assertEquals("东方广场停车场", text(add, R.id.park));
        add.findViewById(R.id.park_layout).performClick();
        // Tapping the park row starts another activity with the boolean extra set; it is not built
        // here, so the park stays as it was.
        assertTrue(shadowOf(add).getNextStartedActivity().getBooleanExtra("extra-boolean", false));

        ((TextView) add.findViewById(R.id.plate)).setText("粤B77777");
        chooseType(add, 1);
        ((TextView) add.findViewById(R.id.memo)).setText("堵塞出口");
        add.findViewById(R.id.confirm).performClick();
        // The add screen finishes only after a successful save, so waiting for that makes the
        // server check below meaningful.
        TestSupport.waitFor(add::isFinishing);
        assertTrue(blacklist("P001").contains("粤B77777"));
    }

    @Test
    public void addingNeedsATypeAndAPlateNotListedYet() {
        SignedIn.admin();
        // Built directly with a ParkInfo under "extra-data", without going through the list
        // screen.
        ActivityController<AddUnhealthyCarActivity> controller = Robolectric.buildActivity(AddUnhealthyCarActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddUnhealthyCarActivity.class)
                        .putExtra("extra-data", new com.dortatec.iop.api.services.user.objects.User.ParkInfo("P001", "东方广场停车场")));
        AddUnhealthyCarActivity add = controller.setup().get();
        ((TextView) add.findViewById(R.id.plate)).setText("粤B3C721");
        add.findViewById(R.id.confirm).performClick();
        // Without a type the check happens locally, so the toast is there at once with no waiting.
        assertEquals(activityString(R.string.msg_choose_unhealthy_type), latestToast());

        // With a type chosen the request reaches the server; the plate is already on the list, so
        // the server's refusal is shown as a toast, the screen stays open and the list keeps two
        // cars.
        chooseType(add, 0);
        add.findViewById(R.id.confirm).performClick();
        TestSupport.waitFor(() -> "该车辆已在不良车辆名单中".equals(latestToast()));
        assertFalse(add.isFinishing());
        assertEquals(2, blacklist("P001").size());
    }

    private static String latestToast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        // Null when no toast has been shown; otherwise the toast's view is read as a TextView.
        return toast == null ? null : ((TextView) toast.getView()).getText().toString();
    }

    private static String activityString(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void addsASuspiciousCarToTheBlacklistThenShowsTheNext() {
        SignedIn.admin();
        UnhealthyCarActivity activity = openFromMenu();
        RecyclerView list = tab(activity, 2, SuspiciousCarListFragment.class);
        // Six suspicious cars are listed; the first is opened.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 6);
        clickRow(list, 0);
        SuspiciousCarDetailActivity detail = startNext(activity, SuspiciousCarDetailActivity.class);
        assertEquals("粤SG4782", text(detail, R.id.plate));

        chooseType(detail, 4);
        detail.findViewById(R.id.submit).performClick();
        // After a submit the detail screen shows the next suspicious car instead of closing, so
        // the test waits for the plate to change.
        TestSupport.waitFor(() -> text(detail, R.id.plate).equals("粤SS9751"));
        assertTrue(blacklist("P001").contains("粤SG4782"));
    }

    @Test
    public void searchesEveryTabByPlate() {
        SignedIn.admin();
        UnhealthyCarActivity activity = openFromMenu();
        activity.findViewById(R.id.right).performClick();
        UnhealthySearchActivity search = startNext(activity, UnhealthySearchActivity.class);
        ((TextView) search.findViewById(R.id.input)).setText("粤B3C721");
        // The text field is filled and search is also called directly, so the result does not
        // depend on a key event.
        search.search("粤B3C721", true);
        RecyclerView records = tab(search, 0, UnhealthyRecordsFragment.class);
        // For this plate the records tab lists four entries and the blacklist tab one.
        TestSupport.waitFor(() -> records.getAdapter().getItemCount() == 4);
        RecyclerView cars = tab(search, 1, UnhealthyCarListFragment.class);
        TestSupport.waitFor(() -> cars.getAdapter().getItemCount() == 1);
    }

    @Test
    public void anAlertsIntentChoosesItsPark() {
        SignedIn.admin();
        // The "extra-park-code" extra chooses which of the user's parks the screen shows.
        Intent alert = new Intent(RuntimeEnvironment.getApplication(), UnhealthyCarActivity.class).putExtra("extra-park-code", "P002");
        ActivityController<UnhealthyCarActivity> controller = Robolectric.buildActivity(UnhealthyCarActivity.class, alert).setup();
        assertEquals("滨江花园停车场", text(controller.get(), R.id.title));

        // newIntent delivers to the running activity, which switches its park and title.
        controller.newIntent(new Intent(alert).putExtra("extra-park-code", "P003"));
        assertEquals("老城区停车场", text(controller.get(), R.id.title));
        // A park the user doesn't hold leaves the choice as it is.
        controller.newIntent(new Intent(alert).putExtra("extra-park-code", "P999"));
        assertEquals("老城区停车场", text(controller.get(), R.id.title));
    }
}

/*
 * Runs the coupon screens under Robolectric against the local test server, signed in as admin.
 * setUp fills the coupon park table the way the home screen does, and the screens and CouponGuard
 * read from it. Expected counts come from the same queries sent straight through CouponApi, not
 * from fixed numbers. Screens load asynchronously, so checks wait with TestSupport.waitFor.
 * RecyclerViews are measured and laid out by hand so that their view holders exist.
 */
package com.dortatec.iop.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.services.coupon.CouponApi;
import com.dortatec.iop.api.services.coupon.objects.CouponPark;
import com.dortatec.iop.api.services.coupon.objects.CouponType;
import com.dortatec.iop.api.services.coupon.objects.IssueRecord;
import com.dortatec.iop.api.services.coupon.objects.IssueUseSummary;
import com.dortatec.iop.api.services.coupon.objects.Merchant;
import com.dortatec.iop.coupon.issuedetail.IssueDetailActivity;
import com.dortatec.iop.coupon.issuerecord.IssueRecordsActivity;
import com.dortatec.iop.coupon.issuesearch.SearchIssueActivity;
import com.dortatec.iop.coupon.issuestat.IssueStatActivity;
import com.dortatec.iop.coupon.issuestat.IssueUseStatAdapter;
import com.dortatec.iop.coupon.merchant.ChooseMerchantActivity;
import com.dortatec.iop.coupon.merchantstat.MerchantStatActivity;
import com.dortatec.iop.coupon.merchantstat.MerchantStatListFragment;
import com.dortatec.iop.coupon.rechargerecord.RechargeRecordsActivity;
import com.dortatec.iop.database.OrmDatabase;
import com.dortatec.iop.stat.summary.StatSummaryFragment;
import com.dortatec.iop.support.util.DateUtils;
import com.dortatec.iop.testing.TestSupport;
import com.dortatec.iopcommon.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The coupon screens against the stand-in server, for admin whose coupon parks are P001 and P002. */
@RunWith(RobolectricTestRunner.class)
public class CouponScreensTest {

    private CouponApi api;

    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.signIn("admin");
        api = ServiceProvider.instance.create(CouponApi.class);
        // what the home screen stores after asking for the coupon parks
        OrmDatabase.instance.replaceAll(api.availableParks().toBlocking().first().getData(), CouponPark.class);
    }

    private static RecyclerView.Adapter<?> list(Activity activity) {
        // Each list screen keeps its rows in a RecyclerView with this id, and the adapter count is
        // the number of rows shown.
        return ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter();
    }

    private List<IssueRecord> records(String park, String merchant, Integer type) {
        // Page 1 of size 100 is used as the full list, so counts compared against it assume at
        // most 100 records.
        return api.issueRecords(park, merchant, null, type, 1, 100, null).toBlocking().first().getData().getItems();
    }

    @Test
    public void guardStopsUsersWithoutCouponPark() {
        assertTrue(CouponGuard.instance.isCouponAvailable());
        OrmDatabase.instance.replaceAll(new ArrayList<CouponPark>(), CouponPark.class);
        // Emptying the stored coupon parks turns the guard off, which shows that the guard is
        // driven by that table.
        assertFalse(CouponGuard.instance.isCouponAvailable());
    }

    @Test
    public void issueRecordsFilterAndOpenDetail() {
        IssueRecordsActivity activity = Robolectric.buildActivity(IssueRecordsActivity.class).setup().get();
        int all = records("P001", null, null).size();
        // Only counts are compared: the screen must show as many rows as the direct query returns.
        TestSupport.waitFor(() -> list(activity).getItemCount() == all);

        // usage filter chosen in the popup reloads page 1 with that type only
        CategoryTypeView filters = activity.findViewById(R.id.category_type);
        // This calls the popup's selection callback directly instead of tapping. The count the
        // screen must then reach comes from the direct query with type 0.
        CategoryTypeView.getUsageOptions(filters).getOnItemSelected().invoke(CouponType.HOUR);
        int hours = records("P001", null, 0).size();
        // The filter must really narrow the list, to at least one record and fewer than all. A
        // screen that ignored the filter would fail here.
        assertTrue(hours > 0 && hours < all);
        TestSupport.waitFor(() -> list(activity).getItemCount() == hours);

        // a row opens its detail
        RecyclerView recycler = activity.findViewById(R.id.recycler_view);
        // Without measure and layout the RecyclerView has no view holders, and
        // findViewHolderForAdapterPosition would return null.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1080, 1920);
        recycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Robolectric records started activities instead of launching them, so the intent is read
        // back here.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(IssueDetailActivity.class.getName(), detail.getComponent().getClassName());
        IssueRecord record = detail.getParcelableExtra("extra-data");
        // The record in the extra has the filtered type, which shows the click used the filtered
        // list.
        assertEquals(CouponType.HOUR, record.getUsageType());
    }

    @Test
    public void chosenMerchantComesBackToTheRecords() {
        IssueRecordsActivity activity = Robolectric.buildActivity(IssueRecordsActivity.class).setup().get();
        // The test waits for the first page so the screen is loaded before the chooser is opened.
        TestSupport.waitFor(() -> list(activity).getItemCount() > 0);
        activity.findViewById(R.id.choose_merchant).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChooseMerchantActivity.class.getName(), chooser.getComponent().getClassName());
        assertEquals("P001", chooser.getStringExtra("extra-park-code"));

        Merchant hotel = new Merchant("M02", "悦来酒店");
        // The chooser's reply is delivered as onActivityResult would be. The screen must reload
        // for merchant M02 and show its name.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("extra-data", hotel));
        int mine = records("P001", "M02", null).size();
        TestSupport.waitFor(() -> list(activity).getItemCount() == mine);
        assertEquals("悦来酒店", ((TextView) activity.findViewById(R.id.merchant_name)).getText().toString());
    }

    @Test
    public void chooseMerchantListsAllFirstAndReturnsThePick() {
        Intent intent = CouponRouter.instance.createMerchantIntent(RuntimeEnvironment.getApplication(), "P001", "M02");
        ChooseMerchantActivity activity = Robolectric.buildActivity(ChooseMerchantActivity.class, intent).setup().get();
        ListView listView = activity.findViewById(R.id.list_view);
        // Four rows: the all-merchants entry first, then the park's merchants. M02 sits at index
        // 2, so it shows as checked.
        TestSupport.waitFor(() -> listView.getCount() == 4);
        assertEquals(Merchant.getAllMerchant(), listView.getItemAtPosition(0));
        assertEquals(2, listView.getCheckedItemPosition());

        // Tapping row 1 must return M01 with RESULT_OK and finish the chooser.
        listView.performItemClick(null, 1, 1);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Merchant picked = shadowOf(activity).getResultIntent().getParcelableExtra("extra-data");
        assertEquals("M01", picked.getMerchantId());
    }

    @Test
    public void issueDetailShowsTheRecord() {
        // get(0) needs the park to have at least one record.
        IssueRecord record = records("P001", null, null).get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IssueDetailActivity.class).putExtra("extra-data", record);
        IssueDetailActivity activity = Robolectric.buildActivity(IssueDetailActivity.class, intent).setup().get();
        assertEquals(record.getVehicle(), ((TextView) activity.findViewById(R.id.vehicle)).getText().toString());
        // The denomination field is expected to show the record's valid-period text.
        assertEquals(record.getValidPeriod(), ((TextView) activity.findViewById(R.id.denomination)).getText().toString());
    }

    @Test
    public void searchFindsThePlate() {
        String plate = records("P001", null, null).get(0).getVehicle();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchIssueActivity.class).putExtra("extra-park-code", "P001");
        SearchIssueActivity activity = Robolectric.buildActivity(SearchIssueActivity.class, intent).setup().get();
        activity.search(plate, true);
        TestSupport.waitFor(() -> list(activity).getItemCount() > 0);
        int found = list(activity).getItemCount();
        // The expected count is the same plate search sent directly for page 1 of size 30.
        assertEquals(api.issueRecords("P001", null, null, null, 1, 30, plate).toBlocking().first().getData().getItems().size(), found);
        // an invalid plate clears the list without asking the server
        activity.search("粤A", false);
        // The check follows the call without any wait, so the list must be cleared synchronously.
        assertEquals(0, list(activity).getItemCount());
    }

    @Test
    public void issueStatShowsTotalsTrendAndPies() {
        AppCompatActivity activity = Robolectric.buildActivity(IssueStatActivity.class).setup().get();
        // The window runs from seven days ago to yesterday; the screen's totals must match it.
        IssueUseSummary summary = api.issueUseSummary("P001", null, DateUtils.INSTANCE.daysAgoText(7), DateUtils.INSTANCE.daysAgoText(1))
                .toBlocking().first().getData();
        assertTrue(summary.getTotalCount() > 0);
        TextView issued = activity.findViewById(R.id.left_value);
        // The issued total shows in the left value text, and comparing the strings covers the
        // asynchronous load.
        TestSupport.waitFor(() -> String.valueOf(summary.getTotalCount()).equals(issued.getText().toString()));
        IssueUseStatAdapter bars = (IssueUseStatAdapter) activity.getSupportFragmentManager().findFragmentById(R.id.radio_fragment_container);
        TestSupport.waitFor(() -> bars.getTotalIssue() == summary.getTotalCount());
        // The use count is compared as a float with zero tolerance.
        assertEquals(summary.getUseCount(), bars.getTotalUse(), 0f);

        activity.findViewById(R.id.radio_middle).performClick();
        // Idling the main looper runs the pending fragment transaction that swaps in the pie
        // fragment.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Fragment pie = activity.getSupportFragmentManager().findFragmentById(R.id.radio_fragment_container);
        assertEquals(android.view.View.VISIBLE, pie.getView().findViewById(R.id.pie_chart_layout).getVisibility());
    }

    @Test
    public void merchantStatShowsBarsAndSortedTables() {
        AppCompatActivity activity = Robolectric.buildActivity(MerchantStatActivity.class).setup().get();
        MerchantStatListFragment bars = (MerchantStatListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.radio_fragment_container);
        // The bar list must reach three items once it has loaded.
        TestSupport.waitFor(() -> ((RecyclerView) bars.getView().findViewById(R.id.recycler_view_bars)).getAdapter().getItemCount() == 3);

        activity.findViewById(R.id.radio_middle).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        StatSummaryFragment table = (StatSummaryFragment) activity.getSupportFragmentManager().findFragmentById(R.id.radio_fragment_container);
        RecyclerView rows = table.getView().findViewById(R.id.recycler_view);
        rows.measure(0, 0);
        // A 1080×1920 layout gives room for all four rows, so each row has a view holder.
        rows.layout(0, 0, 1080, 1920);
        // one header row, then the merchants by issued count, largest first
        assertEquals(4, rows.getAdapter().getItemCount());
        int previous = Integer.MAX_VALUE;
        for (int i = 1; i < 4; i++) {
            TextView issued = rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.child_middle);
            // parseInt throws if the issued cell is not a plain integer.
            int value = Integer.parseInt(issued.getText().toString());
            // previous starts at MAX_VALUE, so the first row always passes. Each later row must
            // not exceed the one above it: 12, 7, 7 passes, while 7, 12 fails.
            assertTrue(previous >= value);
            previous = value;
        }
    }

    @Test
    public void rechargeRecordsListThePark() {
        Activity activity = Robolectric.buildActivity(RechargeRecordsActivity.class).setup().get();
        DataResponse<?> expected = api.consumeRecords("P001", null, 1, 30).toBlocking().first();
        // The raw DataResponse is cast to ItemList to count the records on the first page of 30.
        int count = ((com.dortatec.iop.api.response.ItemList<?>) expected.getData()).getItems().size();
        assertTrue(count > 0);
        // The test waits until the screen shows as many rows as the direct query returned.
        TestSupport.waitFor(() -> list(activity).getItemCount() == count);
    }
}

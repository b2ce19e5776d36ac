/*
 * Covers the traffic records screen: its four tabs, paging by last update time, the detail of a
 * record, a chosen time range, search by plate, and the abnormal records of one day. Tests that
 * open the records screen keep its ActivityController, so close() can destroy it after each test.
 * The expected counts are those of park P001 in the data the app receives, as the inline comments
 * state.
 */
package com.dortatec.iop.record;

import static com.dortatec.iop.record.RecordScreens.clickRow;
import static com.dortatec.iop.record.RecordScreens.layout;
import static com.dortatec.iop.record.RecordScreens.lists;
import static com.dortatec.iop.record.RecordScreens.page;
import static com.dortatec.iop.record.RecordScreens.startNext;
import static com.dortatec.iop.record.RecordScreens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dortatec.iop.home.SignedIn;
import com.dortatec.iop.operation.MenuItem;
import com.dortatec.iop.record.traffic.abnormal.AbnormalRecordsActivity;
import com.dortatec.iop.record.traffic.abnormal.AbnormalRecordsFragment;
import com.dortatec.iop.record.traffic.detail.RecordDetailActivity;
import com.dortatec.iop.record.traffic.list.RecordListFragment;
import com.dortatec.iop.record.traffic.list.RecordsActivity;
import com.dortatec.iop.record.traffic.search.SearchTrafficActivity;
import com.dortatec.iop.support.util.DateUtils;
import com.dortatec.iop.testing.TestSupport;
import com.dortatec.iopcommon.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Traffic records (tabs, time range, e_tag paging), search by plate, detail, abnormal records. */
@RunWith(RobolectricTestRunner.class)
public class TrafficRecordsTest {

    /**
     * Set only by open(). It stays null for tests that build their screen another way.
     */
    private ActivityController<RecordsActivity> records;

    /**
     * Signs in as admin and then builds the records screen from its menu intent. The sign-in must
     * come first because the screen reads the chosen park on creation.
     */
    private RecordsActivity open() {
        SignedIn.admin();
        records = Robolectric.buildActivity(RecordsActivity.class,
                MenuItem.PARK_RECORD.newIntent(RuntimeEnvironment.getApplication())).setup();
        return records.get();
    }

    /** Closing the screen drops its sticky park and time range, as leaving it does in the app. */
    @After
    public void close() {
        // abnormalRecordsOfADayFillTheirTabs never calls open(), so there is nothing to destroy.
        if (records != null) {
            records.destroy();
        }
    }

    @Test
    public void allRecordsPageOnByETagAndOpenTheirDetail() {
        RecordsActivity activity = open();
        // One tab each for all records, in the park, left and abnormal.
        assertEquals(4, ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabCount());
        // Index 0 is the list of the first tab, all records.
        RecyclerView all = lists(activity, RecordListFragment.class).get(0);
        // P001 holds 57 records of the last 7 days: a page of 30, then the rest after the last update time.
        TestSupport.waitFor(() -> all.getAdapter().getItemCount() > 0);
        // The first page holds 30 rows.
        assertEquals(30, all.getAdapter().getItemCount());
        // The list needs a layout before scrollBy can move it and reach its end.
        layout(all);
        // The scroll is far larger than 30 rows, so it reaches the last row, which is what asks
        // for the next page.
        all.scrollBy(0, 100_000);
        TestSupport.waitFor(() -> all.getAdapter().getItemCount() > 30);
        // 30 from the first page plus the remaining 27 is 57. No further page is requested after
        // that.
        assertEquals(57, all.getAdapter().getItemCount());

        // Scrolling back makes adapter position 0 the first laid-out child, which clickRow(all, 0)
        // clicks.
        all.scrollToPosition(0);
        clickRow(all, 0);
        // The row click starts the detail screen. startNext checks its class and builds it from
        // the same intent.
        RecordDetailActivity detail = startNext(activity, RecordDetailActivity.class);
        assertEquals("粤B8A888", text(detail.getWindow().getDecorView(), R.id.plate));
        // The monthly authorization of the plate comes with the record fetched by id.
        TestSupport.waitFor(() -> text(detail.findViewById(R.id.valid_time), R.id.value).contains(" ~ "));
    }

    @Test
    public void aChosenTimeRangeReloadsTheTabs() {
        RecordsActivity activity = open();
        // Page 3 is the abnormal tab, so its fragment gets a view before the lists are collected.
        page(activity, 3);
        // all, in the park, left (first sub-tab), abnormal (first sub-tab): R1046 and R1018 in 7 days.
        RecyclerView abnormal = lists(activity, RecordListFragment.class).get(3);
        TestSupport.waitFor(() -> abnormal.getAdapter().getItemCount() == 2);
        // Waiting for the first refresh to end means the later count of 1 comes from the chosen
        // range, not from a load still running.
        TestSupport.waitForRefreshEnd(abnormal);

        // right_two opens the time range picker as a popup window.
        activity.findViewById(R.id.right_two).performClick();
        // The shadow application records shown popups, and the latest one is the picker just
        // opened.
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((TextView) picker.getContentView().findViewById(R.id.start_date)).setText(DateUtils.INSTANCE.daysAgoText(6));
        ((TextView) picker.getContentView().findViewById(R.id.end_date)).setText(DateUtils.INSTANCE.daysAgoText(5));
        // Confirming the picker with 6 and 5 days ago makes the tabs reload with that range.
        picker.getContentView().findViewById(R.id.ok).performClick();
        // Only R1018 (5 days ago) remains.
        TestSupport.waitFor(() -> abnormal.getAdapter().getItemCount() == 1);
    }

    @Test
    public void searchFindsThePlateInTheChosenPark() {
        RecordsActivity activity = open();
        // The search button is only pressed after the first tab has loaded rows.
        TestSupport.waitFor(() -> lists(activity, RecordListFragment.class).get(0).getAdapter().getItemCount() > 0);
        activity.findViewById(R.id.right).performClick();
        // The search screen opens from the records screen, so it searches in the park already
        // chosen.
        SearchTrafficActivity search = startNext(activity, SearchTrafficActivity.class);
        search.search("粤B8A888", true);
        RecyclerView found = lists(search, RecordListFragment.class).get(0);
        // The plate has 5 records in the chosen park.
        TestSupport.waitFor(() -> found.getAdapter().getItemCount() == 5);
    }

    @Test
    public void abnormalRecordsOfADayFillTheirTabs() {
        SignedIn.admin();
        // The router only starts an intent. That intent is read back below and built into the
        // screen.
        RecordRouter.INSTANCE.openAbnormalRecords(RuntimeEnvironment.getApplication(), "P001", DateUtils.INSTANCE.daysAgoText(6));
        AbnormalRecordsActivity activity = Robolectric.buildActivity(AbnormalRecordsActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // Six days ago: R1010 left with no entry, R1014 was let out free.
        RecyclerView onlyOut = lists(activity, AbnormalRecordsFragment.class).get(1);
        TestSupport.waitFor(() -> onlyOut.getAdapter().getItemCount() == 1);
        RecyclerView free = lists(activity, AbnormalRecordsFragment.class).get(2);
        TestSupport.waitFor(() -> free.getAdapter().getItemCount() == 1);
    }
}

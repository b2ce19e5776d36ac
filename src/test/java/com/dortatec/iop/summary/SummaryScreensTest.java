/*
 * Robolectric tests that run the summary screens against the stub API server and check what they
 * show and which activity each tap starts, with which extras. HomeActivity's summary tab holds
 * either the group list or a single park's summary, depending on the signed-in account. launch()
 * zeroes the pull-to-refresh scroll times before the activity resumes, and TestSupport.waitFor
 * pumps the main looper until a network answer has been bound. row() forces a tall layout so view
 * holders exist, and drawnTexts() records chart labels through a Canvas override. One test swaps
 * RxJava's computation scheduler for a TestScheduler, which tearDown undoes.
 */
package com.dortatec.iop.summary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortatec.hichart.line.LineSeries;
import com.dortatec.hichart.view.LineChartView;
import com.dortatec.iop.api.services.user.objects.User;
import com.dortatec.iop.home.HomeActivity;
import com.dortatec.iop.home.SignedIn;
import com.dortatec.iop.home.park.ChooseParkActivity;
import com.dortatec.iop.record.traffic.abnormal.AbnormalRecordsActivity;
import com.dortatec.iop.stat.daily.DailyStatActivity;
import com.dortatec.iop.stat.flow.FlowStatActivity;
import com.dortatec.iop.stat.income.IncomeStatActivity;
import com.dortatec.iop.summary.detail.ParkSummaryFragment;
import com.dortatec.iop.summary.group.GroupFragments;
import com.dortatec.iop.summary.group.ParkSummaryActivity;
import com.dortatec.iop.summary.saturation.SaturationActivity;
import com.dortatec.iop.summary.stat.DateRange;
import com.dortatec.iop.summary.stat.flow.RecentlyFlowActivity;
import com.dortatec.iop.summary.stat.income.RecentlyIncomeActivity;
import com.dortatec.iop.support.util.DateUtils;
import com.dortatec.iop.testing.TestSupport;
import com.dortatec.iop.widgets.chart.doubleline.DoubleYAxisLineChart;
import com.dortatec.iopcommon.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import in.srain.cube.views.ptr.PtrFrameLayout;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** The summary tab (all parks, one park), saturation, recent flow and recent income. */
@RunWith(RobolectricTestRunner.class)
public class SummaryScreensTest {

    @After
    public void tearDown() {
        // Removes the computation-scheduler hook installed in the group test, so later tests run
        // on the real scheduler again.
        RxJavaHooks.reset();
    }

    /**
     * Starts an activity as setup() does, but first lets the pull-to-refresh frames scroll in no
     * time: their scroller re-posts itself until its time has passed, and the paused looper's clock
     * stands still.
     */
    private static <T extends Activity> T launch(ActivityController<T> controller) {
        // After start() the decor view holds the inflated layout, so the frames can be found; the
        // steps after the walk finish what setup() would have done.
        controller.create().start();
        instantScroll(controller.get().getWindow().getDecorView());
        return controller.postCreate(null).resume().visible().get();
    }

    /**
     * Walks the whole view tree depth-first. A PtrFrameLayout is also a ViewGroup, so its children
     * are walked too and nested frames are covered.
     */
    private static void instantScroll(View view) {
        if (view instanceof PtrFrameLayout) {
            ((PtrFrameLayout) view).setDurationToClose(0);
            ((PtrFrameLayout) view).setDurationToCloseHeader(0);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                instantScroll(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * Returns the first child of SummaryContainerFragment: a GroupFragments or a
     * ParkSummaryFragment in these tests. It gives null if the container is absent or has no child
     * yet.
     */
    private static Fragment summaryChild(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof SummaryContainerFragment) {
                List<Fragment> children = f.getChildFragmentManager().getFragments();
                return children.isEmpty() ? null : children.get(0);
            }
        }
        return null;
    }

    /** Lays the list out tall enough to hold every row, so rows can be clicked. */
    private static TextView headerPayTimes(RecyclerView list) {
        // Position 0 of the group list is the summary header, as the click on row 0 opening recent
        // income shows. The row is looked up afresh on each call.
        return row(list, 0).findViewById(R.id.pay_times);
    }

    private static View row(RecyclerView list, int position) {
        // Exact 1080×20000 specs make the RecyclerView bind a holder for every position that fits.
        // findViewHolderForAdapterPosition returns null for a position that was not laid out, and
        // .itemView would then throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Intent next(Activity activity) {
        // Takes the oldest started intent off the shadow's queue. Each call consumes one, so an
        // assertNull(next(...)) proves that nothing was started since the last call.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    private static List<LineSeries> lines(View root) {
        // The series currently held by the line chart inside the double-axis chart; the tests poll
        // its size while data loads.
        LineChartView chart = ((DoubleYAxisLineChart) root.findViewById(R.id.double_line_chart)).getLineChart();
        return chart.getLineData();
    }

    /** The texts a chart draws. */
    private static List<String> drawnTexts(View root) {
        View chart = ((DoubleYAxisLineChart) root.findViewById(R.id.double_line_chart)).getLineChart();
        // The chart is laid out at a fixed 1080×600 before drawing, as in a test it may never have
        // been measured.
        chart.layout(0, 0, 1080, 600);
        List<String> texts = new ArrayList<>();
        // Only the drawText(String, x, y, Paint) overload is overridden. It records the text and
        // draws nothing, so labels sent through other overloads would not appear in the list.
        chart.draw(new Canvas(Bitmap.createBitmap(1080, 600, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        return texts;
    }

    @Test
    public void groupSummaryListsParksAndRefreshesEveryMinute() {
        TestScheduler clock = new TestScheduler();
        // Every computation scheduler now resolves to this TestScheduler, so the once-a-minute
        // refresh fires only when clock is advanced by hand.
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        SignedIn.admin();
        HomeActivity home = launch(Robolectric.buildActivity(HomeActivity.class));
        Fragment group = summaryChild(home);
        assertTrue(group instanceof GroupFragments);
        assertEquals("全部停车场(3)", ((TextView) group.getView().findViewById(R.id.title)).getText().toString());
        RecyclerView list = group.getView().findViewById(R.id.recycler_view);
        // Four rows: the header at position 0 plus the park rows after it.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 4);

        // Looked up each time: the header's summary may come after the list and be bound into another holder.
        TestSupport.waitFor(() -> headerPayTimes(list).getText().length() > 0);
        // Clearing the text means the next wait can pass only once a new answer has been bound.
        headerPayTimes(list).setText("");
        // Moves the virtual clock one full refresh period.
        clock.advanceTimeBy(60, TimeUnit.SECONDS);
        TestSupport.waitFor(() -> headerPayTimes(list).getText().length() > 0);

        row(list, 0).performClick();
        Intent income = next(home);
        assertEquals(RecentlyIncomeActivity.class.getName(), target(income));
        // The header's income view covers all parks, so no park code is passed.
        assertNull(income.getStringExtra("extra-park-code"));

        row(list, 1).performClick();
        Intent park = next(home);
        assertEquals(ParkSummaryActivity.class.getName(), target(park));
        // Row 1 carries the first park as a parcelable ParkInfo.
        assertEquals("P001", ((User.ParkInfo) park.getParcelableExtra("park_info")).getCode());

        group.getView().findViewById(R.id.title).performClick();
        // The intent the title tap started is used to build ChooseParkActivity, and its right
        // button label is checked.
        ChooseParkActivity choose = Robolectric.buildActivity(ChooseParkActivity.class, next(home)).setup().get();
        assertEquals("排序", ((TextView) choose.findViewById(R.id.right)).getText().toString());

        // A tap on the header that lands after the summary has left the screen is ignored.
        View header = row(list, 0);
        group.getParentFragment().getChildFragmentManager().beginTransaction().remove(group).commitNow();
        header.performClick();
        assertNull(next(home));
    }

    @Test
    public void onePark_showsItsSummaryTabsAndOpensEachItem() {
        // This account gets a ParkSummaryFragment instead of the group list.
        SignedIn.as("zhangsan", "zhang123");
        HomeActivity home = launch(Robolectric.buildActivity(HomeActivity.class));
        Fragment park = summaryChild(home);
        assertTrue(park instanceof ParkSummaryFragment);
        View view = park.getView();
        // income: the "合计" series gives the amount line and the count line
        TestSupport.waitFor(() -> lines(view).size() == 2);
        TabLayout tabs = view.findViewById(R.id.tab_layout);
        tabs.getTabAt(1).select();
        // Each tab ends with two series, so the tag of the first series tells whether tab 1's data
        // has replaced the income data.
        TestSupport.waitFor(() -> lines(view).size() == 2 && lines(view).get(0).getTag() != null);
        tabs.getTabAt(2).select();
        // Tab 2's series have no tag again, so this wait passes only after tab 2's data has
        // arrived.
        TestSupport.waitFor(() -> lines(view).size() == 2 && lines(view).get(0).getTag() == null);

        view.findViewById(R.id.flow_item).performClick();
        Intent flow = next(home);
        assertEquals(RecentlyFlowActivity.class.getName(), target(flow));
        // Items of the single-park view pass that park's code.
        assertEquals("P002", flow.getStringExtra("extra-park-code"));
        view.findViewById(R.id.record_item).performClick();
        assertEquals(AbnormalRecordsActivity.class.getName(), target(next(home)));
        view.findViewById(R.id.ratio_item).performClick();
        assertEquals(SaturationActivity.class.getName(), target(next(home)));
        view.findViewById(R.id.header_summary).performClick();
        assertEquals(RecentlyIncomeActivity.class.getName(), target(next(home)));
    }

    @Test
    public void parkFromCard_hasBackButtonAndYesterdayOpensDailyStat() {
        SignedIn.admin();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParkSummaryActivity.class)
                .putExtra("park_info", new User.ParkInfo("P001", "P001"));
        ParkSummaryActivity activity = launch(Robolectric.buildActivity(ParkSummaryActivity.class, intent));
        // Right button: yesterday's daily stats. No date extra is set here, while the recent-flow
        // and recent-income rows do pass one.
        activity.findViewById(R.id.right).performClick();
        Intent daily = next(activity);
        assertEquals(DailyStatActivity.class.getName(), target(daily));
        assertNull(daily.getStringExtra("extra-date"));
        activity.findViewById(R.id.left).performClick();
        // The left button closes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saturationShowsCarsInsideByType() {
        SignedIn.admin();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaturationActivity.class)
                .putExtra("extra-park-code", "P001");
        SaturationActivity activity = launch(Robolectric.buildActivity(SaturationActivity.class, intent));
        LineChartView chart = activity.findViewById(R.id.chart_view);
        // Waits for the two series, kept in this order: temporary cars, then fixed cars.
        TestSupport.waitFor(() -> chart.getLineData().size() == 2);
        assertEquals("临时车", chart.getLineData().get(0).getTitle());
        assertEquals("固定车", chart.getLineData().get(1).getTitle());
        RecyclerView table = activity.findViewById(R.id.recycler_view);
        // Total of both series' points; the table must hold more rows than that.
        int cars = chart.getLineData().get(0).size() + chart.getLineData().get(1).size();
        assertTrue(table.getAdapter().getItemCount() > cars);
    }

    @Test
    public void saturationWithoutParkFinishes() {
        SignedIn.admin();
        // With no extra-park-code the activity finishes during launch.
        SaturationActivity activity = launch(Robolectric.buildActivity(SaturationActivity.class));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void recentFlow_listsDaysAndOpensDailyAndFlowStat() {
        SignedIn.admin();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecentlyFlowActivity.class)
                .putExtra("extra-park-code", "P001");
        RecentlyFlowActivity activity = launch(Robolectric.buildActivity(RecentlyFlowActivity.class, intent));
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Waits for both the day list and the two chart series, since they may arrive in either
        // order.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() > 0 && lines(activity.getWindow().getDecorView()).size() == 2);
        // The x axis shows the days, the last one yesterday.
        String yesterday = java.time.LocalDate.now().minusDays(1).format(java.time.format.DateTimeFormatter.ofPattern("M-d"));
        assertTrue(drawnTexts(activity.getWindow().getDecorView()).contains(yesterday));

        row(list, 0).performClick();
        Intent daily = next(activity);
        assertEquals(DailyStatActivity.class.getName(), target(daily));
        // Row 0 carries yesterday's date, the same text DateUtils produces for one day ago.
        assertEquals(DateUtils.INSTANCE.daysAgoText(1), daily.getStringExtra("extra-date"));
        activity.findViewById(R.id.right).performClick();
        assertEquals(FlowStatActivity.class.getName(), target(next(activity)));
    }

    @Test
    public void recentIncome_allParksListsDaysWithoutDrillDown() {
        SignedIn.admin();
        RecentlyIncomeActivity activity = launch(Robolectric.buildActivity(RecentlyIncomeActivity.class));
        // Without a park code, the title covers all three parks.
        assertEquals("全部停车场(3)收入统计", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() > 0 && lines(activity.getWindow().getDecorView()).size() == 2);
        row(list, 0).performClick();
        // In the all-parks view a day row starts nothing.
        assertNull(next(activity));
        activity.findViewById(R.id.right).performClick();
        Intent more = next(activity);
        assertEquals(IncomeStatActivity.class.getName(), target(more));
        // The right button passes an empty park code here, whereas the group header passed none at
        // all.
        assertEquals("", more.getStringExtra("extra-park-code"));
    }

    @Test
    public void recentIncome_oneParkDayOpensDailyStat() {
        SignedIn.admin();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecentlyIncomeActivity.class)
                .putExtra("extra-park-code", "P002");
        RecentlyIncomeActivity activity = launch(Robolectric.buildActivity(RecentlyIncomeActivity.class, intent));
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() > 0);
        row(list, 0).performClick();
        Intent daily = next(activity);
        assertEquals(DailyStatActivity.class.getName(), target(daily));
        // With a park code, a day row forwards both that code and the row's date.
        assertEquals("P002", daily.getStringExtra("extra-park-code"));
        assertEquals(DateUtils.INSTANCE.daysAgoText(1), daily.getStringExtra("extra-date"));
    }

    @Test
    public void dateRange_pagesMonthsBackUntilTheMonthBeforeYesterdays() {
        // Paging is checked against a Calendar set to yesterday, and the string comparisons rely
        // on DateUtils' yyyy-MM-dd text.
        DateRange range = new DateRange();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, -1);
        String yesterday = DateUtils.INSTANCE.daysAgoText(1);
        // Selecting the current range returns false and spans from the 1st of yesterday's month to
        // yesterday. For "YYYY-MM-15", substring(0, 8) + "01" gives "YYYY-MM-01".
        assertFalse(range.selectRange(true));
        assertEquals(yesterday, range.getEndDate());
        assertEquals(yesterday.substring(0, 8) + "01", range.getStartDate());

        assertFalse(range.selectRange(false));
        // Day 1 of yesterday's month minus one day is the last day of the month before, which is
        // where one step back must end.
        day.set(Calendar.DAY_OF_MONTH, 1);
        day.add(Calendar.DAY_OF_YEAR, -1);
        // Formatted with the same ymd formatter, so it compares equal to getEndDate().
        String lastOfPrevious = DateUtils.INSTANCE.formatMillis(day.getTimeInMillis(), DateUtils.INSTANCE.getYmdFormatter());
        assertEquals(lastOfPrevious, range.getEndDate());
        assertEquals(lastOfPrevious.substring(0, 8) + "01", range.getStartDate());

        // A further step back gives true instead of false, with the range already covering the
        // month before yesterday's.
        assertTrue(range.selectRange(false));
    }
}

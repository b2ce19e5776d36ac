/*
 * Checks the statistics screens: daily, duration, flow, income and free release. Each screen is
 * opened directly with Robolectric as admin, the test waits until its figures arrive, and they are
 * compared with the same StatisticsApi calls made blocking over the same 7-day range. Chart,
 * legend and bar lists are counted through their adapters, and a null adapter counts as 0 rows.
 * Switching between bars and table goes through radio_right, followed by an idle so the new
 * fragment is committed. Several screens also save a screenshot through TestSupport.
 */
package com.dortatec.iop.stat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dortatec.hichart.view.LineChartView;
import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.services.park.model.ChargerReport;
import com.dortatec.iop.api.services.park.model.DailyTraffic;
import com.dortatec.iop.api.services.park.model.ParkingStats;
import com.dortatec.iop.api.services.park.query.ParkReportQuery;
import com.dortatec.iop.api.services.statistics.StatisticsApi;
import com.dortatec.iop.home.SignedIn;
import com.dortatec.iop.record.traffic.abnormal.AbnormalRecordsActivity;
import com.dortatec.iop.stat.daily.DailyStatActivity;
import com.dortatec.iop.stat.daily.DailySummaryView;
import com.dortatec.iop.stat.duration.DurationStatActivity;
import com.dortatec.iop.stat.flow.FlowStatActivity;
import com.dortatec.iop.stat.income.IncomeStatActivity;
import com.dortatec.iop.stat.release.FreeReleaseStatActivity;
import com.dortatec.iop.support.util.DateUtils;
import com.dortatec.iop.support.util.NumberFormatter;
import com.dortatec.iop.testing.TestSupport;
import com.dortatec.iopcommon.R;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/** The statistics screens against the stand-in server, for admin (parks P001, P002, P003). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StatScreensTest {

    /**
     * Made in setUp after sign-in, so its requests carry the admin session.
     */
    private StatisticsApi api;
    // the 7-day range the screens open with
    private final String start = DateUtils.INSTANCE.daysAgoText(7);
    /**
     * The range ends yesterday and starts 7 days ago, which gives 7 days in total.
     */
    private final String end = DateUtils.INSTANCE.daysAgoText(1);

    @Before
    public void setUp() {
        SignedIn.admin();
        api = ServiceProvider.instance.create(StatisticsApi.class);
    }

    /**
     * setClass replaces the intent's component, so both a blank intent and an intent started by a
     * navigator open the given class.
     */
    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), cls))
                .setup().get();
    }

    /**
     * The view must be a TextView; the lookup is from the activity root.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Used for ids that repeat inside included items such as flow_item, where the search must
     * start from the item.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Rows of the list; none while its data, and so its adapter, has not come yet. */
    private static int count(View parent, int id) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) parent.findViewById(id)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /**
     * Returns the fragment currently in the container. It can change after a radio switch.
     */
    private static Fragment fragment(AppCompatActivity activity, int containerId) {
        return activity.getSupportFragmentManager().findFragmentById(containerId);
    }

    @Test
    public void dailyStatFromSummaryLinkShowsDayAndOpensAbnormalRecords() {
        // The day is two days ago, so it differs from yesterday, the default date of the menu
        // entry.
        String day = DateUtils.INSTANCE.daysAgoText(2);
        // A plain host activity only gives the navigator something to start from.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The same 1 is passed as the first argument of getSummaryDataDetail below, so the
        // expected figures match what the screen asked for.
        StatNavigator.INSTANCE.showDailyStat(host, "P002", day, 1);
        DailyStatActivity activity = open(DailyStatActivity.class, shadowOf(host).getNextStartedActivity());
        // pay_times stays empty until the summary arrives, so its text marks the end of loading.
        TestSupport.waitFor(() -> !text(activity, R.id.pay_times).isEmpty());

        ParkingStats expected = api.getSummaryDataDetail(1, "P002", day).toBlocking().first().getData();
        assertEquals("滨江花园停车场", text(activity, R.id.title));
        assertEquals(day, text(activity, R.id.date));
        assertEquals(NumberFormatter.INSTANCE.formatPrice(expected.getParkingCharge(), ""), text(activity, R.id.today_income));
        // flow_item's left value is the in count and record_item's right value is the free total.
        assertEquals(String.valueOf(expected.getInAmount()), text(activity.findViewById(R.id.flow_item), R.id.left_value));
        assertEquals(String.valueOf(expected.getFreeTotal()), text(activity.findViewById(R.id.record_item), R.id.right_value));
        TestSupport.screenshot(activity, "stat_daily");

        // Tapping the record item opens the abnormal records of the same park and day.
        activity.findViewById(R.id.record_item).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AbnormalRecordsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("P002", next.getStringExtra("extra-park-code"));
        assertEquals(day, next.getStringExtra("extra-date"));
    }

    @Test
    public void dailyStatFromMenuShowsYesterdayOfFirstPark() {
        // With no extras, the screen opens on the first park P001 for yesterday. The expected
        // values are fetched with first argument 0.
        DailyStatActivity activity = open(DailyStatActivity.class, new Intent());
        TestSupport.waitFor(() -> !text(activity, R.id.pay_times).isEmpty());
        assertEquals(DateUtils.INSTANCE.daysAgoText(1), text(activity, R.id.date));
        ParkingStats expected = api.getSummaryDataDetail(0, "P001", DateUtils.INSTANCE.daysAgoText(1)).toBlocking().first().getData();
        assertEquals(String.valueOf(expected.getPayTimes()), text(activity, R.id.pay_times));
    }

    @Test
    public void dailyRatiosShowSignAndColour() {
        // The activity is opened only for its layout inflater and resources. The summary view
        // works on a separately inflated layout.
        DailyStatActivity activity = open(DailyStatActivity.class, new Intent());
        View root = activity.getLayoutInflater().inflate(R.layout.activity_stat_daily, null);
        DailySummaryView view = new DailySummaryView();
        view.initViews(root);
        // Only the two ratios are set; all other fields keep their Gson defaults.
        ParkingStats stats = new Gson().fromJson("{\"relative_ratio\":12.5,\"loop_ratio\":-5}", ParkingStats.class);
        // 2024-03-06 is a Wednesday: the week-on-week label names that weekday, the dates are a week and a day before
        view.showSummaryDetail(stats, "2024-03-06");

        TextView relative = root.findViewById(R.id.relative_ratio);
        TextView loop = root.findViewById(R.id.loop_ratio);
        // The positive ratio shows a plus sign and one decimal in red. The negative -5 shows as
        // -5.0% in green.
        assertEquals("+12.5%", relative.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.text_red), relative.getCurrentTextColor());
        assertEquals("-5.0%", loop.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.text_green), loop.getCurrentTextColor());
        // For this Wednesday, the label is entry 3 of loop_ratio_labels.
        assertEquals(activity.getResources().getStringArray(R.array.loop_ratio_labels)[3], text(root, R.id.relative_ratio_label));
        // 2024 is a leap year, so 2024-03-06 minus 7 days passes 02-29 and lands on 02-28, and
        // minus 1 day gives 03-05. Both dates show with a leading space.
        assertEquals(" 02-28", text(root, R.id.relative_ratio_date));
        assertEquals(" 03-05", text(root, R.id.loop_ratio_date));
    }

    @Test
    public void durationStatShowsNineBandsLegendAndTables() {
        DurationStatActivity activity = open(DurationStatActivity.class, new Intent());
        LineChartView chart = activity.findViewById(R.id.line_chart);
        // The chart's line data is empty until the duration data arrives.
        TestSupport.waitFor(() -> !chart.getLineData().isEmpty());

        // There are nine lines, one per duration band, each with 7 points, one per day of the
        // range.
        assertEquals(9, chart.getLineData().size());
        assertEquals(7, chart.getLineData().get(0).size());
        assertEquals(9, count(activity.getWindow().getDecorView(), R.id.line_chart_legend));
        // the bars leave out the total row
        assertEquals(9, count(fragment(activity, R.id.fragment_container).getView(), R.id.recycler_view));

        // radio_right switches the container from bars to the table. The idle commits that
        // fragment replacement.
        activity.findViewById(R.id.radio_right).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View table = fragment(activity, R.id.fragment_container).getView();
        // header, nine bands and the total row, whose share shows as "--"
        RecyclerView rows = table.findViewById(R.id.recycler_view);
        // 1 header row, 9 band rows and 1 total row give 11.
        assertEquals(11, rows.getAdapter().getItemCount());

        // the x axis leaves out a date that would overlap the one drawn before it
        List<float[]> dates = new ArrayList<>();
        // The Canvas subclass draws nothing. It records the horizontal span of each text shaped
        // like yyyy-MM-dd, treating x as the text's centre.
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                if (text.matches("\\d{4}-\\d{2}-\\d{2}")) {
                    dates.add(new float[]{x - paint.measureText(text) / 2, x + paint.measureText(text) / 2});
                }
            }
        });
        // At least two dates must be drawn, or the overlap check below would pass trivially.
        assertTrue(dates.size() > 1);
        for (int i = 1; i < dates.size(); i++) {
            // Each label must start at or after the right edge of the one before it.
            assertTrue(dates.get(i)[0] >= dates.get(i - 1)[1]);
        }

        // (0, 6) is the last point of the first line, the seventh day.
        chart.highlightValue(0, 6);
        TestSupport.screenshot(activity, "stat_duration");
        assertEquals(6, chart.getHighlightPointIndex());
    }

    @Test
    public void flowStatShowsTotalsAndPlateTypes() {
        FlowStatActivity activity = open(FlowStatActivity.class, new Intent().putExtra("extra-park-code", "P001"));
        View flowItem = activity.findViewById(R.id.flow_item);
        // Both the totals and the plate type bars must be present before comparing, since they
        // come from separate requests.
        TestSupport.waitFor(() -> !text(flowItem, R.id.left_value).isEmpty()
                && count(activity.getWindow().getDecorView(), R.id.recycler_view_bars) > 0);

        int in = 0;
        int out = 0;
        // The expected totals are the in and out counts summed over every table row for P001 in
        // the same range.
        DailyTraffic traffic = api.postTrafficReport(new ParkReportQuery().filterParkCode("P001")
                .filterStartDate(start).filterEndDate(end)).toBlocking().first().getData();
        for (DailyTraffic.TrafficItem item : traffic.getTableData()) {
            in += item.getTotalIn();
            out += item.getTotalOut();
        }
        assertEquals(String.valueOf(in), text(flowItem, R.id.left_value));
        assertEquals(String.valueOf(out), text(flowItem, R.id.right_value));
        // One bar row is expected per plate type row of the hourly traffic table.
        int types = api.getHourlyTrafficRange("day", "P001", start, end).toBlocking().first().getData().getTableData().length;
        assertEquals(types, count(activity.getWindow().getDecorView(), R.id.recycler_view_bars));
        TestSupport.screenshot(activity, "stat_flow");
    }

    @Test
    public void incomeStatOpensOnAllParks() {
        // With no park extra the screen asks over all parks, so the expected values pass null as
        // the park code.
        IncomeStatActivity activity = open(IncomeStatActivity.class, new Intent());
        TestSupport.waitFor(() -> !text(activity, R.id.pay_times).isEmpty()
                && count(activity.getWindow().getDecorView(), R.id.recycler_view_bars) > 0);

        int times = api.getDailySummary(null, start, end).toBlocking().first().getData().getPayTimes();
        assertEquals(String.valueOf(times), text(activity, R.id.pay_times));
        // One bar row is expected per payment channel row of the hourly income table.
        int channels = api.getHourlyIncomeRange("day", null, start, end).toBlocking().first().getData().getTableData().length;
        assertEquals(channels, count(activity.getWindow().getDecorView(), R.id.recycler_view_bars));
        TestSupport.screenshot(activity, "stat_income");
    }

    @Test
    public void freeReleaseStatShowsTrendReasonsAndStaff() {
        FreeReleaseStatActivity activity = open(FreeReleaseStatActivity.class, new Intent());
        // The reason bars sit in bar_fragment_container, so the wait also needs that fragment's
        // list to have rows.
        TestSupport.waitFor(() -> !text(activity, R.id.total_free_times).isEmpty()
                && count(fragment(activity, R.id.bar_fragment_container).getView(), R.id.recycler_view) > 0);

        int total = 0;
        // The expected total is the sum of the trend series for P001 over the range.
        for (Integer n : api.getFreeTrend("P001", start, end).toBlocking().first().getData().getSeries()) {
            total += n;
        }
        // A zero total would let an empty screen pass, so the data must hold at least one free
        // release.
        assertTrue(total > 0);
        assertEquals(String.valueOf(total), text(activity, R.id.total_free_times));
        ChargerReport report = api.getFreeStat("P001", start, end).toBlocking().first().getData();
        // The bars first list one row per reason.
        assertEquals(report.getReasonTable().length, count(fragment(activity, R.id.bar_fragment_container).getView(), R.id.recycler_view));

        activity.findViewById(R.id.radio_right).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // After radio_right the same container lists one row per charger from the charger table.
        assertEquals(report.getChargerTable().length, count(fragment(activity, R.id.bar_fragment_container).getView(), R.id.recycler_view));
        TestSupport.screenshot(activity, "stat_free_release");
    }
}

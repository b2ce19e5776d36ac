/*
 * Shows parking-duration statistics as a filled line chart with nine duration bands, a
 * three-column colour legend, and a radio group that swaps between a table fragment and a summary
 * fragment. initViews must run before anything else, because it binds the date range view, chart,
 * legend and radio group that the other methods read. setData then builds the chart from the
 * detail table and fills both fragments from the sum table. A change of date range is handed to
 * the subclass through onDateRangeChanged. The nine styles, colours and titles are matched by
 * index, so series i, legend item i and colour i describe the same band.
 */
package com.dortatec.iop.stat.duration;

import android.graphics.Color;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.dortatec.hichart.axis.AxisPosition;
import com.dortatec.hichart.axis.YAxis;
import com.dortatec.hichart.axis.YAxisRender;
import com.dortatec.hichart.axis.impl.LabelXAxis;
import com.dortatec.hichart.line.ChartEntry;
import com.dortatec.hichart.line.LineSeries;
import com.dortatec.hichart.line.LineStyle;
import com.dortatec.hichart.view.LineChartView;
import com.dortatec.iop.api.services.park.model.ParkingDuration;
import com.dortatec.iop.base.list.ViewInitializer;
import com.dortatec.iop.stat.summary.ParkDurationFragment;
import com.dortatec.iop.stat.summary.StatSummaryFragment;
import com.dortatec.iop.summary.stat.DateRangeSwitchView;
import com.dortatec.iop.support.util.DateUtils;
import com.dortatec.iop.support.util.NumberFormatter;
import com.dortatec.iop.widgets.adapter.DataListAdapter;
import com.dortatec.iop.widgets.chart.AxisScale;
import com.dortatec.iop.widgets.chart.doubleline.ChartDefaults;
import com.dortatec.iop.widgets.chart.doubleline.KiloValueFormatter;
import com.dortatec.iop.widgets.chart.doubleline.XAxisLineRender;
import com.dortatec.iop.widgets.chart.doubleline.YAxisScaleRender;
import com.dortatec.iopcommon.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import static com.dortatec.iop.support.AndroidExtensionsKt.dpToPx;
import static com.dortatec.iop.support.AndroidExtensionsKt.getFormattedString;
import static com.dortatec.iop.support.AndroidExtensionsKt.getStringArray2;

public interface DurationStatView extends ViewInitializer {

  void setData(ParkingDuration duration, int showLabelCount);

  void onDateRangeChanged();

  FragmentManager getFragmentManager();

  abstract class BaseDurationStatView implements DurationStatView {

    /**
     * Built once in the static block and shared by every instance; entry i uses lineColors[i] as
     * its line and lineColorsWithAlpha[i] as its fill.
     */
    private static final ArrayList<LineStyle> lineDataSets = new ArrayList<>();
    private static final List<Integer> lineColorsWithAlpha;
    private static final float lineWidth;
    private static final int labelTextSize;
    /**
     * One colour per duration band, nine in all; the legend adapter also reads this array by
     * adapter position.
     */
    private static final int[] lineColors = {
        Color.parseColor("#F35F65"),
        Color.parseColor("#FBA157"),
        Color.parseColor("#FCD947"),

        Color.parseColor("#A1D74D"),
        Color.parseColor("#53CE7A"),
        Color.parseColor("#4EC5EB"),

        Color.parseColor("#1194E0"),
        Color.parseColor("#7D6EC6"),

        Color.parseColor("#999999")
    };

    static {
        labelTextSize = ((int) dpToPx(12));
        lineWidth = ((float) dpToPx(1));
        final List<Integer> colorsWithAlpha = new ArrayList<>(lineColors.length);
        for (int value : lineColors) {
            // 填充色：原色加上透明度
            colorsWithAlpha.add(0x7F000000 | (0xFFFFFF & value));
        }
        lineColorsWithAlpha = colorsWithAlpha;
        // The count of 9 matches the length of lineColors, so each colour gets exactly one style.
        for (int i = 0; i < 9; i++) {
            LineStyle lineDataSet = new LineStyle();
            lineDataSet.setLineColor(lineColors[i]);
            lineDataSet.setFillColor(lineColorsWithAlpha.get(i));
            lineDataSet.setLineWidth(lineWidth);
            lineDataSet.setFillEnabled(true);
            lineDataSets.add(lineDataSet);
        }
    }

    /**
     * The titles are read from the duration_interval string array on the first getLineTitles call
     * and cached after that; the legend and the series labels both use them.
     */
    private final Lazy<String[]> lineTitles = LazyKt.lazy(IntervalLabelsProvider.INSTANCE);
    private final LabelXAxis xAxisFormatter = new LabelXAxis();
    /**
     * Both fragments are created once per view and reused, so every radio switch shows the same
     * instance that setData last filled.
     */
    private final ParkDurationFragment tableData = new ParkDurationFragment();
    private final StatSummaryFragment headerModel = new StatSummaryFragment();
    private DateRangeSwitchView dateRangeView;
    private LineChartView lineChartView;
    private RecyclerView lineChartLegends;
    private RadioGroup radioGroup;

    public BaseDurationStatView() {
        headerModel.setValues(
                R.string.park_time,
                R.string.number_of_parking,
                R.string.vehicle_ratio
        );
    }

    /**
     * Delegates to the date range view, so this works only after initViews has bound it; the same
     * holds for the next two getters.
     */
    public String getStartDate() {
        return dateRangeView.getStartDate();
    }

    public String getEndDate() {
        return dateRangeView.getEndDate();
    }

    public int getShowLabelCount() {
        return dateRangeView.getShowLabelCount();
    }

    @Override
    public void initViews(final View view) {
        dateRangeView = view.findViewById(R.id.date_range_layout);
        // The updated argument is ignored. The lambda returns Unit because the callback is a
        // Kotlin function type.
        dateRangeView.setOnDateRangeUpdated(updated -> {
            onDateRangeChanged();
            return Unit.INSTANCE;
        });
        bindLineChart(view);
        bindLegend(view);
        bindRadioGroup(view);
    }

    private void bindLineChart(final View view) {
        lineChartView = view.findViewById(R.id.line_chart);
        lineChartView.setContentPadding(0, dpToPx(10), dpToPx(24), 0);
        // Labels are not set here; updateLineChart fills xAxisFormatter on each setData.
        xAxisFormatter.margins(0.0f);
        lineChartView.setXAxis(xAxisFormatter);

        final XAxisLineRender xAxisRender = new XAxisLineRender();
        xAxisRender.setLineColor(Color.parseColor("#CCCCCC"));
        xAxisRender.setLineWidth(dpToPx(0.7f));
        xAxisRender.setTextColor(ChartDefaults.INSTANCE.getTextColor());
        xAxisRender.setTextSize(ChartDefaults.INSTANCE.getTextSize());
        xAxisRender.setAxisHeight(dpToPx(22));
        // Turns the x value into an index into the current labels, and any index past the end
        // shows blank. The first point and the point equal to maxValue get the long date format,
        // and the rest get the short one; with seven labels, value 0 and value 6 show long dates
        // while value 3 shows a short one.
        xAxisRender.setValueFormatter((value, maxValue) -> {
            final int index = (int) value;
            final String text;
            if (index >= xAxisFormatter.getLabels().size()) {
                text = "";
            } else {
                final String time = xAxisFormatter.getLabels().get(index);
                if (value == 0 || value == maxValue) {
                    text = DateUtils.INSTANCE.reformat(time, DateUtils.INSTANCE.getYmdFormatter(), DateUtils.INSTANCE.getLongFormatter());
                } else {
                    text = DateUtils.INSTANCE.reformat(time, DateUtils.INSTANCE.getYmdFormatter(), DateUtils.INSTANCE.getShortFormatter());
                }
            }
            return text;
        });
        lineChartView.setXAxisRender(xAxisRender);

        final YAxisScaleRender yAxisScaleRender = new YAxisScaleRender();
        yAxisScaleRender.setMinValue(0.0F);
        yAxisScaleRender.setPosition(AxisPosition.LEFT);
        yAxisScaleRender.setLabelCount(6);
        // The default right-hand axis is removed, so only the left axis, starting at 0 with six
        // labels, scales the series.
        lineChartView.removeYAxis(AxisPosition.RIGHT);
        lineChartView.addYAxis(yAxisScaleRender);

        final YAxisRender yAxisConfig = new YAxisRender();
        yAxisConfig.setPosition(AxisPosition.LEFT);
        yAxisConfig.setGridLineColor(ChartDefaults.INSTANCE.getLineColor());
        yAxisConfig.setGridLineWidth(1.0F);
        yAxisConfig.setGridLineDash(1.0F, 0.0F);
        yAxisConfig.setGridLineEnabled(true);
        yAxisConfig.setValueFormatter(new KiloValueFormatter());
        ChartDefaults.INSTANCE.applyTextStyle(yAxisConfig);
        // The right-hand render is removed as well, so only the left grid and labels are drawn.
        lineChartView.removeYAxisRender(AxisPosition.RIGHT);
        lineChartView.addYAxisRender(yAxisConfig);

        lineChartView.setDataRender(new LineAreaRenderer());
        lineChartView.setAnimated(true);
        lineChartView.setAnimatorTime(1000);
        lineChartView.setAnimatorStartDelay(300);

        // 使用自定义Tooltip
        lineChartView.setHighlightRender(new CrosshairTooltipOverlay());
    }

    private void bindLegend(final View view) {
        final LayoutInflater inflater = LayoutInflater.from(view.getContext());
        lineChartLegends = view.findViewById(R.id.line_chart_legend);
        // Three columns, so the nine titles take three rows; LegendSpacingDecoration depends on
        // this layout.
        lineChartLegends.setLayoutManager(new GridLayoutManager(view.getContext(), 3));
        lineChartLegends.setAdapter(new DataListAdapter<LegendViewHolder, String>(ArraysKt.toList(getLineTitles())) {
            @Override
            public LegendViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
                final View itemView = inflater.inflate(R.layout.item_recycler_stack_line_legend, parent, false);
                return new LegendViewHolder(itemView);
            }

            @Override
            public void onBindViewHolder(final LegendViewHolder holder, final int position) {
                // Colour and title share the position, which keeps each legend entry matched to
                // its line colour.
                holder.setLegend(lineColors[position], getItem(position));
            }
        });
        lineChartLegends.addItemDecoration(new LegendSpacingDecoration());
    }

    private void bindRadioGroup(final View view) {
        radioGroup = view.findViewById(R.id.radio_group);
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.radio_left) {
                replaceFragment(tableData);
            } else if (checkedId == R.id.radio_right) {
                replaceFragment(headerModel);
            }
        });
        // Called after the listener is set, so the listener fires and the table fragment is shown
        // from the start.
        radioGroup.check(R.id.radio_left);
    }

    @Override
    public void setData(final ParkingDuration duration, final int showLabelCount) {
        updateLineChart(duration, showLabelCount);
        updateTable(duration);
        updateLegendList(duration);
    }

    private void updateLineChart(final ParkingDuration duration, final int showLabelCount) {
        // Each detail item becomes one x position in list order, and its time string becomes that
        // position's axis label.
        final List<ParkingDuration.DetailItem> detailTable = CollectionsKt.toList(duration.getDetailTable());
        final List<String> labels = new ArrayList<>();
        for (ParkingDuration.DetailItem item : detailTable) {
            labels.add(item.getTime());
        }
        xAxisFormatter.setLabels(labels);
        xAxisFormatter.setLabelCount(showLabelCount);

        // A fresh set of nine series is built on every call; the shared LineStyle objects are
        // reused.
        final ArrayList<LineSeries> lineDataList = new ArrayList<>(9);

        for (int i = 0; i < 9; i++) {
            final LineSeries s1 = new LineSeries();
            s1.setAxisPosition(AxisPosition.LEFT);
            s1.setLineStyle(lineDataSets.get(i));
            // The title gets a full-width colon appended, matching the Chinese label text.
            s1.setLabel(getLineTitles()[i] + "：");
            lineDataList.add(s1);
        }
        // The Y maximum comes from the largest item total, not from any single band, so the axis
        // covers the full sum at each time.
        int maxTotalValue = 0;
        int index = 0;
        for (ParkingDuration.DetailItem item : detailTable) {
            if (item.getTotal() > maxTotalValue) {
                maxTotalValue = item.getTotal();
            }
            // The x value is the running index 0, 1, 2, and the band values are passed in type1 to
            // type9 order so each lands in the matching series.
            fillLineValues(lineDataList, index++,
                    item.getType1(),
                    item.getType2(),
                    item.getType3(),
                    item.getType4(),
                    item.getType5(),
                    item.getType6(),
                    item.getType7(),
                    item.getType8(),
                    item.getType9()
            );
        }
        lineChartView.setLineData(lineDataList);

        final YAxis yAxis = lineChartView.getYAxis();
        yAxis.setMaxValue(AxisScale.INSTANCE.computeAxisMax(
                0,
                maxTotalValue,
                yAxis.getLabelCount(),
                yAxis.getMinStep()
        ));

        lineChartView.notifyDataChanged();
        if (lineChartView.getLineData().isEmpty()) {
            return;
        }
        final LineSeries firstSeries = lineChartView.getLineData().get(0);
        // The visible range runs from the first point to the last point of the first series, so
        // the whole period is shown at once.
        lineChartView.setVisibleRange(0, firstSeries.size() - 1);
    }

    /**
     * Values are paired with series by position; yValues must hold at least as many entries as
     * lineDataList has series.
     */
    private void fillLineValues(final ArrayList<LineSeries> lineDataList, final float xValue, final int... yValues) {
        int i = 0;
        for (LineSeries lineDataSet : lineDataList) {
            int yValue = yValues[i];
            lineDataSet.addPoint(new ChartEntry(xValue, yValue, yValue));
            i++;
        }
    }

    /**
     * Fills the summary fragment. The row named "合计" shows "--" as its rate, and every other row
     * divides its rate by 100 and formats it as a clamped percentage.
     */
    private void updateLegendList(final ParkingDuration duration) {
        final List<StatSummaryFragment.StatSummaryItem> list = new ArrayList<>();
        for (ParkingDuration.SummaryItem item : duration.getSumTable()) {
            final String rate;
            if (Objects.equals(item.getDurationName(), "合计")) {
                rate = "--";
            } else {
                rate = NumberFormatter.INSTANCE.formatClamped(NumberFormatter.INSTANCE.getPercentFormat(), item.getRate() / 100);
            }
            list.add(new StatSummaryFragment.StatSummaryItem(
                    item.getDurationName(),
                    String.valueOf(item.getVplCount()),
                    rate));
        }
        headerModel.setItems(list);
    }

    /**
     * Fills the table fragment. The vehicle count goes through the format_car_int string, and the
     * rate is multiplied by 100 and truncated to an int.
     */
    private void updateTable(final ParkingDuration duration) {
        final List<ParkDurationFragment.ParkDurationItem> list = new ArrayList<>();
        for (ParkingDuration.SummaryItem item : duration.getSumTable()) {
            // 表格中不含合计行
            if (!Objects.equals(item.getDurationName(), "合计")) {
                list.add(new ParkDurationFragment.ParkDurationItem(
                        item.getDurationName(),
                        getFormattedString(R.string.format_car_int, item.getVplCount()),
                        (int) (item.getRate() * 100)
                ));
            }
        }
        tableData.setItems(list);
    }

    /**
     * Each switch replaces the container's content without adding to the back stack;
     * getFragmentManager comes from the implementing class.
     */
    private void replaceFragment(final Fragment fragment) {
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit();
    }

    private String[] getLineTitles() {
        return lineTitles.getValue();
    }

    /**
     * A zero-argument Kotlin function used as the initializer for the lineTitles lazy; super(0)
     * declares that arity.
     */
    static final class IntervalLabelsProvider extends Lambda<String[]> implements Function0<String[]> {
        public static final IntervalLabelsProvider INSTANCE = new IntervalLabelsProvider();

        IntervalLabelsProvider() {
            super(0);
        }

        @Override
        public String[] invoke() {
            return loadIntervalLabels();
        }

        public final String[] loadIntervalLabels() {
            return getStringArray2(R.array.duration_interval);
        }
    }

    public static final class LegendSpacingDecoration extends RecyclerView.ItemDecoration {

        LegendSpacingDecoration() {
        }

        /**
         * Adapter positions 0 to 5 get a bottom offset of labelTextSize, which is 12dp in pixels;
         * position 6 and later get none.
         */
        @Override
        public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
            // 三列图例中，前两行底部留出间距
            outRect.bottom = (parent.getChildAdapterPosition(view) < 6)
                    ? labelTextSize
                    : 0;
        }
    }
  }
}

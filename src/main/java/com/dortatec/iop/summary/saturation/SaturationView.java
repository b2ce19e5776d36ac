/*
 * Renders a parking-saturation summary from a ParkInside snapshot: a header summary, a chart with
 * one series for temporary vehicles and one for authorized vehicles, a legend row per series, and
 * a table of all items. initViews sets every view field and the chart renderers, so it has to run
 * before showInfo, which uses those fields. showInfo fills the summary and passes the item list to
 * updateDetails, which rebuilds the chart series, relabels the legends and refills the table. The
 * totalAmount field is written while the series are built and is read later by the chart's label
 * formatter when it draws.
 */
package com.dortatec.iop.summary.saturation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lankton.flowlayout.FlowLayout;

import com.githang.android.snippet.graphics.DrawableUtils;
import com.dortatec.hichart.axis.AxisPosition;
import com.dortatec.hichart.line.ChartEntry;
import com.dortatec.hichart.line.LineSeries;
import com.dortatec.hichart.view.LineChartView;
import com.dortatec.iop.api.services.park.model.ParkInside;
import com.dortatec.iop.base.list.ViewInitializer;
import com.dortatec.iop.summary.BaseRefreshPage;
import com.dortatec.iop.summary.SummaryParkAdapter;
import com.dortatec.iop.summary.saturation.chart.BarSegment;
import com.dortatec.iop.summary.saturation.chart.DividerAxis;
import com.dortatec.iop.summary.saturation.chart.LeftAxis;
import com.dortatec.iop.summary.saturation.chart.LeftBorderAxis;
import com.dortatec.iop.summary.saturation.chart.SaturationChart;
import com.dortatec.iop.summary.saturation.chart.ValueAxis;
import com.dortatec.iop.support.util.NumberFormatter;
import com.dortatec.iop.widgets.DividerItemDecoration;
import com.dortatec.iop.widgets.PullRefreshHeader;
import com.dortatec.iop.widgets.SummaryItemView;
import com.dortatec.iop.widgets.TextViewUtils;
import com.dortatec.iopcommon.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.RangesKt;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;

import static com.dortatec.iop.support.AndroidExtensionsKt.dpToPx;
import static com.dortatec.iop.support.AndroidExtensionsKt.getColor;
import static com.dortatec.iop.support.AndroidExtensionsKt.getString2;
import static com.dortatec.iop.support.AndroidExtensionsKt.spToPx;

/**
 * Screen contract for the saturation summary: showInfo pushes a new ParkInside snapshot, and
 * refreshComplete ends a pull-to-refresh.
 */
public interface SaturationView extends ViewInitializer {
    void showInfo(ParkInside info);

    void refreshComplete();

    /**
     * Page implementation of the contract; it keeps the view references and chart state that the
     * setup methods create and the update methods use.
     */
    abstract class AbstractSaturationView extends BaseRefreshPage implements SaturationView {

        /**
         * Sum of inAmount over all items of the last non-empty snapshot, temporary and authorized
         * alike; the chart label divides each series sum by it, and an empty list leaves it
         * unchanged.
         */
        private int totalAmount;
        private SummaryItemView parkInsideSummary;
        private View detailLayout;
        private LineChartView chartView;
        private FlowLayout tempLegends;
        private FlowLayout authLegends;
        private RecyclerView recyclerView;
        private View noData;
        /**
         * Created in setupRecyclerView; it receives the full item list sorted by
         * PriorityComparator.
         */
        private SummaryParkAdapter<ParkInside.Item> tableAdapter;

        /**
         * Temporary bars pick colours by bar index modulo two, so consecutive temporary bars
         * alternate between these colours.
         */
        private final Integer[] tempColors = {
                getColor(R.color.stack_bar_temp1),
                getColor(R.color.stack_bar_temp2)
        };

        /**
         * At most six authorized bars are added (the five largest plus one for the sixth item or
         * the summed rest), so each bar gets its own colour from these six.
         */
        private final Integer[] authColors = {
                getColor(R.color.stack_bar_auth1),
                getColor(R.color.stack_bar_auth2),
                getColor(R.color.stack_bar_auth3),
                getColor(R.color.stack_bar_auth4),
                getColor(R.color.stack_bar_auth5),
                getColor(R.color.stack_bar_auth6),
        };

        /**
         * Stateless companion instance.
         */
        public static final Companion COMPANION = new Companion(null);


        @Override
        public void initViews(View view) {
            super.initViews(view);
            parkInsideSummary = (SummaryItemView) view.findViewById(R.id.saturation_item);
            detailLayout = view.findViewById(R.id.detail_layout);
            // The chart is configured here, before any data can arrive; updateDetails relies on
            // chartView and its renderers being set.
            setupChart(view);
            {
                // A single inflater from the root view's context serves both the legend items and
                // the table adapter.
                LayoutInflater inflater = LayoutInflater.from(view.getContext());
                setupLegends(view, inflater);
                setupRecyclerView(view, inflater);
            }
            // The empty-data view starts hidden; updateDetails toggles it against detailLayout.
            noData = view.findViewById(R.id.no_data);
            noData.setVisibility(View.GONE);
            noData.setBackgroundColor(Color.WHITE);
        }

        @Override
        protected void configureHeader(PullRefreshHeader headerView) {
            // The colour is resolved through the skin library, so the refresh indicator follows
            // the active skin's theme colour.
            headerView.setDrawableColor(SkinResourcesUtils.getColor(R.color.theme));
        }

        private void setupChart(View view) {
            chartView = (LineChartView) view.findViewById(R.id.chart_view);
            {
                // Two X-axis objects are set: the ValueAxis supplies the scale with five labels,
                // and the DividerAxis renders it with its own text colour, 12sp text and a 22dp
                // height.
                final ValueAxis xAxis = new ValueAxis();
                xAxis.setLabelCount(5);
                chartView.setXAxis(xAxis);
            }
            {
                final DividerAxis xAxis = new DividerAxis();
                xAxis.setTextColor(getColor(R.color.text_light_grey));
                xAxis.setTextSize(spToPx(12f));
                xAxis.setAxisHeight(dpToPx(22f));
                chartView.setXAxisRender(xAxis);
            }
            {
                // The right Y axis and its renderer are removed, so only the left axis added next,
                // with its bordered renderer, is drawn.
                chartView.removeYAxis(AxisPosition.RIGHT);
                chartView.removeYAxisRender(AxisPosition.RIGHT);
            }
            {
                chartView.addYAxis(new LeftAxis());
                chartView.addYAxisRender(new LeftBorderAxis());
            }
            {
                // The label formatter is set on the SaturationChart before the chart is attached
                // as the data renderer.
                SaturationChart chart = new SaturationChart();

                // Label: summed amount of the series and its share of the total
                class LabelFormatter extends Lambda<String> implements Function1<LineSeries, String> {
                    @Override
                    final public String invoke(LineSeries p1) {
                        // Sums the x value of each entry, truncates the sum to int for the count,
                        // and divides the float sum by totalAmount for the share; for example,
                        // entries of 30 and 20 with a totalAmount of 200 give 50 and 0.25,
                        // formatted by percentFormat3.
                        float all = 0;
                        for (ChartEntry p : p1) {
                            all += p.x;
                        }
                        return (int) (all) + " / " + NumberFormatter.INSTANCE.getPercentFormat3().format(all / totalAmount);
                    }

                    /**
                     * Arity 1 matches the single LineSeries argument of invoke.
                     */
                    LabelFormatter() {
                        super(1);
                    }
                }

                chart.setLabelFormatter(new LabelFormatter());

                chartView.setDataRender(chart);

            }
        }

        private void setupLegends(View view, LayoutInflater inflater) {
            // Legend views are inflated once here and reused; bindLegend later labels, shows or
            // hides them to match each series size.
            tempLegends = (FlowLayout) view.findViewById(R.id.temp_legends);
            authLegends = (FlowLayout) view.findViewById(R.id.auth_legends);
            // Three legend views are made for temporary types and seven for authorized types.
            for (int i = 0; i <= 2; i++) {
                addLegendItem(inflater, tempLegends);
            }
            for (int i = 0; i <= 6; i++) {
                addLegendItem(inflater, authLegends);
            }
        }

        private void addLegendItem(LayoutInflater inflater, final ViewGroup group) {
            // The view is inflated without attaching and added at the end, so it is added to the
            // group even when it is not a TextView.
            View inflate = inflater.inflate(R.layout.inflate_legend, group, false);
            if (inflate instanceof TextView) {
                final TextView labelView = (TextView) inflate;
                // Index 0 is the left compound drawable.
                Drawable itemDrawable = labelView.getCompoundDrawables()[0];
                if (null != itemDrawable) {
                    // The tint colour here is 0, and bindLegend sets the bar colour later; the
                    // tinted copy takes the original bounds because setCompoundDrawables draws
                    // with the drawable's existing bounds.
                    final Drawable tintDrawable = DrawableUtils.tint(itemDrawable, PorterDuff.Mode.SRC_IN, 0);
                    tintDrawable.setBounds(itemDrawable.getBounds());
                    labelView.setCompoundDrawables(tintDrawable, null, null, null);
                }
            }
            group.addView(inflate);
        }

        private void setupRecyclerView(View view, LayoutInflater inflater) {
            // TableRowCallbacks supplies the header and row text for the adapter.
            tableAdapter = new SummaryParkAdapter<>(new TableRowCallbacks(), inflater);
            {
                final Context context = view.getContext();
                recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
                // With nested scrolling off, the list does not scroll on its own inside the
                // scrolling parent page.
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                recyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));
                recyclerView.setFocusableInTouchMode(false);
                recyclerView.setAdapter(tableAdapter);
            }
        }

        @Override
        public void showInfo(ParkInside info) {
            // The summary takes the totals directly, and the per-type breakdown goes through
            // updateDetails.
            parkInsideSummary.setValues(info.getTotalIn(), info.getTotalSpace());
            updateDetails(info.getItems());
        }

        private void updateDetails(List<ParkInside.Item> details) {
            // Old series are cleared before either branch, so a previous snapshot never remains on
            // the chart.
            chartView.getLineData().clear();
            if (null == details || details.isEmpty()) {
                // A redraw is requested even with no series, so the cleared chart is shown; then
                // the detail block is swapped for the no-data view.
                chartView.notifyDataChanged();
                detailLayout.setVisibility(View.GONE);
                noData.setVisibility(View.VISIBLE);
            } else {
                detailLayout.setVisibility(View.VISIBLE);
                noData.setVisibility(View.GONE);
                LineSeries tempSeries = new LineSeries();
                LineSeries authSeries = new LineSeries();
                List<ParkInside.Item> authed = new ArrayList<>();
                // The field is reset before summing because it outlives a single call.
                totalAmount = 0;
                for (ParkInside.Item item : details) {
                    if (item.isTemp()) {
                        // The colour comes from the number of temporary bars already added, so it
                        // cycles through tempColors.
                        final int color = tempColors[tempSeries.size() % tempColors.length];
                        tempSeries.addPoint(new BarSegment(color, item.getInAmount(), 0, item));
                    } else {
                        authed.add(item);
                    }
                    // Every item counts toward the total, temporary or not, so the shares in both
                    // labels use the same base.
                    totalAmount += item.getInAmount();
                }
                // Authorized items are sorted by inAmount, largest first; for example, amounts 10,
                // 40 and 25 become 40, 25 and 10.
                List<ParkInside.Item> others = CollectionsKt.sortedWith(authed, new AmountDescComparator());
                // Only the first five sorted items get their own bars.
                final int count = RangesKt.coerceAtMost(others.size(), 5);//Top5
                for (int i = 0; i < count; i++) {
                    addBar(authSeries, authColors, others.get(i));
                }
                // With exactly six authorized items the sixth gets its own bar; with seven or
                // more, items from index 5 on are summed into one bar. For example, amounts 50,
                // 40, 30, 20, 10, 8 and 5 give five bars and then one of 13, while fewer than six
                // items add nothing here.
                if (others.size() == 5 + 1) {
                    addBar(authSeries, authColors, others.get(5));
                } else if (others.size() > 6) {
                    int otherAmount = 0;
                    for (ParkInside.Item item : others.subList(5, others.size())) {
                        otherAmount += item.getInAmount();
                    }
                    // The summed bar uses an item built from the total and the localized "other"
                    // string, so the legend and table code handle it like any authorized type.
                    addBar(authSeries, authColors, new ParkInside.Item(otherAmount, false, 0, getString2(R.string.other_sum)));
                }
                // The temporary series is added before the authorized one, which fixes their order
                // in the chart data.
                List<LineSeries> chartData = chartView.getLineData();
                tempSeries.setTitle(getString2(R.string.temp_car));
                chartData.add(tempSeries);
                authSeries.setTitle(getString2(R.string.auth_car));
                chartData.add(authSeries);
                chartView.notifyDataChanged();
                // Legends are bound after both series are complete, so the series sizes decide how
                // many labels are shown.
                bindLegend(tempSeries, tempLegends);
                bindLegend(authSeries, authLegends);
                // The table lists every original item, not the five-plus-one bar view, with
                // temporary types first.
                List<ParkInside.Item> sortedList = CollectionsKt.sortedWith(details, PriorityComparator.INSTANCE);
                tableAdapter.setItems(sortedList);
                recyclerView.clearFocus();
            }
        }

        private void bindLegend(LineSeries series, FlowLayout layout) {
            // childCount is read once, and child i mirrors point i of the series.
            for (int i = 0, childCount = layout.getChildCount(); i < childCount; i++) {
                View labelView = layout.getChildAt(i);
                if (i < series.size()) {
                    final ChartEntry point = series.getPoint(i);
                    final Object data = point.data;
                    if ((labelView instanceof TextView) &&
                            (point instanceof BarSegment) && (data instanceof ParkInside.Item)) {
                        TextView labelTextView = (TextView) labelView;
                        labelTextView.setText(((ParkInside.Item) data).getTypeName());
                        TextViewUtils.INSTANCE.setDrawableTint(labelTextView, ((BarSegment) point).getColor());
                    }
                    labelView.setVisibility(View.VISIBLE);
                } else {
                    // Views beyond the series size are hidden; for example, a series of two points
                    // with three legend views hides the third.
                    labelView.setVisibility(View.GONE);
                }
            }
        }

        private void addBar(LineSeries series, Integer[] colors, ParkInside.Item other) {
            // The colour index is the number of bars so far modulo the palette length, so colours
            // repeat once the palette runs out.
            final int color = colors[series.size() % colors.length];
            series.addPoint(new BarSegment(color, other.getInAmount(), 0f, other));
        }

        /**
         * Stateless holder whose marker constructor only delegates to the private one.
         */
        public static final class Companion {
            private Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
                this();
            }
        }
    }

}

/*
 * Shows a pie chart with up to six coloured legend labels above a summary table hosted as a child
 * fragment. Callers push slices through setData and table values through setTableCounts and
 * setTableRows, and they may do so before the view exists. setData keeps entries and colors in
 * fields, onViewCreated replays them into the chart, and calls made after that update the chart
 * directly. updatePieChart switches between the chart layout and a no-data label, and it reuses
 * the chart's existing PieData by replacing only its data set.
 */
package com.dortatec.iop.widgets;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.dortatec.iop.base.fragment.LoadingDialogFragment;
import com.dortatec.iop.stat.summary.StatSummaryFragment;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iopcommon.R;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * 饼形图，包含table
 *
 */
public final class PieChartFragment extends LoadingDialogFragment {

    /**
     * These view references stay unset until onViewCreated, and updatePieChart uses them, which is
     * why setData checks getView first.
     */
    private ViewGroup pieChartLayout;
    private PieChart pieChart;
    private TextView legend1;
    private TextView legend2;
    private TextView legend3;
    private TextView legend4;
    private TextView legend5;
    private TextView legend6;
    private TextView noData;
    /**
     * Six legend slots exist, so updatePieChart shows legends for the first six entries only.
     */
    private TextView[] pieChartLegends;

    /**
     * Created together with the fragment, so the table setters can forward values to it before it
     * is attached; onViewCreated places it into its container.
     */
    private final StatSummaryFragment tableFragment = new StatSummaryFragment();

    /**
     * Holds the values from the last setData call so that onViewCreated can draw them; while it is
     * still null, the no-data label is shown.
     */
    private List<? extends PieEntry> entries;
    private List<Integer> colors;

    // 默认的扇区颜色，首次使用时才读取
    private static final Lazy<int[]> defaultColors = LazyKt.lazy(() -> new int[]{
            AndroidExtensionsKt.getColor(R.color.pie_chart_slice1),
            AndroidExtensionsKt.getColor(R.color.pie_chart_slice2),
            AndroidExtensionsKt.getColor(R.color.pie_chart_slice3),
            AndroidExtensionsKt.getColor(R.color.pie_chart_slice4),
            AndroidExtensionsKt.getColor(R.color.pie_chart_slice5),
            AndroidExtensionsKt.getColor(R.color.pie_chart_slice6)
    });

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_pie_chart_table, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pieChartLayout = (ViewGroup) view.findViewById(R.id.pie_chart_layout);
        pieChart = (PieChart) view.findViewById(R.id.pie_chart);
        legend1 = (TextView) view.findViewById(R.id.legend1);
        legend2 = (TextView) view.findViewById(R.id.legend2);
        legend3 = (TextView) view.findViewById(R.id.legend3);
        legend4 = (TextView) view.findViewById(R.id.legend4);
        legend5 = (TextView) view.findViewById(R.id.legend5);
        legend6 = (TextView) view.findViewById(R.id.legend6);
        // The order matters: legend slot i shows entry i, so legend1 labels the first slice.
        pieChartLegends = new TextView[]{legend1, legend2, legend3, legend4, legend5, legend6};
        noData = (TextView) view.findViewById(R.id.no_data);
        // The chart's own legend and entry labels are turned off because the TextViews act as the
        // legend; turning off rotation and tap highlighting keeps the slices still.
        pieChart.getLegend().setEnabled(false);
        pieChart.setDrawEntryLabels(false);
        pieChart.highlightValue(null);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setRotationEnabled(false);
        pieChart.setHighlightPerTapEnabled(false);
        pieChart.setDescription(null);
        pieChart.setTransparentCircleRadius(0f);
        pieChart.setHoleRadius(43.333333f);

        for (TextView legend : pieChartLegends) {
            // Index 0 is the left compound drawable. The tinted copy is given the original bounds
            // because setCompoundDrawables draws a drawable with whatever bounds it already has.
            Drawable drawable = legend.getCompoundDrawables()[0];
            if (drawable != null) {
                Drawable tintDrawable = com.githang.android.snippet.graphics.DrawableUtils.tint(drawable, PorterDuff.Mode.SRC_IN, 0);
                tintDrawable.setBounds(drawable.getBounds());
                legend.setCompoundDrawables(tintDrawable, null, null, null);
            }
        }

        // Replays data stored by an earlier setData call; if nothing was stored, this shows the
        // no-data label.
        updatePieChart(entries, colors);

        // replace removes any fragment already in the container, so recreating the view does not
        // stack a second table.
        getChildFragmentManager().beginTransaction().replace(
                R.id.table_fragment_container,
                tableFragment
        ).commit();
    }

    private void updatePieChart(List<? extends PieEntry> entries, List<Integer> colors) {
        // All four checks must pass, so an empty entries list or an empty colors list both lead to
        // the no-data branch.
        if (entries != null && !entries.isEmpty() && colors != null && !colors.isEmpty()) {
            pieChartLayout.setVisibility(View.VISIBLE);
            noData.setVisibility(View.GONE);

            // The label is null because the chart's built-in legend is disabled. The list is cast
            // and passed to the data set without copying.
            PieDataSet pieDataSet = new PieDataSet((List<PieEntry>) entries, null);
            // The legend loop below reads colors.get(i) for each legend it shows, so colors needs
            // at least min(entries.size(), 6) items.
            pieDataSet.setColors(colors);
            pieDataSet.setDrawValues(false);
            pieDataSet.setSelectionShift(5f);

            // The first update creates the PieData; later updates swap the data set inside the
            // existing one.
            if (null == pieChart.getData()) {
                PieData pieData = new PieData(pieDataSet);
                pieChart.setData(pieData);
            } else {
                pieChart.getData().setDataSet(pieDataSet);
            }

            // With 8 entries, legends 1 to 6 are filled and slices 7 and 8 get no legend. With 3
            // entries, slots 0 to 2 are filled and the next loop hides slots 3 to 5.
            int cnt = entries.size();
            // show used legends
            for (int i = 0; i < cnt && i < pieChartLegends.length; i++) {
                TextView legend = pieChartLegends[i];
                legend.setText(entries.get(i).getLabel());
                TextViewUtils.INSTANCE.setDrawableTint(legend, colors.get(i));
                legend.setVisibility(View.VISIBLE);
            }
            // hide unused legends
            for (int i = entries.size(); i < pieChartLegends.length; i++) {
                pieChartLegends[i].setVisibility(View.GONE);
            }

            // The chart recomputes after the data set change, and animateY replays a one-second
            // entry animation on each update.
            pieChart.notifyDataSetChanged();
            pieChart.invalidate();
            pieChart.animateY(1000);
        } else {
            // 没有数据
            pieChartLayout.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Can be called before or after the view exists.
     */
    public final void setData(List<? extends PieEntry> entries, List<Integer> colors) {
        this.entries = entries;
        this.colors = colors;

        // Before the view is created the view fields are unset, so the update waits for
        // onViewCreated.
        if (getView() != null) {
            updatePieChart(this.entries, this.colors);
        }
    }

    /**
     * Forwards the values straight to the child table fragment, which exists from construction.
     */
    public final void setTableCounts(int todo, int doing, int done) {
        tableFragment.setValues(todo, doing, done);
    }

    public final void setTableRows(List<StatSummaryFragment.StatSummaryItem> rows) {
        tableFragment.setItems(rows);
    }
}

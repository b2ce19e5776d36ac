/*
 * Wraps one summary layout: a three-button radio group, a pie chart with up to six TextView
 * legends, a table list, a bar list with a two-label legend, and a no-data message. The
 * constructor looks up every child once and configures the chart and both RecyclerViews. The
 * public methods then toggle visibility and swap in data or adapters. hideAll sets every section
 * to gone, and callers reveal parts afterwards through showRadioGroup, setPieData, setTableAdapter
 * or setBarsAdapter. The no-data text is shared by the pie and bar paths, so whichever of
 * setPieData or setBarsAdapter runs last decides whether it shows.
 */
package com.dortatec.iop.summary.chart;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.dortatec.iop.widgets.DividerItemDecoration;
import com.dortatec.iop.widgets.TextViewUtils;
import com.dortatec.iopcommon.R;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * @desc: 统计，包含统计图和列表
 */
public final class SummaryView {

    /**
     * Companion holder with no members beyond its constructors.
     */
    public static final SummaryViewCompanion Companion = new SummaryViewCompanion(null);
    private final View chartDivider;
    private final ViewGroup pieChartLayout;
    private final RadioGroup radioGroup;
    private final RadioButton radioLeft;
    private final RadioButton radioMiddle;
    private final RadioButton radioRight;
    private final PieChart pieChart;
    private final TextView legend1;
    private final TextView legend2;
    private final TextView legend3;
    private final TextView legend4;
    private final TextView legend5;
    private final TextView legend6;
    /**
     * The six legend views in slot order; setPieData writes entry i into slot i and hides the
     * slots after the last entry.
     */
    private final TextView[] legends;
    private final RecyclerView tableRecycler;
    private final TextView noDataText;
    /**
     * Container of the bar legend; barLegendLeft and barLegendRight are looked up inside it rather
     * than in the whole view.
     */
    private final View barLegend;
    private final TextView barLegendLeft;
    private final TextView barLegendRight;
    private final RecyclerView barsRecycler;

    public SummaryView(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        View findViewById = view.findViewById(R.id.chart_divider);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.chart_divider)");
        this.chartDivider = findViewById;
        findViewById = view.findViewById(R.id.pie_chart_layout);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.pie_chart_layout)");
        this.pieChartLayout = (ViewGroup) findViewById;
        findViewById = view.findViewById(R.id.radio_group);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.radio_group)");
        this.radioGroup = (RadioGroup) findViewById;
        findViewById = view.findViewById(R.id.radio_left);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.radio_left)");
        this.radioLeft = (RadioButton) findViewById;
        findViewById = view.findViewById(R.id.radio_middle);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.radio_middle)");
        this.radioMiddle = (RadioButton) findViewById;
        findViewById = view.findViewById(R.id.radio_right);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.radio_right)");
        this.radioRight = (RadioButton) findViewById;
        findViewById = view.findViewById(R.id.pie_chart);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.pie_chart)");
        this.pieChart = (PieChart) findViewById;
        findViewById = view.findViewById(R.id.legend1);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.legend1)");
        this.legend1 = (TextView) findViewById;
        findViewById = view.findViewById(R.id.legend2);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.legend2)");
        this.legend2 = (TextView) findViewById;
        findViewById = view.findViewById(R.id.legend3);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.legend3)");
        this.legend3 = (TextView) findViewById;
        findViewById = view.findViewById(R.id.legend4);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.legend4)");
        this.legend4 = (TextView) findViewById;
        findViewById = view.findViewById(R.id.legend5);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.legend5)");
        this.legend5 = (TextView) findViewById;
        findViewById = view.findViewById(R.id.legend6);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.legend6)");
        this.legend6 = (TextView) findViewById;
        this.legends = new TextView[]{this.legend1, this.legend2, this.legend3, this.legend4, this.legend5, this.legend6};
        findViewById = view.findViewById(R.id.recycler_view_table);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.recycler_view_table)");
        this.tableRecycler = (RecyclerView) findViewById;
        findViewById = view.findViewById(R.id.no_data);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.no_data)");
        this.noDataText = (TextView) findViewById;
        findViewById = view.findViewById(R.id.bar_legend);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.bar_legend)");
        this.barLegend = findViewById;
        findViewById = this.barLegend.findViewById(R.id.bar_legend_left);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "barLegends.findViewById(R.id.bar_legend_left)");
        this.barLegendLeft = (TextView) findViewById;
        findViewById = this.barLegend.findViewById(R.id.bar_legend_right);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "barLegends.findViewById(R.id.bar_legend_right)");
        this.barLegendRight = (TextView) findViewById;
        findViewById = view.findViewById(R.id.recycler_view_bars);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.recycler_view_bars)");
        this.barsRecycler = (RecyclerView) findViewById;
        // The chart's own legend is disabled because the six legend TextViews take its place.
        Legend legend = this.pieChart.getLegend();
        Intrinsics.checkExpressionValueIsNotNull(legend, "pieChart.legend");
        legend.setEnabled(false);
        // Slices carry no labels, and taps neither rotate nor highlight them, so the chart is
        // display-only.
        this.pieChart.setDrawEntryLabels(false);
        this.pieChart.highlightValue(null);
        this.pieChart.setDrawHoleEnabled(true);
        this.pieChart.setRotationEnabled(false);
        this.pieChart.setHighlightPerTapEnabled(false);
        this.pieChart.setDescription((Description) null);
        // The translucent ring around the hole is removed, and the hole takes 43.333332 percent of
        // the pie radius.
        this.pieChart.setTransparentCircleRadius(0.0f);
        this.pieChart.setHoleRadius(43.333332f);
        // Each legend's left compound drawable is swapped for a tinted copy (SRC_IN with colour
        // value 0); setPieData later recolours it per slice.
        for (TextView textView : this.legends) {
            Drawable drawable = textView.getCompoundDrawables()[0];
            if (drawable != null) {
                Drawable tintDrawable = com.githang.android.snippet.graphics.DrawableUtils.tint(drawable, PorterDuff.Mode.SRC_IN, 0);
                Intrinsics.checkExpressionValueIsNotNull(tintDrawable, "tintDrawable");
                // setCompoundDrawables uses the drawable's current bounds, so the copy takes the
                // original's bounds, or it would not be drawn.
                tintDrawable.setBounds(drawable.getBounds());
                textView.setCompoundDrawables(tintDrawable, null, null, null);
            }
        }
        Context context = view.getContext();
        // Both lists have nested scrolling off and are not focusable in touch mode, so they scroll
        // with their parent rather than on their own and do not take focus in touch mode.
        this.tableRecycler.setNestedScrollingEnabled(false);
        this.tableRecycler.setLayoutManager(new LinearLayoutManager(context));
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        // Table rows get the widgets package's divider decoration; bars use the support library
        // one with a custom drawable below.
        this.tableRecycler.addItemDecoration(new DividerItemDecoration(context, 1));
        this.tableRecycler.setFocusableInTouchMode(false);
        this.barsRecycler.setNestedScrollingEnabled(false);
        this.barsRecycler.setLayoutManager(new LinearLayoutManager(context));
        // A missing divider drawable throws a NullPointerException here, during construction.
        Drawable divider = ResourcesCompat.getDrawable(context.getResources(), R.drawable.divider_height_20dp_transparent, null);
        if (divider == null) {
            Intrinsics.throwNpe();
        }
        android.support.v7.widget.DividerItemDecoration decoration =
                new android.support.v7.widget.DividerItemDecoration(context, 1);
        decoration.setDrawable(divider);
        this.barsRecycler.addItemDecoration((RecyclerView.ItemDecoration) decoration);
        this.barsRecycler.setFocusableInTouchMode(false);
    }

    /**
     * Visibility values 0 and 8 here are View.VISIBLE and View.GONE. Hiding the chart also hides
     * the table by passing a null adapter to setTableAdapter, which leaves the old adapter
     * attached.
     */
    public final void setChartVisible(boolean visible) {
        if (visible) {
            setViewsVisibility(0, new View[]{(View) this.pieChartLayout});
            return;
        }
        setViewsVisibility(8, new View[]{(View) this.pieChartLayout});
        setTableAdapter((RecyclerView.Adapter) null);
    }

    /**
     * Hide all views, use {@link #showRadioGroup()} to reveal radio group.
     */
    public final void hideAll() {
        // Hides seven views; the visibility of each legend TextView is left as it was.
        setViewsVisibility(8, new View[]{(View) this.radioGroup, this.chartDivider, (View) this.pieChartLayout, (View) this.tableRecycler, (View) this.noDataText, this.barLegend, (View) this.barsRecycler});
    }

    /**
     * Applies one visibility value to every given view; callers pass 0 (VISIBLE) or 8 (GONE).
     */
    private final void setViewsVisibility(int visibility, View... views) {
        for (View view : views) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Arguments are string resource ids, set on the left, middle and right buttons.
     */
    public final void setRadioLabels(int leftLabelRes, int middleLabelRes, int rightLabelRes) {
        this.radioLeft.setText(leftLabelRes);
        this.radioMiddle.setText(middleLabelRes);
        this.radioRight.setText(rightLabelRes);
    }

    public final void setOnRadioCheckedListener(RadioGroup.OnCheckedChangeListener listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        this.radioGroup.setOnCheckedChangeListener(listener);
    }

    public final void showRadioGroup() {
        setViewsVisibility(0, new View[]{this.chartDivider, (View) this.radioGroup});
    }

    /**
     * Preconditions: at most six entries, because legends has six slots, and at least as many
     * colours as entries, since entry i reads colors.get(i). Any extra colours are still handed to
     * the data set.
     */
    public final void setPieData(List<? extends PieEntry> entries, List<Integer> colors) {
        // A null or empty list on either side hides the chart and shows the no-data text, leaving
        // any earlier chart data in place.
        if (entries == null || entries.isEmpty() || colors == null || colors.isEmpty()) {
            this.pieChartLayout.setVisibility(View.GONE);
            this.noDataText.setVisibility(View.VISIBLE);
            return;
        }
        int i;
        this.pieChartLayout.setVisibility(View.VISIBLE);
        this.noDataText.setVisibility(View.GONE);
        PieDataSet dataSet = new PieDataSet((List) entries, null);
        dataSet.setColors(colors);
        dataSet.setDrawValues(false);
        dataSet.setSelectionShift(5.0f);
        // The first call creates PieData; later calls swap the data set inside the existing
        // PieData.
        if (this.pieChart.getData() == null) {
            PieChart pieChart = this.pieChart;
            PieData pieData = new PieData((IPieDataSet) dataSet);
            pieChart.setData(pieData);
        } else {
            PieData pieData2 = this.pieChart.getData();
            Intrinsics.checkExpressionValueIsNotNull(pieData2, "pieChart.data");
            pieData2.setDataSet((IPieDataSet) dataSet);
        }
        int length = entries.size();
        // With four entries, slots 0 to 3 get label, tint and visibility here, and the next loop
        // hides slots 4 and 5.
        for (i = 0; i < length; i++) {
            TextView textView = this.legends[i];
            textView.setText((CharSequence) ((PieEntry) entries.get(i)).getLabel());
            TextViewUtils.INSTANCE.setDrawableTint(textView, ((Number) colors.get(i)).intValue());
            textView.setVisibility(View.VISIBLE);
        }
        length = entries.size();
        for (i = length; i < 6; i++) {
            this.legends[i].setVisibility(View.GONE);
        }
        // The chart is told its data changed, redrawn, then animated along Y over 1000 ms.
        this.pieChart.notifyDataSetChanged();
        this.pieChart.invalidate();
        this.pieChart.animateY(1000);
    }

    /**
     * A null adapter only hides the table. Otherwise the adapter is attached, and the table is
     * shown only if it has items at this moment; later item changes do not update the visibility
     * set here.
     */
    public final <T extends RecyclerView.ViewHolder> void setTableAdapter(RecyclerView.Adapter<T> adapter) {
        int i = 8;
        if (adapter == null) {
            this.tableRecycler.setVisibility(View.GONE);
            return;
        }
        this.tableRecycler.setAdapter(adapter);
        RecyclerView recyclerView = this.tableRecycler;
        if (adapter.getItemCount() != 0) {
            i = 0;
        }
        recyclerView.setVisibility(i);
        this.tableRecycler.clearFocus();
    }

    public final void checkRadio(int id) {
        this.radioGroup.check(id);
    }

    /**
     * Returns -1 when no button is checked, as RadioGroup does.
     */
    public final int getCheckedRadioId() {
        return this.radioGroup.getCheckedRadioButtonId();
    }

    public final void setBarLegends(int leftRes, int rightRes) {
        this.barLegendLeft.setText(leftRes);
        this.barLegendRight.setText(rightRes);
    }

    /**
     * Leaves noDataText as it is.
     */
    public final void hideBars() {
        setViewsVisibility(8, this.barLegend, (View) this.barsRecycler);
    }

    /**
     * An adapter with items hides the no-data text and shows the bars. An empty one is never
     * attached, so a previously set adapter stays on the hidden list.
     */
    public final <T extends RecyclerView.ViewHolder> void setBarsAdapter(RecyclerView.Adapter<T> adapter) {
        Intrinsics.checkParameterIsNotNull(adapter, "adapter");
        if (adapter.getItemCount() != 0) {
            this.noDataText.setVisibility(View.GONE);
            setViewsVisibility(0, this.barLegend, (View) this.barsRecycler);
            this.barsRecycler.setAdapter(adapter);
            this.barsRecycler.clearFocus();
        } else {
            this.noDataText.setVisibility(View.VISIBLE);
            setViewsVisibility(8, this.barLegend, (View) this.barsRecycler);
        }
    }

    public static final class SummaryViewCompanion {
        private SummaryViewCompanion() {
        }

        public SummaryViewCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }
}

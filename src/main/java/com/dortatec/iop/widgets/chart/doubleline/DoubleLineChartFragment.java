/*
 * Hosts a line chart with a left Y axis and an optional right one, used to compare two series. The
 * constructor sets up the axis scale calculators, the axis renders, the X axis and the formatters.
 * onViewCreated looks up the chart layout, attaches those objects to its LineChartView and colours
 * the two static line styles from theme colours. After that, callers pass data through
 * setLineData, often built with toLine, and set labels, units, legends and readouts through
 * setters that go through doubleLineChartLayout.
 */
package com.dortatec.iop.widgets.chart.doubleline;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortatec.hichart.view.LineChartView;
import com.dortatec.iop.base.fragment.LoadingDialogFragment;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.support.util.DateUtils;
import com.dortatec.iop.widgets.chart.DualLabelRender;
import com.dortatec.iopcommon.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 用来绘制两条Y轴折线图的页面
 * 硬编码了一些样式和x,y轴的一些展示细节
 */
public class DoubleLineChartFragment extends LoadingDialogFragment {

    public static final Companion Companion = new Companion();

    /**
     * Both styles are static, so changes made through these getters, including the theme colours
     * set in onViewCreated, reach every instance of the fragment.
     */
    public static final com.dortatec.hichart.line.LineStyle getLeftLineStyle() {
        return leftLineStyle;
    }

    public static final com.dortatec.hichart.line.LineStyle getRightLineStyle() {
        return rightLineStyle;
    }

    /**
     * Assigned only in onViewCreated; the layout setters below dereference it, so they must not be
     * called before the view is created.
     */
    private DoubleYAxisLineChart doubleLineChartLayout;
    private HashMap _$_findViewCache;

    /**
     * Each side has a pair: a YAxisScaleRender that computes the value range and a YAxisRender
     * that draws labels and grid lines, both given the same AxisPosition in the constructor.
     */
    private final YAxisScaleRender leftAxisRender = new YAxisScaleRender();
    private final com.dortatec.hichart.axis.YAxisRender leftYAxis = new com.dortatec.hichart.axis.YAxisRender();
    private final YAxisScaleRender rightAxisRender = new YAxisScaleRender();
    private final com.dortatec.hichart.axis.YAxisRender rightYAxis = new com.dortatec.hichart.axis.YAxisRender();
    /**
     * One formatter is shared by both Y axis renders; its only fields are static formatters.
     */
    private final KiloValueFormatter labelFormatter = new KiloValueFormatter();

    private final com.dortatec.hichart.axis.impl.LabelXAxis xAxis = new com.dortatec.hichart.axis.impl.LabelXAxis();
    private final BaselineRender xAxisRender = new BaselineRender();

    private final HighlightLineRender highlightRender = new HighlightLineRender();
    private final DualLabelRender overlayRender = new DualLabelRender();

    // 是否显示右侧Y轴
    private final boolean rightAxisEnabled;

    /**
     * Tells whether the right axis is shown; onViewCreated and setLineData both branch on it.
     */
    public boolean getLoadingDialog2(){
        return rightAxisEnabled;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_double_line_chart, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //初始化所有可配置项
        View findViewById = view.findViewById(R.id.double_line_chart_layout);
        doubleLineChartLayout = (DoubleYAxisLineChart) findViewById;

        DoubleYAxisLineChart doubleYAxisLineChart = doubleLineChartLayout;
        // The axis and render objects are fields, so a recreated view gets the same instances
        // attached again.
        LineChartView lineChart = doubleYAxisLineChart.getLineChart();
        lineChart.setOverlayRender(overlayRender);
        lineChart.setHighlightRender(highlightRender);
        lineChart.highlightValue(-1, -1);
        lineChart.addYAxis(leftAxisRender);
        lineChart.addYAxisRender(leftYAxis);
        // Without the right axis, RIGHT is passed to removeYAxis and removeYAxisRender so that side is left out of the
        // chart.
        if(getLoadingDialog2()){
            lineChart.addYAxis(rightAxisRender);
            lineChart.addYAxisRender(rightYAxis);
        }else {
            lineChart.removeYAxis(com.dortatec.hichart.axis.AxisPosition.RIGHT);
            lineChart.removeYAxisRender(com.dortatec.hichart.axis.AxisPosition.RIGHT);
        }

        lineChart.setXAxis(xAxis);
        lineChart.setXAxisRender(xAxisRender);

        // Line colours are read from the theme colour resources through the skin resource helper
        // on each view creation and written into the static styles shared by all instances.
        leftLineStyle.setLineColor(solid.ren.skinlibrary.utils.SkinResourcesUtils.getColor(R.color.theme));
        // Reapplies the fill colour through its own setter each time a view is created.
        leftLineStyle.setFillColor(leftLineStyle.getFillColor());
        rightLineStyle.setLineColor(solid.ren.skinlibrary.utils.SkinResourcesUtils.getColor(R.color.theme_secondary));
        rightLineStyle.setFillColor(rightLineStyle.getFillColor());
    }

    public final void setXAxisLabels(int columns, List<String> labels){
        // columns is passed on as the label count, separately from the label text.
        xAxis.setLabelCount(columns);
        xAxis.setLabels(labels);
    }

    // 首尾标签和中间标签使用不同的日期格式
    public final List<String> formatAxisLabels(String[] labels){
        // Example: three dates are formatted long, short, long; a single label is both first and
        // last, so it gets the long format, and an empty array gives an empty list.
        int length = labels.length;
        List<String> result = new ArrayList<>(labels.length);
        int index = 0;
        for (String label : labels) {
            String formatted;
            if (index != 0 && index != length - 1) {
                formatted = DateUtils.INSTANCE.reformat(label, DateUtils.INSTANCE.getYmdFormatter(),
                        DateUtils.INSTANCE.getShortFormatter());
            } else {
                formatted = DateUtils.INSTANCE.reformat(label, DateUtils.INSTANCE.getYmdFormatter(),
                        DateUtils.INSTANCE.getLongFormatter());
            }
            result.add(formatted);
            index++;
        }
        return result;
    }

    public final void setLeftLineEnabled(boolean enable){
        if(enable){
            // Enabling turns the grid lines on with a solid dash; disabling only turns the grid
            // lines off and does not undo the dash.
            leftYAxis.setGridLineEnabled(true);
            leftYAxis.setGridLineDash(1f, 0f);
        }else{
            leftYAxis.setGridLineEnabled(false);
        }
    }

    /**
     * These go to the overlay render, not the layout, so they can be set before onViewCreated.
     */
    public final void setOverlayText(String leftLabel, String rightLabel){
        overlayRender.setLeftText(leftLabel);
        overlayRender.setRightText(rightLabel);
    }

    /**
     * Both values are passed straight to the chart layout, so like the other layout setters this
     * needs onViewCreated to have run.
     */
    public final void setUnits(int left, int right){
        DoubleYAxisLineChart doubleYAxisLineChart = doubleLineChartLayout;
        doubleYAxisLineChart.setLeftUnit(left);
        doubleYAxisLineChart = doubleLineChartLayout;
        doubleYAxisLineChart.setRightUnit(right);
    }

    public final void setLegends(int left, int right){
        DoubleYAxisLineChart doubleYAxisLineChart = doubleLineChartLayout;
        doubleYAxisLineChart.setLeftLegend(left);
        doubleYAxisLineChart = doubleLineChartLayout;
        doubleYAxisLineChart.setRightLegend(right);
    }

    public final void setTime(String time){
        DoubleYAxisLineChart doubleYAxisLineChart = doubleLineChartLayout;
        doubleYAxisLineChart.setTime(time);
    }

    public final void setLeftValue(String value){
        DoubleYAxisLineChart doubleYAxisLineChart = doubleLineChartLayout;
        doubleYAxisLineChart.setLeftValue(value);
    }

    public final void setRightValue(String value){
        DoubleYAxisLineChart doubleYAxisLineChart = doubleLineChartLayout;
        doubleYAxisLineChart.setRightValue(value);
    }

    /**
     * The listener is registered on the layout, not on the chart view; extending
     * HighlightListenerAdapter saves implementing onHighlightCleared.
     */
    public final void setHighlightListener(com.dortatec.hichart.listener.ChartDataListener listener){
        DoubleYAxisLineChart doubleYAxisLineChart = doubleLineChartLayout;
        doubleYAxisLineChart.setHighlightListener(listener);
    }

    // 多条折线重叠展示
    public final void setLineData(List<? extends com.dortatec.hichart.line.LineSeries> lines){
        // Replaces all series rather than appending: the chart's data list is cleared first, so
        // each call shows exactly the given lines.
        DoubleYAxisLineChart doubleYAxisLineChart = doubleLineChartLayout;
        LineChartView lineChart = doubleYAxisLineChart.getLineChart();
        lineChart.getLineData().clear();
        lineChart.getLineData().addAll(lines);
        // The axis scale is recalculated from the new data before the chart is refreshed; the right
        // axis is skipped when it is not added to the chart.
        leftAxisRender.update();
        if(getLoadingDialog2()){
            rightAxisRender.update();
        }
        lineChart.notifyDataChanged();

        doubleYAxisLineChart = doubleLineChartLayout;
        // Called after the data is replaced and the chart notified, so the last point it
        // highlights belongs to the new lines.
        doubleYAxisLineChart.highlightLastPoint();
    }

    /**
     * Builds a series with the array index as x and the value as y: [5, 8] gives points (0, 5) and
     * (1, 8), and each int is also stored boxed in its entry. An empty array gives an empty
     * series.
     */
    public final com.dortatec.hichart.line.LineSeries toLine(int[] array){
        final com.dortatec.hichart.line.LineSeries line = new com.dortatec.hichart.line.LineSeries();
        int index = 0;
        for (int value : array) {
            line.addPoint(new com.dortatec.hichart.line.ChartEntry(index++, (float) value, Integer.valueOf(value), false));
        }
        return line;
    }

    @Override
    public View findCachedView(int i) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        View view = (View) _$_findViewCache.get(i);
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            _$_findViewCache.put(i, view);
        }
        return view;
    }

    @Override
    public void clearViewCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing here stops views from the destroyed hierarchy being returned after the view is
        // recreated.
        clearViewCache();
    }

    public static final class Companion {
        public final com.dortatec.hichart.line.LineStyle getLeftLineStyle() {
            return DoubleLineChartFragment.getLeftLineStyle();
        }

        public final com.dortatec.hichart.line.LineStyle getRightLineStyle() {
            return DoubleLineChartFragment.getRightLineStyle();
        }

        private Companion() {
        }
    }

    /**
     * These initialise before the static block below, which reads lineWidth, and before any
     * constructor uses textSize and textColor.
     */
    private static final float lineWidth = AndroidExtensionsKt.dpToPx(2.0F);
    private static final int textColor = Color.parseColor("#999999");
    private static final float textSize = AndroidExtensionsKt.spToPx(12.0F);

    private static final com.dortatec.hichart.line.LineStyle leftLineStyle;
    private static final com.dortatec.hichart.line.LineStyle rightLineStyle;
    //左右两条折线的默认样式
    static {
        leftLineStyle = new com.dortatec.hichart.line.LineStyle();
        rightLineStyle = new com.dortatec.hichart.line.LineStyle();

        float width = DoubleLineChartFragment.lineWidth;
        leftLineStyle.setLineWidth(width);
        leftLineStyle.setPointRadius(width / ((float) 2));
        leftLineStyle.setSmoothness(0.0F);
        leftLineStyle.setFillEnabled(false);
        rightLineStyle.setLineWidth(width);
        rightLineStyle.setFillEnabled(false);
        rightLineStyle.setPointRadius(width / ((float) 2));
        rightLineStyle.setSmoothness(0.0F);
    }

    /**
     * Every chart object is configured here, before any view exists, and attached to the chart
     * only in onViewCreated.
     */
    public DoubleLineChartFragment() {
        super();
        rightAxisEnabled = true;

        leftAxisRender.setMinValue(0.0F);
        leftAxisRender.setPosition(com.dortatec.hichart.axis.AxisPosition.LEFT);

        leftYAxis.setPosition(com.dortatec.hichart.axis.AxisPosition.LEFT);
        leftYAxis.setGridLineColor(ChartLinesConfig.Companion.getLineColor());
        leftYAxis.setGridLineWidth(1.0F);
        // Left grid lines start off; setLeftLineEnabled turns them on.
        leftYAxis.setGridLineEnabled(false);
        leftYAxis.setLabelEnabled(true);
        leftYAxis.setValueFormatter(labelFormatter);
        ChartDefaults.INSTANCE.applyTextStyle(leftYAxis);

        rightAxisRender.setMinValue(0.0F);
        rightAxisRender.setPosition(com.dortatec.hichart.axis.AxisPosition.RIGHT);

        rightYAxis.setPosition(com.dortatec.hichart.axis.AxisPosition.RIGHT);
        // The right axis gets the (1, 0) grid dash from the start, while the left axis gets it
        // only from setLeftLineEnabled(true).
        rightYAxis.setGridLineDash(1.0F, 0.0F);
        rightYAxis.setGridLineColor(ChartLinesConfig.Companion.getLineColor());
        rightYAxis.setGridLineWidth(1.0F);
        rightYAxis.setValueFormatter(labelFormatter);
        ChartDefaults.INSTANCE.applyTextStyle(rightYAxis);

        ChartDefaults.INSTANCE.setYAxesGravity(5, leftAxisRender, rightAxisRender);

        xAxisRender.setLineColor(Color.parseColor("#CCCCCC"));
        xAxisRender.setLineWidth(ChartDefaults.INSTANCE.dpToPx(0.7F));
        // X values are read as hours by this formatter.
        xAxisRender.setValueFormatter(HourLabelFormatter.INSTANCE);
        xAxisRender.setTextSize(textSize);
        xAxisRender.setTextColor(textColor);
        xAxisRender.setAxisHeight(ChartDefaults.INSTANCE.dpToPx(22.0F));
    }
}

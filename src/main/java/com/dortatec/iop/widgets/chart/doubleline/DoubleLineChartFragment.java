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

    public static final com.dortatec.hichart.b.d_2 getLeftLineStyle() {
        return leftLineStyle;
    }

    public static final com.dortatec.hichart.b.d_2 getRightLineStyle() {
        return rightLineStyle;
    }

    private DoubleYAxisLineChart doubleLineChartLayout;
    private HashMap _$_findViewCache;

    private final YAxisScaleRender leftAxisRender = new YAxisScaleRender();
    private final com.dortatec.hichart.a.h leftYAxis = new com.dortatec.hichart.a.h();
    private final YAxisScaleRender rightAxisRender = new YAxisScaleRender();
    private final com.dortatec.hichart.a.h rightYAxis = new com.dortatec.hichart.a.h();
    private final KiloValueFormatter labelFormatter = new KiloValueFormatter();

    private final com.dortatec.hichart.a.a.a_2 xAxis = new com.dortatec.hichart.a.a.a_2();
    private final BaselineRender xAxisRender = new BaselineRender();

    private final HighlightLineRender highlightRender = new HighlightLineRender();
    private final DualLabelRender overlayRender = new DualLabelRender();

    // 是否显示右侧Y轴
    private final boolean rightAxisEnabled;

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
        LineChartView lineChart = doubleYAxisLineChart.getLineChart();
        lineChart.setOverlayRender(overlayRender);
        lineChart.setHighlightRender(highlightRender);
        lineChart.a(-1, -1);
        lineChart.a(leftAxisRender);
        lineChart.a(leftYAxis);
        // Without the right axis, RIGHT is passed to b and d so that side is left out of the
        // chart.
        if(getLoadingDialog2()){
            lineChart.a(rightAxisRender);
            lineChart.a(rightYAxis);
        }else {
            lineChart.b(com.dortatec.hichart.a.g_2.RIGHT);
            lineChart.d(com.dortatec.hichart.a.g_2.RIGHT);
        }

        lineChart.setXAxis(xAxis);
        lineChart.setXAxisRender(xAxisRender);

        // The colours are read from the skin library when the view is created, so a skin change is
        // picked up on the next view creation.
        leftLineStyle.a(solid.ren.skinlibrary.c.e_2.a(R.color.theme));
        // Reapplies the value from b() through its own setter each time a view is created.
        leftLineStyle.b(leftLineStyle.b());
        rightLineStyle.a(solid.ren.skinlibrary.c.e_2.a(R.color.theme_secondary));
        rightLineStyle.b(rightLineStyle.b());
    }

    public final void setXAxisLabels(int columns, List<String> labels){
        xAxis.a(columns);
        xAxis.a(labels);
    }

    // 首尾标签和中间标签使用不同的日期格式
    public final List<String> formatAxisLabels(String[] labels){
        // With a single label, index 0 is both first and last and takes the edge pattern; an empty
        // array gives an empty list.
        int length = labels.length;
        // The result keeps the same order and size as the input.
        List<String> result = new ArrayList<>(labels.length);
        int index = 0;
        for (String label : labels) {
            String formatted;
            // Only the inner labels use the inner pattern; the first and last labels use the edge
            // pattern.
            if (index != 0 && index != length - 1) {
                formatted = DateUtils.INSTANCE.convert(label, DateUtils.INSTANCE.getInputPattern(),
                        DateUtils.INSTANCE.getInnerLabelPattern());
            } else {
                formatted = DateUtils.INSTANCE.convert(label, DateUtils.INSTANCE.getInputPattern(),
                        DateUtils.INSTANCE.getEdgeLabelPattern());
            }
            result.add(formatted);
            index++;
        }
        return result;
    }

    public final void setLeftLineEnabled(boolean enable){
        if(enable){
            // Enabling sets a(1f, 0f) on the axis; disabling only calls c(false) and does not undo
            // a(1f, 0f).
            leftYAxis.a(1f, 0f);
        }else{
            leftYAxis.c(false);
        }
    }

    public final void setOverlayText(String leftLabel, String rightLabel){
        overlayRender.setLeftText(leftLabel);
        overlayRender.setRightText(rightLabel);
    }

    public final void setUnits(int left, int right){
        // All setters below read the layout set in onViewCreated, so they must not be called
        // before the view exists.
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

    public final void setHighlightListener(com.dortatec.hichart.f.a_2 listener){
        DoubleYAxisLineChart doubleYAxisLineChart = doubleLineChartLayout;
        doubleYAxisLineChart.setHighlightListener(listener);
    }

    // 多条折线重叠展示
    public final void setLineData(List<? extends com.dortatec.hichart.b.c_2> lines){
        DoubleYAxisLineChart doubleYAxisLineChart = doubleLineChartLayout;
        LineChartView lineChart = doubleYAxisLineChart.getLineChart();
        // The old lines are replaced rather than merged.
        lineChart.getLineData().clear();
        lineChart.getLineData().addAll(lines);
        // The axis scale is recalculated from the new data before lineChart.a() runs; the right
        // axis is skipped when it is not added to the chart.
        leftAxisRender.d();
        if(getLoadingDialog2()){
            rightAxisRender.d();
        }
        lineChart.a();

        doubleYAxisLineChart = doubleLineChartLayout;
        // After every data change the last point is highlighted, so the header values track the
        // newest point.
        doubleYAxisLineChart.highlightLastPoint();
    }

    /**
     * The x value of each point is its array index (0, 1, 2 …), and the y value is the int itself,
     * also kept boxed as the point's payload.
     */
    public final com.dortatec.hichart.b.c_2 toLine(int[] array){
        final com.dortatec.hichart.b.c_2 line = new com.dortatec.hichart.b.c_2();
        int index = 0;
        for (int value : array) {
            line.a(new com.dortatec.hichart.b.b_2(index++, (float) value, Integer.valueOf(value), false));
        }
        return line;
    }

    @Override
    public View _$_findCachedViewById(int i) {
        // The cache is filled lazily, and a null is returned while the fragment has no view.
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
    public void _$_clearFindViewByIdCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the cached views so no views from a destroyed layout are kept.
        _$_clearFindViewByIdCache();
    }

    public static final class Companion {
        public final com.dortatec.hichart.b.d_2 getLeftLineStyle() {
            return DoubleLineChartFragment.getLeftLineStyle();
        }

        public final com.dortatec.hichart.b.d_2 getRightLineStyle() {
            return DoubleLineChartFragment.getRightLineStyle();
        }

        private Companion() {
        }
    }

    private static final float lineWidth = AndroidExtensionsKt.dpToPx(2.0F);
    private static final int textColor = Color.parseColor("#999999");
    private static final float textSize = AndroidExtensionsKt.spToPx(12.0F);

    private static final com.dortatec.hichart.b.d_2 leftLineStyle;
    private static final com.dortatec.hichart.b.d_2 rightLineStyle;
    //左右两条折线的默认样式
    static {
        leftLineStyle = new com.dortatec.hichart.b.d_2();
        rightLineStyle = new com.dortatec.hichart.b.d_2();

        float width = DoubleLineChartFragment.lineWidth;
        leftLineStyle.a(width);
        // The second width is half the line width; with 2dp at density 2, 4px gives 2px.
        leftLineStyle.b(width / ((float) 2));
        leftLineStyle.c(0.0F);
        leftLineStyle.a(false);
        rightLineStyle.a(width);
        rightLineStyle.a(false);
        rightLineStyle.b(width / ((float) 2));
        rightLineStyle.c(0.0F);
    }

    public DoubleLineChartFragment() {
        super();
        // Always true here, so the right axis branches in onViewCreated and setLineData always run
        // the enabled path.
        rightAxisEnabled = true;

        leftAxisRender.a(0.0F);
        leftAxisRender.a(com.dortatec.hichart.a.g_2.LEFT);

        leftYAxis.a(com.dortatec.hichart.a.g_2.LEFT);
        // The same gray grid colour comes from ChartLinesConfig for both axes.
        leftYAxis.b(ChartLinesConfig.Companion.getLineColor());
        leftYAxis.b(1.0F);
        leftYAxis.c(false);
        leftYAxis.b(true);
        leftYAxis.a(labelFormatter);
        ChartDefaults.INSTANCE.applyTextStyle(leftYAxis);

        rightAxisRender.a(0.0F);
        rightAxisRender.a(com.dortatec.hichart.a.g_2.RIGHT);

        rightYAxis.a(com.dortatec.hichart.a.g_2.RIGHT);
        rightYAxis.a(1.0F, 0.0F);
        rightYAxis.b(ChartLinesConfig.Companion.getLineColor());
        rightYAxis.b(1.0F);
        rightYAxis.a(labelFormatter);
        ChartDefaults.INSTANCE.applyTextStyle(rightYAxis);

        // Both scale renders get gravity 5; the axes must be set up before they are added in
        // onViewCreated.
        ChartDefaults.INSTANCE.setYAxesGravity(5, leftAxisRender, rightAxisRender);

        xAxisRender.setLineColor(Color.parseColor("#CCCCCC"));
        xAxisRender.setLineWidth(ChartDefaults.INSTANCE.dpToPx(0.7F));
        // The x labels show whole hours, so the x values are expected to be hours.
        xAxisRender.a(HourLabelFormatter.INSTANCE);
        xAxisRender.a(textSize);
        xAxisRender.a(textColor);
        xAxisRender.b(ChartDefaults.INSTANCE.dpToPx(22.0F));
    }
}

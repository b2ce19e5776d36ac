/*
 * Configures a line chart with a left Y axis, an optional right Y axis, an X axis labelled with
 * hours, a baseline, a highlight render and a legend overlay, and feeds it the line series that
 * getLines supplies. The constructor builds and styles every render once. applyToChart then
 * installs them on a LineChartView, replaces its line data, updates the axis scales and asks the
 * wrapping DoubleYAxisLineChart to highlight the last real point. The setters change the stored
 * parts that applyToChart installs, and toLineData turns raw arrays into series padded with
 * placeholder points.
 */
package com.dortatec.iop.widgets.chart.doubleline;

import android.graphics.Color;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import com.dortatec.hichart.view.LineChartView;
import com.dortatec.iop.widgets.chart.DualLabelRender;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class DoubleLineChartPresenter extends ChartLinesConfig {
    public static final Companion Companion = new Companion(null);
    /**
     * Each side has a scale object that is added as the Y axis and a separate render that draws
     * its labels and grid.
     */
    private final YAxisScaleRender leftAxis;
    private final com.dortatec.hichart.axis.YAxisRender leftLine;
    private final YAxisScaleRender rightAxis;
    private final com.dortatec.hichart.axis.YAxisRender rightLine;
    private final KiloValueFormatter valueFormatter;
    private final com.dortatec.hichart.axis.impl.LabelXAxis xAxis;
    private final BaselineRender baselineRender;
    private final HighlightLineRender highlightRender;
    private final DualLabelRender labelRender;
    private final DoubleYAxisLineChart chartView;
    /**
     * Read by applyToChart to decide whether the right axis and its render are added or removed.
     */
    private boolean rightEnabled;

    public final DoubleYAxisLineChart getChartView() {
        return this.chartView;
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public DoubleLineChartPresenter(DoubleYAxisLineChart doubleYAxisLineChart) {
        Intrinsics.checkParameterIsNotNull(doubleYAxisLineChart, "chartWrapper");
        this.leftAxis = new YAxisScaleRender();
        this.leftLine = new com.dortatec.hichart.axis.YAxisRender();
        this.rightAxis = new YAxisScaleRender();
        this.rightLine = new com.dortatec.hichart.axis.YAxisRender();
        this.valueFormatter = new KiloValueFormatter();
        this.xAxis = new com.dortatec.hichart.axis.impl.LabelXAxis();
        this.baselineRender = new BaselineRender();
        this.highlightRender = new HighlightLineRender();
        this.labelRender = new DualLabelRender();
        this.rightEnabled = true;
        this.chartView = doubleYAxisLineChart;
        // Both scales start at 0; setRightAxisMinimum can change the right one later.
        this.leftAxis.setMinValue(0.0f);
        this.leftAxis.setPosition(com.dortatec.hichart.axis.AxisPosition.LEFT);
        this.leftLine.setPosition(com.dortatec.hichart.axis.AxisPosition.LEFT);
        this.leftLine.setGridLineColor(ChartLinesConfig.Companion.getLineColor());
        this.leftLine.setGridLineWidth(1.0f);
        // Only the right side draws grid lines at first; setLeftLineAnimated(true) gives the left
        // render a grid dash.
        this.leftLine.setGridLineEnabled(false);
        this.leftLine.setLabelEnabled(true);
        this.leftLine.setValueFormatter(this.valueFormatter);
        ChartDefaults.INSTANCE.applyTextStyle(this.leftLine);
        this.rightAxis.setMinValue(0.0f);
        this.rightAxis.setPosition(com.dortatec.hichart.axis.AxisPosition.RIGHT);
        this.rightLine.setPosition(com.dortatec.hichart.axis.AxisPosition.RIGHT);
        this.rightLine.setGridLineDash(1.0f, 0.0f);
        this.rightLine.setGridLineColor(ChartLinesConfig.Companion.getLineColor());
        this.rightLine.setGridLineWidth(1.0f);
        this.rightLine.setValueFormatter(this.valueFormatter);
        ChartDefaults.INSTANCE.applyTextStyle(this.rightLine);
        ChartDefaults.INSTANCE.setYAxesGravity(5, this.leftAxis, this.rightAxis);
        // Called from the constructor, so a subclass override runs before the subclass's own
        // constructor body and must not depend on its fields.
        buildHourLabels();
        this.baselineRender.setLineColor(Color.parseColor("#CCCCCC"));
        this.baselineRender.setLineWidth(ChartDefaults.INSTANCE.dpToPx(0.7f));
        // The value is truncated to an int before formatting, so 7.9 shows as " 7:00" and 13 as
        // "13:00".
        this.baselineRender.setValueFormatter((com.dortatec.hichart.axis.ValueFormatter) (value, index) -> {
            StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
            Object[] args = new Object[]{(int) value};
            String label = String.format("%2d:00", Arrays.copyOf(args, args.length));
            Intrinsics.checkExpressionValueIsNotNull((Object) label, "java.lang.String.format(format, *args)");
            return label;
        });
        this.baselineRender.setTextSize(ChartDefaults.INSTANCE.getTextSize());
        this.baselineRender.setTextColor(ChartDefaults.INSTANCE.getTextColor());
        this.baselineRender.setAxisHeight(ChartDefaults.INSTANCE.dpToPx(22.0f));
    }

    /**
     * Builds 24 labels from " 0:00" to "23:00" and passes them with a label count of 5.
     */
    protected void buildHourLabels() {
        List labels = new ArrayList();
        String format = "%2d:00";
        for (int i = 0; i <= 23; i++) {
            StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
            Object[] args = new Object[]{Integer.valueOf(i)};
            String value = String.format(format, Arrays.copyOf(args, args.length));
            Intrinsics.checkExpressionValueIsNotNull((Object) value, "java.lang.String.format(format, *args)");
            labels.add(value);
        }
        setXAxisData(5, labels);
    }

    protected final void setXAxisData(int i, List<String> list) {
        Intrinsics.checkParameterIsNotNull(list, "labels");
        this.xAxis.setLabelCount(i);
        this.xAxis.setLabels(list);
    }

    /**
     * 24 after buildHourLabels unless a subclass supplies other labels.
     */
    protected final int getXAxisCount() {
        return this.xAxis.getLabels().size();
    }

    @Override
    public void applyToChart(LineChartView lineChartView) {
        Intrinsics.checkParameterIsNotNull(lineChartView, "chart");
        lineChartView.setOverlayRender((com.dortatec.hichart.overlay.OverlayRender) this.labelRender);
        lineChartView.setHighlightRender((com.dortatec.hichart.highlight.HighlightRender) this.highlightRender);
        // The highlight is set to -1, -1 before the data is replaced; highlightLastPoint sets it
        // again at the end.
        lineChartView.highlightValue(-1, -1);
        lineChartView.addYAxis((com.dortatec.hichart.axis.YAxis) this.leftAxis);
        lineChartView.addYAxisRender(this.leftLine);
        if (this.rightEnabled) {
            lineChartView.addYAxis((com.dortatec.hichart.axis.YAxis) this.rightAxis);
            lineChartView.addYAxisRender(this.rightLine);
        } else {
            // When the right side is off, it is removed by position so a right axis added by an
            // earlier call does not stay on the chart.
            lineChartView.removeYAxis(com.dortatec.hichart.axis.AxisPosition.RIGHT);
            lineChartView.removeYAxisRender(com.dortatec.hichart.axis.AxisPosition.RIGHT);
        }
        lineChartView.setXAxis((com.dortatec.hichart.axis.XAxis) this.xAxis);
        lineChartView.setXAxisRender((com.dortatec.hichart.axis.XAxisRender) this.baselineRender);
        // Clearing first makes each call replace the series instead of adding to them.
        lineChartView.getLineData().clear();
        lineChartView.getLineData().addAll(getLines());
        // Runs after the new series are in place and before notifyDataChanged; the right scale is
        // updated only when that axis was installed.
        this.leftAxis.update();
        if (this.rightEnabled) {
            this.rightAxis.update();
        }
        lineChartView.notifyDataChanged();
        // Acts on chartView's own LineChartView, which is the chart passed here when the call
        // comes from chartView.applyProvider.
        this.chartView.highlightLastPoint();
    }

    public final void setLeftLineAnimated(boolean z) {
        if (z) {
            this.leftLine.setGridLineDash(1.0f, 0.0f);
        } else {
            this.leftLine.setGridLineEnabled(false);
        }
    }

    public final void setRightAxisMinimum(float f) {
        this.rightAxis.setMinValue(f);
    }

    /**
     * Also disables the right render at once; the axis itself is added or removed at the next
     * applyToChart.
     */
    public final void setRightEnabled(boolean z) {
        this.rightEnabled = z;
        this.rightLine.setEnabled(z);
    }

    public final void setLegends(String str, String str2) {
        this.labelRender.setLeftText(str);
        this.labelRender.setRightText(str2);
    }

    /**
     * Bit 4 of the mask marks maxPoint as omitted, which then defaults to 24; a non-null last
     * argument throws.
     */
    public static /* synthetic */ com.dortatec.hichart.line.LineSeries toLineData$default(DoubleLineChartPresenter doubleLineChartPresenter, int[] iArr, float f, int i, int i2, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: parseToLine");
        } else if ((i2 & 4) != 0) {
            i = 24;
        }
        return doubleLineChartPresenter.toLineData(iArr, f, i);
    }

    /**
     * Each value becomes a point at x i with y value / divisor, tagged with the raw int. Example:
     * [120, 300], divisor 100, maxPoint 24 gives (0, 1.2) and (1, 3.0) plus 22 placeholders at x 2
     * to 23. A divisor of 0 yields infinite or NaN y values.
     */
    public final com.dortatec.hichart.line.LineSeries toLineData(int[] array, float divisor, int maxPoint) {
        Intrinsics.checkParameterIsNotNull(array, "array");
        com.dortatec.hichart.line.LineSeries line = new com.dortatec.hichart.line.LineSeries();
        for (int i = 0; i < array.length; i++) {
            int value = array[i];
            line.addPoint(new com.dortatec.hichart.line.ChartEntry(i, ((float) value) / divisor, Integer.valueOf(value), false));
        }
        // An array as long as maxPoint or longer gets no padding, and all its points are kept.
        for (int i = array.length; i < maxPoint; i++) {
            // Placeholder points carry no tag and the placeholder flag, so highlightLastPoint skips them.
            line.addPoint(new com.dortatec.hichart.line.ChartEntry(i, 0.0f, null, true));
        }
        return line;
    }

    /**
     * Uses the values unscaled, tags them with the float value, and always pads to index 23, so
     * inputs shorter than 24 end with placeholders.
     */
    public final com.dortatec.hichart.line.LineSeries toLineData(float[] fArr) {
        Intrinsics.checkParameterIsNotNull(fArr, "array");
        com.dortatec.hichart.line.LineSeries line = new com.dortatec.hichart.line.LineSeries();
        for (int i = 0; i < fArr.length; i++) {
            float value = fArr[i];
            line.addPoint(new com.dortatec.hichart.line.ChartEntry(i, value, Float.valueOf(value), false));
        }
        for (int i = fArr.length; i <= 23; i++) {
            line.addPoint(new com.dortatec.hichart.line.ChartEntry(i, 0.0f, null, true));
        }
        return line;
    }
}

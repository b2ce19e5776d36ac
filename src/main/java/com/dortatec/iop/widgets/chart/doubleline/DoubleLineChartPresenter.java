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

/**
 * Configures a DoubleYAxisLineChart with two value axes, hour labels on the x axis, a baseline and
 * legend overlay; subclasses supply the series through getLines.
 */
public abstract class DoubleLineChartPresenter extends ChartLinesConfig {
    public static final Companion Companion = new Companion(null);
    private final YAxisScaleRender leftAxis;
    private final com.dortatec.hichart.a.h leftLine;
    private final YAxisScaleRender rightAxis;
    private final com.dortatec.hichart.a.h rightLine;
    private final KiloValueFormatter valueFormatter;
    private final com.dortatec.hichart.a.a.a_2 xAxis;
    private final BaselineRender baselineRender;
    private final HighlightLineRender highlightRender;
    private final DualLabelRender labelRender;
    private final DoubleYAxisLineChart chartView;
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
        this.leftLine = new com.dortatec.hichart.a.h();
        this.rightAxis = new YAxisScaleRender();
        this.rightLine = new com.dortatec.hichart.a.h();
        this.valueFormatter = new KiloValueFormatter();
        this.xAxis = new com.dortatec.hichart.a.a.a_2();
        this.baselineRender = new BaselineRender();
        this.highlightRender = new HighlightLineRender();
        this.labelRender = new DualLabelRender();
        // The right axis is on by default; setRightEnabled must be called before applyToChart to
        // take effect.
        this.rightEnabled = true;
        this.chartView = doubleYAxisLineChart;
        this.leftAxis.a(0.0f);
        this.leftAxis.a(com.dortatec.hichart.a.g_2.LEFT);
        this.leftLine.a(com.dortatec.hichart.a.g_2.LEFT);
        this.leftLine.b(ChartLinesConfig.Companion.getAxisColor());
        this.leftLine.b(1.0f);
        this.leftLine.c(false);
        this.leftLine.b(true);
        this.leftLine.a(this.valueFormatter);
        ChartDefaults.INSTANCE.applyTextStyle(this.leftLine);
        this.rightAxis.a(0.0f);
        this.rightAxis.a(com.dortatec.hichart.a.g_2.RIGHT);
        this.rightLine.a(com.dortatec.hichart.a.g_2.RIGHT);
        this.rightLine.a(1.0f, 0.0f);
        this.rightLine.b(ChartLinesConfig.Companion.getAxisColor());
        this.rightLine.b(1.0f);
        this.rightLine.a(this.valueFormatter);
        ChartDefaults.INSTANCE.applyTextStyle(this.rightLine);
        // Both y axes share the same gravity so their labels line up.
        ChartDefaults.INSTANCE.setYAxesGravity(5, this.leftAxis, this.rightAxis);
        buildHourLabels();
        this.baselineRender.setLineColor(Color.parseColor("#CCCCCC"));
        this.baselineRender.setLineWidth(ChartDefaults.INSTANCE.dpToPx(0.7f));
        this.baselineRender.a((com.dortatec.hichart.a.b_2) (value, index) -> {
            StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
            Object[] args = new Object[]{(int) value};
            // Baseline labels use the same right-aligned "%2d:00" format as the x axis, e.g. 9
            // becomes " 9:00".
            String label = String.format("%2d:00", Arrays.copyOf(args, args.length));
            Intrinsics.checkExpressionValueIsNotNull((Object) label, "java.lang.String.format(format, *args)");
            return label;
        });
        this.baselineRender.a(ChartDefaults.INSTANCE.getTextSize());
        this.baselineRender.a(ChartDefaults.INSTANCE.getTextColor());
        this.baselineRender.b(ChartDefaults.INSTANCE.dpToPx(22.0f));
    }

    /**
     * Builds 24 hour labels, " 0:00" to "23:00", showing every fifth.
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
        this.xAxis.a(i);
        this.xAxis.a(list);
    }

    protected final int getXAxisCount() {
        return this.xAxis.h().size();
    }

    @Override
    public void applyToChart(LineChartView lineChartView) {
        Intrinsics.checkParameterIsNotNull(lineChartView, "chart");
        lineChartView.setOverlayRender((com.dortatec.hichart.g.a_2) this.labelRender);
        lineChartView.setHighlightRender((com.dortatec.hichart.e.b_2) this.highlightRender);
        lineChartView.a(-1, -1);
        lineChartView.a((com.dortatec.hichart.a.f_2) this.leftAxis);
        lineChartView.a(this.leftLine);
        if (this.rightEnabled) {
            lineChartView.a((com.dortatec.hichart.a.f_2) this.rightAxis);
            lineChartView.a(this.rightLine);
        } else {
            // With the right side disabled, its axis and line are removed from the chart instead
            // of left stale.
            lineChartView.b(com.dortatec.hichart.a.g_2.RIGHT);
            lineChartView.d(com.dortatec.hichart.a.g_2.RIGHT);
        }
        lineChartView.setXAxis((com.dortatec.hichart.a.d_2) this.xAxis);
        lineChartView.setXAxisRender((com.dortatec.hichart.a.e_2) this.baselineRender);
        lineChartView.getLineData().clear();
        lineChartView.getLineData().addAll(getLines());
        // Axes are recomputed only after the new series are in place, since their scale depends on
        // the data.
        this.leftAxis.d();
        if (this.rightEnabled) {
            this.rightAxis.d();
        }
        lineChartView.a();
        // Highlighting runs last so it sees the freshly loaded series.
        this.chartView.highlightLastPoint();
    }

    public final void setLeftLineAnimated(boolean z) {
        if (z) {
            this.leftLine.a(1.0f, 0.0f);
        } else {
            this.leftLine.c(false);
        }
    }

    public final void setRightAxisMinimum(float f) {
        this.rightAxis.b(f);
    }

    public final void setRightEnabled(boolean z) {
        this.rightEnabled = z;
        this.rightLine.a(z);
    }

    public final void setLegends(String str, String str2) {
        this.labelRender.setLeftText(str);
        this.labelRender.setRightText(str2);
    }

    /**
     * Fills maxPoint with 24 when bit 4 of the mask marks it as omitted.
     */
    public static /* synthetic */ com.dortatec.hichart.b.c_2 toLineData$default(DoubleLineChartPresenter doubleLineChartPresenter, int[] iArr, float f, int i, int i2, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: parseToLine");
        } else if ((i2 & 4) != 0) {
            i = 24;
        }
        return doubleLineChartPresenter.toLineData(iArr, f, i);
    }

    /**
     * Each value is divided by divisor for plotting while the raw int is kept as the point's tag;
     * the series is padded with zero placeholder points up to maxPoint. Arrays longer than
     * maxPoint are kept whole.
     */
    public final com.dortatec.hichart.b.c_2 toLineData(int[] array, float divisor, int maxPoint) {
        Intrinsics.checkParameterIsNotNull(array, "array");
        com.dortatec.hichart.b.c_2 line = new com.dortatec.hichart.b.c_2();
        for (int i = 0; i < array.length; i++) {
            int value = array[i];
            line.a(new com.dortatec.hichart.b.b_2(i, ((float) value) / divisor, Integer.valueOf(value), false));
        }
        for (int i = array.length; i < maxPoint; i++) {
            // Placeholder points carry no tag and the d flag, so highlightLastPoint skips them.
            line.a(new com.dortatec.hichart.b.b_2(i, 0.0f, null, true));
        }
        return line;
    }

    public final com.dortatec.hichart.b.c_2 toLineData(float[] fArr) {
        Intrinsics.checkParameterIsNotNull(fArr, "array");
        com.dortatec.hichart.b.c_2 line = new com.dortatec.hichart.b.c_2();
        for (int i = 0; i < fArr.length; i++) {
            float value = fArr[i];
            line.a(new com.dortatec.hichart.b.b_2(i, value, Float.valueOf(value), false));
        }
        // Float series are always padded to 24 hourly points, indexes 0 to 23.
        for (int i = fArr.length; i <= 23; i++) {
            line.a(new com.dortatec.hichart.b.b_2(i, 0.0f, null, true));
        }
        return line;
    }
}

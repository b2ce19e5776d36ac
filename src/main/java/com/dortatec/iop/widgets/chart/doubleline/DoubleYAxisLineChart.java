/*
 * Vertical compound layout that wraps a LineChartView and also shows a time, a value and unit for
 * each side, and a legend for each side. The constructor inflates the layout into itself, looks up
 * each child and sets the chart's padding and entry animation; the setters only push text or
 * string resources into the child views. A ChartLinesConfig fills the chart through applyProvider,
 * and highlightLastPoint then selects the last point of the first series that is not a placeholder
 * and shortens the animation time to match.
 */
package com.dortatec.iop.widgets.chart.doubleline;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.dortatec.hichart.view.LineChartView;
import com.dortatec.iopcommon.R;

public final class DoubleYAxisLineChart extends LinearLayout {

    private final TextView timeView;
    private final TextView leftUnitView;
    private final TextView leftValueView;
    private final TextView rightUnitView;
    private final TextView rightValueView;
    private final TextView leftLegendView;
    private final TextView rightLegendView;

    public static final Companion Companion = new Companion(null);

    /**
     * Assigned from the inflated layout in the constructor; the setter lets callers swap in
     * another chart view.
     */
    private LineChartView lineChart;

    public final LineChartView getLineChart() {
        return this.lineChart;
    }

    public final void setLineChart(LineChartView lineChartView) {
        Intrinsics.checkParameterIsNotNull(lineChartView, "<set-?>");
        this.lineChart = lineChartView;
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public DoubleYAxisLineChart(Context context) {
        this(context, (AttributeSet) null);
    }

    public DoubleYAxisLineChart(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public DoubleYAxisLineChart(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkParameterIsNotNull(context, "context");
        // 1 is LinearLayout.VERTICAL.
        setOrientation(1);
        // Inflating with this layout as root attaches the children here, which is why the
        // findViewById calls below search this view.
        inflate(context, R.layout.view_double_yaxis_line_chart, this);
        View findViewById = findViewById(R.id.time);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById(R.id.time)");
        this.timeView = (TextView) findViewById;
        View findViewById2 = findViewById(R.id.left_unit);
        Intrinsics.checkExpressionValueIsNotNull(findViewById2, "findViewById(R.id.left_unit)");
        this.leftUnitView = (TextView) findViewById2;
        View findViewById3 = findViewById(R.id.left_value);
        Intrinsics.checkExpressionValueIsNotNull(findViewById3, "findViewById(R.id.left_value)");
        this.leftValueView = (TextView) findViewById3;
        View findViewById4 = findViewById(R.id.right_unit);
        Intrinsics.checkExpressionValueIsNotNull(findViewById4, "findViewById(R.id.right_unit)");
        this.rightUnitView = (TextView) findViewById4;
        View findViewById5 = findViewById(R.id.right_value);
        Intrinsics.checkExpressionValueIsNotNull(findViewById5, "findViewById(R.id.right_value)");
        this.rightValueView = (TextView) findViewById5;
        View findViewById6 = findViewById(R.id.line_chart);
        Intrinsics.checkExpressionValueIsNotNull(findViewById6, "findViewById(R.id.line_chart)");
        this.lineChart = (LineChartView) findViewById6;
        View findViewById7 = findViewById(R.id.left_legend);
        Intrinsics.checkExpressionValueIsNotNull(findViewById7, "findViewById(R.id.left_legend)");
        this.leftLegendView = (TextView) findViewById7;
        View findViewById8 = findViewById(R.id.right_legend);
        Intrinsics.checkExpressionValueIsNotNull(findViewById8, "findViewById(R.id.right_legend)");
        this.rightLegendView = (TextView) findViewById8;
        Resources resources = context.getResources();
        Intrinsics.checkExpressionValueIsNotNull(resources, "context.resources");
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so this is 24 dp in pixels, for example 72 px at
        // density 3; the bottom padding stays 0.
        float margin = TypedValue.applyDimension(1, 24.0f, resources.getDisplayMetrics());
        this.lineChart.setContentPadding(margin, margin, margin, 0.0f);
        this.lineChart.setAnimated(true);
        // A starting value; highlightLastPoint overwrites the animation time once data is applied.
        this.lineChart.setAnimatorTime(1000);
        this.lineChart.setAnimatorStartDelay(300);
        this.lineChart.setInterceptEventWhenHorizontalScroll(true);
        // Decelerating curve: fast at the start, easing towards the end.
        this.lineChart.setInterpolator((TimeInterpolator) input -> -2 / (input + 1) + 2);
    }

    public final void setTime(String str) {
        this.timeView.setText(str);
    }

    /**
     * The int arguments of the unit and legend setters are string resource ids passed to
     * TextView.setText(int).
     */
    public final void setLeftUnit(int i) {
        this.leftUnitView.setText(i);
    }

    public final void setLeftValue(String str) {
        this.leftValueView.setText(str);
    }

    public final void setRightUnit(int i) {
        this.rightUnitView.setText(i);
    }

    public final void setRightValue(String str) {
        this.rightValueView.setText(str);
    }

    public final void setLeftLegend(int i) {
        this.leftLegendView.setText(i);
    }

    public final void setRightLegend(int i) {
        this.rightLegendView.setText(i);
    }

    /**
     * The listener is set on the inner LineChartView and receives its selection events.
     */
    public final void setHighlightListener(com.dortatec.hichart.listener.ChartDataListener chartDataListener) {
        Intrinsics.checkParameterIsNotNull(chartDataListener, "listener");
        this.lineChart.setOnChartValueSelectedListener(chartDataListener);
    }

    public final void highlightLastPoint() {
        // With no series the current highlight and animation time are left unchanged.
        if (this.lineChart.getLineData().isEmpty()) {
            return;
        }
        // Only the first series is examined, so the highlight follows that series' real points.
        com.dortatec.hichart.line.LineSeries series = (com.dortatec.hichart.line.LineSeries) this.lineChart.getLineData().get(0);
        // The scan runs backwards from the last point and stops at the first one not flagged as a
        // placeholder; if every point is a placeholder, nothing is highlighted.
        int index = series.size() - 1;
        while (true) {
            if (index < 0) {
                break;
            } else if (series.getPoint(index).placeholder) {
                index--;
            } else {
                this.lineChart.highlightValue(0, index);
                // The animation time is the real points' share of 1000 ms, using integer division:
                // with 24 points and the last real one at index 9, 10 * 1000 / 24 gives 416 ms.
                this.lineChart.setAnimatorTime(((index + 1) * 1000) / series.size());
                break;
            }
        }
    }

    /**
     * The provider installs its parts on the inner chart; DoubleLineChartPresenter then calls back
     * highlightLastPoint on its own wrapper.
     */
    public final void applyProvider(ChartLinesConfig chartLinesConfig) {
        Intrinsics.checkParameterIsNotNull(chartLinesConfig, "provider");
        chartLinesConfig.applyToChart(this.lineChart);
    }
}

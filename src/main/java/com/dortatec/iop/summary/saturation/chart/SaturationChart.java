/*
 * Draws horizontal stacked bars, one row per LineSeries. Each row shows its title, a formatted
 * value and a bar built from the series' BarSegment entries, with each entry's x read as a length
 * in axis units. The draw rect's height is split evenly among the rows. The pixel scale comes from
 * the max of the attached chart view's X axis, so onAttach must run before draw. One TextPaint
 * serves both the title and the value text, and each draw helper sets its size, color and boldness
 * again before drawing.
 */
package com.dortatec.iop.summary.saturation.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import com.dortatec.hichart.axis.XAxis;
import com.dortatec.hichart.line.ChartEntry;
import com.dortatec.hichart.line.LineRenderer;
import com.dortatec.hichart.line.LineSeries;
import com.dortatec.hichart.view.LineChartView;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iopcommon.R;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class SaturationChart extends LineRenderer {
    public static final Companion Companion = new Companion();

    /**
     * Each bar starts 24dp below its row top and is 30dp thick, so a row needs at least 54dp to
     * hold its bar without running into the next row.
     */
    private static final float barOffset = AndroidExtensionsKt.dpToPx(24.0F);
    private static final float barThickness = AndroidExtensionsKt.dpToPx(30.0F);
    private static final float labelX = AndroidExtensionsKt.dpToPx(14.0F);
    private static final float titleTextSize = AndroidExtensionsKt.dpToPx(14.0F);
    private static final int titleColor = AndroidExtensionsKt.getColor(R.color.text_light_grey);
    private static final float valueTextSize = AndroidExtensionsKt.dpToPx(15.0F);
    private static final int valueColor = AndroidExtensionsKt.getColor(R.color.text_default_black);
    private static final float valueGap = AndroidExtensionsKt.dpToPx(10.0F);

    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);

    private LineChartView chartView;
    /**
     * The default label is the sum of the row's entry x values, computed by TotalFormatter.
     * setLabelFormatter replaces it for later draws.
     */
    private Function1<? super LineSeries, String> labelFormatter = (Function1<LineSeries, String>) TotalFormatter.INSTANCE;

    {
        textPaint.setTextAlign(Paint.Align.LEFT);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    public final void setLabelFormatter(Function1<? super LineSeries, String> formatter) {
        labelFormatter = formatter;
    }

    @Override
    public void draw(Canvas canvas) {
        List<LineSeries> lines = super.getLines();
        if (lines.isEmpty()) {
            return;
        }
        final float chartWidth = getDrawRect().width();

        LineChartView lineChartView = chartView;
        XAxis xAxis = lineChartView.getXAxis();
        float maxValue = xAxis.getMax();
        // Pixels per axis unit. For example, a 600px-wide rect with an axis max of 120 gives 5px
        // per unit.
        float unitWidth = chartWidth / maxValue;
        // Rows split the height evenly. For example, 300px with 3 series gives 100px rows, with
        // tops at 0, 100 and 200 relative to the rect top.
        float itemHeight = getDrawRect().height() / lines.size();
        float currentTop = getDrawRect().top;
        for (LineSeries line : lines) {
            float startX = labelX;

            String title = line.getTitle();
            drawTitle(startX, currentTop, canvas, title);
            // value
            startX += textPaint.measureText(line.getTitle()) + valueGap;
            // measureText runs while the paint still holds the title size set by drawTitle, so the
            // value starts right after the title as drawn, plus a 10dp gap.
            drawValue(startX, currentTop, canvas, labelFormatter.invoke(line));
            // draw segments
            drawSegments(currentTop, line, unitWidth, canvas);

            currentTop += itemHeight;
        }
    }

    private final void drawTitle(float f, float f2, Canvas canvas, String str) {
        TextPaint textPaint = this.textPaint;
        textPaint.setTextSize(titleTextSize);
        textPaint.setColor(titleColor);
        textPaint.setFakeBoldText(false);
        // ascent() is negative, so the baseline sits about one ascent below the row top, which
        // puts the text's top near the row top. The paint's density field is added to that offset.
        canvas.drawText(str, f, f2 - (textPaint.ascent() + textPaint.density), this.textPaint);
    }

    private final void drawValue(float f, float f2, Canvas canvas, String str) {
        TextPaint textPaint = this.textPaint;
        textPaint.setTextSize(valueTextSize);
        textPaint.setColor(valueColor);
        // Only the value is fake-bold. drawTitle turns this off again, because the paint is
        // shared.
        textPaint.setFakeBoldText(true);
        canvas.drawText(str, f, f2 - (textPaint.ascent() + textPaint.density), this.textPaint);
    }

    private final void drawSegments(float f, LineSeries lineSeries, float f2, Canvas canvas) {
        float top = f + barOffset;
        float bottom = barThickness + top;
        Iterator<ChartEntry> it = lineSeries.iterator();
        // Segments start at x 0 of the canvas, not at the draw rect's left, and each one begins
        // where the previous one ended.
        float left = 0f;
        while (true) {
            if (it.hasNext()) {
                ChartEntry next = it.next();
                // Drawing stops at the first entry that is not a BarSegment, so no entry after it
                // is drawn.
                if (!(next instanceof BarSegment)) {
                    return;
                }
                BarSegment barSegment = (BarSegment) next;
                // Width is x times pixels per unit. For example, with 5px per unit, segments with
                // x 10 and 30 cover 0–50px and 50–200px.
                float right = (barSegment.x * f2) + left;
                fillPaint.setColor(barSegment.getColor());
                canvas.drawRect(left, top, right, bottom, fillPaint);
                left = right;
            } else {
                return;
            }
        }
    }

    @Override
    public void onAttach(LineChartView lineChartView) {
        super.onAttach(lineChartView);
        // Kept for draw, which reads the X axis max from this view.
        this.chartView = lineChartView;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}

// Stand-in for the maker's in-house chart library (com.dortatec.hichart): draws the x axis labels under the plot.
package com.dortatec.hichart.axis;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dortatec.hichart.axis.impl.LabelXAxis;
import com.dortatec.hichart.line.LineRenderer;
import com.dortatec.hichart.render.ChartRender;

/**
 * The axis is a band of getAxisHeight() at the bottom of the draw rect (which spans from the top
 * of the plot to the bottom of the chart). Labels hang from the top of the band.
 */
public class XAxisRender extends ChartRender {
    protected final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float axisHeight = 20 * Resources.getSystem().getDisplayMetrics().density;
    private ValueFormatter valueFormatter;

    public XAxisRender() {
        mLabelPaint.setColor(Color.GRAY);
        mLabelPaint.setTextSize(12 * Resources.getSystem().getDisplayMetrics().scaledDensity);
        mLabelPaint.setTextAlign(Paint.Align.CENTER);
        mBackgroundPaint.setStyle(Paint.Style.FILL);
    }

    public void setTextColor(int color) {
        mLabelPaint.setColor(color);
    }

    public void setTextSize(float size) {
        mLabelPaint.setTextSize(size);
    }

    public void setAxisHeight(float height) {
        axisHeight = height;
    }

    public float getAxisHeight() {
        return axisHeight;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    /** The render that draws the lines; its draw rect is the plot. */
    public LineRenderer getDataRender() {
        return host().getDataRender();
    }

    @Override
    public void draw(Canvas canvas) {
        XAxis axis = host().getXAxis();
        float range = axis.getMax() - axis.getMin();
        float baseline = mDrawRect.bottom - axisHeight - mLabelPaint.ascent();
        float drawnRight = -Float.MAX_VALUE;
        for (float value : axis.getLabelValues()) {
            float x = mContentRect.left
                    + (range == 0 ? 0 : (value - axis.getMin()) / range * mContentRect.width());
            // Labels set on the axis come first; the formatter serves an axis that has none.
            boolean labelled = axis instanceof LabelXAxis && !((LabelXAxis) axis).getLabels().isEmpty();
            String text = valueFormatter != null && !labelled
                    ? valueFormatter.format(value, axis.getMax()) : axis.getLabel(value);
            if (text == null) {
                continue;
            }
            // A label that would overlap the one drawn before it is left out.
            float half = mLabelPaint.measureText(text) / 2;
            if (x - half >= drawnRight) {
                canvas.drawText(text, x, baseline, mLabelPaint);
                drawnRight = x + half;
            }
        }
    }
}

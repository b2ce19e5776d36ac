// Stand-in for the maker's in-house chart library (com.dortatec.hichart): draws a Y axis' labels and grid lines.
package com.dortatec.hichart.axis;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.view.Gravity;

import com.dortatec.hichart.render.ChartRender;

import java.text.DecimalFormat;

/**
 * Draws the labels of the Y axis of the same position in its column beside the plot, and a
 * horizontal grid line across the plot for each label.
 */
public class YAxisRender extends ChartRender {
    private static final float DENSITY = Resources.getSystem().getDisplayMetrics().density;
    protected final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private AxisPosition position = AxisPosition.LEFT;
    private boolean enabled = true;
    private boolean gridLineEnabled = true;
    private boolean labelEnabled = true;
    private ValueFormatter valueFormatter;

    public YAxisRender() {
        mLabelPaint.setColor(Color.GRAY);
        mLabelPaint.setTextSize(12 * Resources.getSystem().getDisplayMetrics().scaledDensity);
        mGridPaint.setColor(0xFFE5E5E5);
        mGridPaint.setStyle(Paint.Style.STROKE);
        mGridPaint.setStrokeWidth(DENSITY);
        mBackgroundPaint.setStyle(Paint.Style.FILL);
    }

    public void setPosition(AxisPosition position) {
        this.position = position;
    }

    public AxisPosition getPosition() {
        return position;
    }

    /** A disabled render takes no room and draws nothing. */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setGridLineColor(int color) {
        mGridPaint.setColor(color);
    }

    public void setGridLineWidth(float width) {
        mGridPaint.setStrokeWidth(width);
    }

    /** Dashes the grid lines (an off length of 0 draws them solid) and turns them on. */
    public void setGridLineDash(float on, float off) {
        mGridPaint.setPathEffect(off > 0 ? new DashPathEffect(new float[]{on, off}, 0) : null);
        gridLineEnabled = true;
    }

    public void setGridLineEnabled(boolean enabled) {
        gridLineEnabled = enabled;
    }

    public void setLabelEnabled(boolean enabled) {
        labelEnabled = enabled;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public void setTextSize(float size) {
        mLabelPaint.setTextSize(size);
    }

    public void setTextColor(int color) {
        mLabelPaint.setColor(color);
    }

    private YAxis axis() {
        YAxis axis = host().getYAxis(position);
        return axis != null ? axis : host().getYAxis();
    }

    private String label(YAxis axis, int index) {
        int count = Math.max(axis.getLabelCount(), 2);
        float value = axis.getMin() + (axis.getMax() - axis.getMin()) * index / (count - 1);
        return valueFormatter != null ? valueFormatter.format(value, axis.getMax())
                : new DecimalFormat("0.#").format(value);
    }

    /** Width of the label column: the widest label and 4dp on each side. */
    public float getAxisWidth() {
        YAxis axis = host() == null ? null : axis();
        if (!enabled || !labelEnabled || axis == null) {
            return 0f;
        }
        float width = 0f;
        for (int i = 0; i < Math.max(axis.getLabelCount(), 2); i++) {
            String text = label(axis, i);
            width = Math.max(width, text == null ? 0 : mLabelPaint.measureText(text));
        }
        return width + 8 * DENSITY;
    }

    @Override
    public void draw(Canvas canvas) {
        YAxis axis = axis();
        if (!enabled || axis == null) {
            return;
        }
        int count = Math.max(axis.getLabelCount(), 2);
        int horizontal = axis.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK;
        boolean alignRight = horizontal == Gravity.RIGHT
                || (horizontal != Gravity.LEFT && position == AxisPosition.LEFT);
        mLabelPaint.setTextAlign(alignRight ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float textX = alignRight ? mDrawRect.right - 4 * DENSITY : mDrawRect.left + 4 * DENSITY;
        for (int i = 0; i < count; i++) {
            float y = mContentRect.bottom - mContentRect.height() * i / (count - 1);
            if (gridLineEnabled) {
                canvas.drawLine(mContentRect.left, y, mContentRect.right, y, mGridPaint);
            }
            String text = labelEnabled ? label(axis, i) : null;
            if (text != null) {
                canvas.drawText(text, textX, y - (mLabelPaint.ascent() + mLabelPaint.descent()) / 2, mLabelPaint);
            }
        }
    }
}

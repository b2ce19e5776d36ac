// Stand-in for the maker's in-house chart library (com.dortatec.hichart): draws the series in the plot.
package com.dortatec.hichart.line;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

import com.dortatec.hichart.render.ChartRender;

import java.util.Collections;
import java.util.List;

/**
 * Draws each series as a line through its pixel points (placeholders left out), with the area
 * under it filled when its style asks, and a dot per point when the style has a point radius.
 * While the chart animates, only the part left of the progress is shown.
 */
public class LineRenderer extends ChartRender {
    protected final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Scratch rect for clipping during the animation. */
    protected final Rect mClipRect = new Rect();

    public LineRenderer() {
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeJoin(Paint.Join.ROUND);
        mFillPaint.setStyle(Paint.Style.FILL);
        mPointPaint.setStyle(Paint.Style.FILL);
    }

    /** The chart's series. */
    public List<LineSeries> getLines() {
        return host() == null ? Collections.<LineSeries>emptyList() : host().getLineData();
    }

    @Override
    public void draw(Canvas canvas) {
        float progress = host().getAnimatorProgress();
        canvas.save();
        if (progress < 1f) {
            canvas.clipRect(mContentRect.left, 0, mContentRect.left + mContentRect.width() * progress,
                    canvas.getHeight());
        }
        for (LineSeries series : getLines()) {
            LineStyle style = series.getLineStyle() != null ? series.getLineStyle() : new LineStyle();
            Path path = new Path();
            float firstX = 0f;
            float lastX = 0f;
            boolean started = false;
            for (ChartEntry entry : series.getPointValues()) {
                if (entry.placeholder) {
                    continue;
                }
                if (!started) {
                    path.moveTo(entry.x, entry.y);
                    firstX = entry.x;
                    started = true;
                } else {
                    path.lineTo(entry.x, entry.y);
                }
                lastX = entry.x;
            }
            if (!started) {
                continue;
            }
            if (style.isFillEnabled()) {
                Path fill = new Path(path);
                fill.lineTo(lastX, mContentRect.bottom);
                fill.lineTo(firstX, mContentRect.bottom);
                fill.close();
                mFillPaint.setColor(style.getFillColor());
                canvas.drawPath(fill, mFillPaint);
            }
            mLinePaint.setColor(style.getLineColor());
            mLinePaint.setStrokeWidth(style.getLineWidth());
            canvas.drawPath(path, mLinePaint);
            if (style.getPointRadius() > 0) {
                mPointPaint.setColor(style.getPointColor());
                for (ChartEntry entry : series.getPointValues()) {
                    if (!entry.placeholder) {
                        canvas.drawCircle(entry.x, entry.y, style.getPointRadius(), mPointPaint);
                    }
                }
            }
        }
        canvas.restore();
    }
}

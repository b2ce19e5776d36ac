// Stand-in for the maker's in-house chart library (com.dortatec.hichart): base of every part that draws on the chart.
package com.dortatec.hichart.render;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.dortatec.hichart.view.LineChartView;

/**
 * A part of the chart that draws in its own area (the draw rect). The content rect is the plot
 * area, where the lines go; the chart sets both before each draw.
 */
public abstract class ChartRender {
    protected final RectF mDrawRect = new RectF();
    protected final RectF mContentRect = new RectF();
    private LineChartView host;

    public void onAttach(LineChartView view) {
        host = view;
    }

    public LineChartView host() {
        return host;
    }

    public RectF getDrawRect() {
        return mDrawRect;
    }

    public RectF getContentRect() {
        return mContentRect;
    }

    /** Called by the chart before drawing. */
    public void setRects(RectF drawRect, RectF contentRect) {
        mDrawRect.set(drawRect);
        mContentRect.set(contentRect);
    }

    public abstract void draw(Canvas canvas);
}

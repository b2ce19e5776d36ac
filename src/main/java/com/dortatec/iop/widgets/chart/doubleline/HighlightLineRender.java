/*
 * Draws a vertical highlight line at the selected point's x position, using a paint whose colour
 * and 1.3dp width are fixed in the constructor, which also enables the render.
 */
package com.dortatec.iop.widgets.chart.doubleline;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;

import com.dortatec.hichart.view.LineChartView;

/**
 * 高亮时候绘制的竖线
 */
public final class HighlightLineRender extends com.dortatec.hichart.highlight.HighlightRender {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);

    public HighlightLineRender() {
        setEnabled(true);
        linePaint.setColor(Color.parseColor("#CCCCCC"));
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                1.3f, Resources.getSystem().getDisplayMetrics()));
    }

    @Override
    public void draw(Canvas canvas) {
        // Nothing is drawn while the render is disabled or has no highlight. The line runs from
        // the top of the host's Y axis draw area to the bottom of this render's own draw area.
        if (isEnabled() && getHighlight() != null) {
            float x = getHighlight().x;
            LineChartView host = host();
            com.dortatec.hichart.axis.YAxisRender yAxisRender = host.getYAxisRender();
            canvas.drawLine(x, yAxisRender.getDrawRect().top, getHighlight().x, getDrawRect().bottom, linePaint);
        }
    }
}

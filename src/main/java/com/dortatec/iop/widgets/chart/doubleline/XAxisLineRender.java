/*
 * Extends the X axis render to draw its labels shifted down inside the axis band, then a
 * horizontal line across the data area; the line's colour and width come from the setters.
 */
package com.dortatec.iop.widgets.chart.doubleline;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * X轴绘制，底部增加一条横线
 */
public final class XAxisLineRender extends com.dortatec.hichart.axis.XAxisRender {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);

    public XAxisLineRender() {
        super();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    public final void setLineColor(int color){
        paint.setColor(color);
    }

    public final void setLineWidth(float width){
        paint.setStrokeWidth(width);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        // ascent is negative, so the shift is (axisHeight - text height) / 2, half the space the
        // text leaves in the band. save and restore keep the line drawn below from being shifted.
        canvas.translate(0, (getAxisHeight() + mLabelPaint.ascent() - mLabelPaint.descent()) / 2);
        super.draw(canvas);
        canvas.restore();
        // The line sits e() above the bottom of area f, spanning the full width of getDataRender().getDrawRect().
        final float y = getDrawRect().bottom - getAxisHeight();
        canvas.drawLine(getDataRender().getDrawRect().left, y, getDataRender().getDrawRect().right, y, paint);
    }
}

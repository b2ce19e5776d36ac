/*
 * X-axis render that draws the inherited axis labels shifted down so the text sits vertically
 * centred in the axis band, then draws one horizontal baseline across the data area's width at the
 * top of that band.
 */
package com.dortatec.iop.widgets.chart.doubleline;

import android.graphics.Canvas;
import android.graphics.Paint;

import kotlin.jvm.internal.Intrinsics;

public final class BaselineRender extends com.dortatec.hichart.axis.XAxisRender {
    private final Paint paint;

    public BaselineRender() {
        // Flag 5 combines Paint.ANTI_ALIAS_FLAG and Paint.DITHER_FLAG.
        this.paint = new Paint(5);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    public final void setLineColor(int i) {
        paint.setColor(i);
    }

    public final void setLineWidth(float f) {
        paint.setStrokeWidth(f);
    }

    @Override
    public void draw(Canvas canvas) {
        Intrinsics.checkParameterIsNotNull(canvas, "canvas");
        // The translation is scoped between save and restore so the baseline below is drawn in
        // untranslated coordinates.
        canvas.save();
        // ascent is negative, so the shift is half of axis height minus text height; a 66 px band
        // with 30 px text moves labels down 18 px.
        canvas.translate(0.0f, (getAxisHeight() + mLabelPaint.ascent() - mLabelPaint.descent()) / 2.0f);
        super.draw(canvas);
        canvas.restore();
        // Top edge of the axis band, measured up from the bottom of the drawing area.
        float f = getDrawRect().bottom - getAxisHeight();
        com.dortatec.hichart.line.LineRenderer dataRender = getDataRender();
        Intrinsics.checkExpressionValueIsNotNull((Object) dataRender, "dataRender");
        float left = dataRender.getDrawRect().left;
        com.dortatec.hichart.line.LineRenderer dataRender2 = getDataRender();
        Intrinsics.checkExpressionValueIsNotNull((Object) dataRender2, "dataRender");
        canvas.drawLine(left, f, dataRender2.getDrawRect().right, f, this.paint);
    }
}

package com.dortatec.iop.widgets.chart.doubleline;

import android.graphics.Canvas;
import android.graphics.Paint;

import kotlin.jvm.internal.Intrinsics;

/**
 * X axis renderer that draws the labels vertically centred in their band and then a baseline
 * across the plot width.
 */
public final class BaselineRender extends com.dortatec.hichart.a.a.b_2 {
    private final Paint paint;

    public BaselineRender() {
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
    public void a(Canvas canvas) {
        Intrinsics.checkParameterIsNotNull(canvas, "canvas");
        canvas.save();
        // Shifts the labels by half the band height adjusted by font metrics so the text centres
        // in the band.
        canvas.translate(0.0f, (e() + a().ascent() - a().descent()) / 2.0f);
        super.a(canvas);
        // The restore undoes the shift before the baseline is drawn, keeping the line at the
        // unshifted top of the label band.
        canvas.restore();
        float f = this.f.bottom - e();
        com.dortatec.hichart.b.a_2 dataRender = b();
        Intrinsics.checkExpressionValueIsNotNull((Object) dataRender, "dataRender");
        float left = dataRender.j().left;
        com.dortatec.hichart.b.a_2 dataRender2 = b();
        Intrinsics.checkExpressionValueIsNotNull((Object) dataRender2, "dataRender");
        canvas.drawLine(left, f, dataRender2.j().right, f, this.paint);
    }
}

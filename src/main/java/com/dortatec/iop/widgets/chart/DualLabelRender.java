/*
 * Overlay render that writes a pair of centred text labels on one baseline slightly above the
 * chart's vertical middle: the left text centred in the margin left of the content area, the right
 * text centred between the content area's right edge and the drawing area's right edge.
 */
package com.dortatec.iop.widgets.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.widgets.chart.doubleline.ChartDefaults;

public final class DualLabelRender extends com.dortatec.hichart.overlay.OverlayRender {
    private final Paint paint;
    private String leftText;
    private String rightText;

    public DualLabelRender() {
        // Flag 5 combines Paint.ANTI_ALIAS_FLAG and Paint.DITHER_FLAG.
        this.paint = new Paint(5);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(ChartDefaults.INSTANCE.getTextSize());
        paint.setColor(ChartDefaults.INSTANCE.getTextColor());
    }

    public final void setLeftText(String str) {
        this.leftText = str;
    }

    public final void setRightText(String str) {
        this.rightText = str;
    }

    @Override
    public void draw(Canvas canvas) {
        Intrinsics.checkParameterIsNotNull(canvas, "canvas");
        // Baseline y is half the height minus 4 dp; for example a 200 px tall render at density 3
        // draws text at y 88.
        float legendHeight = getHeight() / 2 - AndroidExtensionsKt.dpToPx(4.0f);
        // TextUtils.isEmpty is true for null as well as empty text, so a side whose label was
        // never set or was set to null draws nothing.
        if (!TextUtils.isEmpty(this.leftText)) {
            // Centred at half the content area's left inset; a content left of 60 px puts the text
            // centre at x 30.
            canvas.drawText(this.leftText, getContentRect().left / 2.0f, legendHeight, this.paint);
        }
        if (!TextUtils.isEmpty(this.rightText)) {
            canvas.drawText(this.rightText, (getContentRect().right + getDrawRect().right) / 2.0f, legendHeight, this.paint);
        }
    }
}

/*
 * Holds shared chart styling as static constants reached through one instance: the grid colour,
 * the text colour and size, and a line width converted from dp using the system display metrics,
 * plus two preset line styles built from that width. Static fields initialise in textual order, so
 * displayMetrics must stay above lineWidth and textSize, which convert through it via INSTANCE,
 * and INSTANCE must come first so those calls have a receiver. The helper methods push the text
 * style onto a Y axis render and set one gravity on several axes.
 */
package com.dortatec.iop.widgets.chart.doubleline;

import android.content.res.Resources;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * chart 的各种默认属性
 */
public final class ChartDefaults {

    public static final ChartDefaults INSTANCE = new ChartDefaults();

    private static final int lineColor = Color.parseColor("#E5E5E5");

    public final int getLineColor() {
        return lineColor;
    }

    /**
     * Read from the system resources, so converting units needs no Context.
     */
    private static final DisplayMetrics displayMetrics =
            Resources.getSystem().getDisplayMetrics();
    private static final float lineWidth = INSTANCE.dpToPx(2.0F);

    public final float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }

    private final float spToPx(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, displayMetrics);
    }

    private static final int textColor = Color.parseColor("#999999");
    private static final float textSize = INSTANCE.spToPx(12.0F);

    public final int getTextColor() {
        return textColor;
    }

    public final float getTextSize() {
        return textSize;
    }

    private static final com.dortatec.hichart.line.LineStyle leftLineStyle;
    private static final com.dortatec.hichart.line.LineStyle rightLineStyle;

    public final com.dortatec.hichart.line.LineStyle getLeftLineStyle() {
        return leftLineStyle;
    }

    public final com.dortatec.hichart.line.LineStyle getRightLineStyle() {
        return rightLineStyle;
    }

    //左右两条折线的默认样式
    static {

        float width = ChartDefaults.lineWidth;
        leftLineStyle = new com.dortatec.hichart.line.LineStyle();
        rightLineStyle = new com.dortatec.hichart.line.LineStyle();
        leftLineStyle.setLineWidth(width);
        // Point radius is half the stroke width, so with 2dp lines each point has a 1dp radius and
        // is as wide as the line.
        leftLineStyle.setPointRadius(width / ((float) 2));
        leftLineStyle.setSmoothness(0.0F);


        leftLineStyle.setFillEnabled(false);
        rightLineStyle.setLineWidth(width);
        rightLineStyle.setFillEnabled(false);
        rightLineStyle.setPointRadius(width / ((float) 2));
        rightLineStyle.setSmoothness(0.0F);
    }

    public final void applyTextStyle(com.dortatec.hichart.axis.YAxisRender render) {
        render.setTextSize(textSize);
        render.setTextColor(textColor);
    }

    /**
     * Applies the same gravity to every axis passed; with no axes the loop does nothing.
     */
    public final void setYAxesGravity(int gravity, com.dortatec.hichart.axis.YAxis... yAxes) {
        for (com.dortatec.hichart.axis.YAxis axis : yAxes) {
            axis.setGravity(gravity);
        }
    }

    private ChartDefaults() {

    }
}

// Stand-in for the maker's in-house chart library (com.dortatec.hichart): how a series is drawn.
package com.dortatec.hichart.line;

import android.content.res.Resources;

public class LineStyle {
    private int lineColor = 0xFF2196F3;
    private float lineWidth = 2 * Resources.getSystem().getDisplayMetrics().density;
    private float pointRadius;
    private int pointColor;
    private boolean pointColorSet;
    private float smoothness;
    private boolean fillEnabled;
    private int fillColor = 0x332196F3;

    public void setLineColor(int color) {
        lineColor = color;
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    /** Radius of the dot drawn on each point; 0 draws none. */
    public void setPointRadius(float radius) {
        pointRadius = radius;
    }

    public float getPointRadius() {
        return pointRadius;
    }

    public void setPointColor(int color) {
        pointColor = color;
        pointColorSet = true;
    }

    /** The point colour, the line colour until one is set. */
    public int getPointColor() {
        return pointColorSet ? pointColor : lineColor;
    }

    /** 0 joins the points with straight lines; up to 1 rounds the corners. */
    public void setSmoothness(float smoothness) {
        this.smoothness = smoothness;
    }

    public float getSmoothness() {
        return smoothness;
    }

    public void setFillEnabled(boolean enabled) {
        fillEnabled = enabled;
    }

    public boolean isFillEnabled() {
        return fillEnabled;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    public int getFillColor() {
        return fillColor;
    }
}

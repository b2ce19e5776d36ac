// Stand-in for the maker's in-house chart library (com.dortatec.hichart): one point of a series.
package com.dortatec.hichart.line;

/**
 * A point: x and y in data units (or in pixels for the entries of LineSeries.getPointValues()),
 * the caller's data, and whether it only pads the series (a placeholder is not drawn).
 */
public class ChartEntry {
    public final float x;
    public final float y;
    public final Object data;
    public final boolean placeholder;

    public ChartEntry(float x, float y, Object data) {
        this(x, y, data, false);
    }

    public ChartEntry(float x, float y, Object data, boolean placeholder) {
        this.x = x;
        this.y = y;
        this.data = data;
        this.placeholder = placeholder;
    }
}

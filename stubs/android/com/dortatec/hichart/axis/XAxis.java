// Stand-in for the maker's in-house chart library (com.dortatec.hichart): the horizontal value axis.
package com.dortatec.hichart.axis;

import com.dortatec.hichart.line.ChartEntry;
import com.dortatec.hichart.line.LineSeries;
import com.dortatec.hichart.view.LineChartView;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.List;

/** Range of x values over all series, and where its labels go. */
public class XAxis {
    protected float mMin;
    protected float mMax = 1f;
    private int labelCount = 5;
    private LineChartView host;

    public void onAttach(LineChartView view) {
        host = view;
    }

    /** All series of the chart. */
    public List<LineSeries> getLines() {
        return host == null ? Collections.<LineSeries>emptyList() : host.getLineData();
    }

    /** Sets mMin and mMax from the smallest and largest x of all points. */
    public void computeRange() {
        boolean any = false;
        float min = 0f;
        float max = 0f;
        for (LineSeries series : getLines()) {
            for (ChartEntry point : series) {
                min = any ? Math.min(min, point.x) : point.x;
                max = any ? Math.max(max, point.x) : point.x;
                any = true;
            }
        }
        mMin = min;
        mMax = max > min ? max : min + 1f;
    }

    public float getMin() {
        return mMin;
    }

    public float getMax() {
        return mMax;
    }

    /** Used by the chart to show only part of the range. */
    public void setRange(float min, float max) {
        mMin = min;
        mMax = max;
    }

    public void setLabelCount(int count) {
        labelCount = count;
    }

    public int getLabelCount() {
        return labelCount;
    }

    /** The values that get a label: labelCount values spread evenly over the range. */
    public float[] getLabelValues() {
        int count = Math.max(labelCount, 1);
        float[] values = new float[count];
        for (int i = 0; i < count; i++) {
            values[i] = count == 1 ? mMin : mMin + (mMax - mMin) * i / (count - 1);
        }
        return values;
    }

    /** Label text of a value when the render has no formatter. */
    public String getLabel(float value) {
        return new DecimalFormat("0.#").format(value);
    }
}

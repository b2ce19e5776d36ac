// Stand-in for the maker's in-house chart library (com.dortatec.hichart): a vertical value axis on one side.
package com.dortatec.hichart.axis;

import com.dortatec.hichart.line.ChartEntry;
import com.dortatec.hichart.line.LineSeries;
import com.dortatec.hichart.view.LineChartView;

import java.util.Collections;
import java.util.List;

/** Range of y values of the series measured on this side. */
public class YAxis {
    protected float mMin;
    protected float mMax = 1f;
    private AxisPosition position = AxisPosition.LEFT;
    private int labelCount = 5;
    private float minStep = 0.1f;
    private int gravity;
    private Float minValue;
    private Float maxValue;
    private LineChartView host;

    public void onAttach(LineChartView view) {
        host = view;
    }

    /** All series of the chart; those of this axis have getAxisPosition() == getPosition(). */
    public List<LineSeries> getLines() {
        return host == null ? Collections.<LineSeries>emptyList() : host.getLineData();
    }

    public void setPosition(AxisPosition position) {
        this.position = position;
    }

    public AxisPosition getPosition() {
        return position;
    }

    /** The axis starts at this value. */
    public void setMinValue(float value) {
        minValue = value;
    }

    /** The axis reaches at least this value. */
    public void setMaxValue(float value) {
        maxValue = value;
    }

    public void setLabelCount(int count) {
        labelCount = count;
    }

    public int getLabelCount() {
        return labelCount;
    }

    /** Share of the largest value kept free above it (0.1 = 10 %). */
    public float getMinStep() {
        return minStep;
    }

    /** Gravity of the labels in the axis column (android.view.Gravity, 0 = by side). */
    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public int getGravity() {
        return gravity;
    }

    public float getMin() {
        return mMin;
    }

    public float getMax() {
        return mMax;
    }

    /** Sets mMin and mMax from the points of the series on this side, from 0 or below. */
    public void computeRange() {
        float min = 0f;
        float max = 0f;
        for (LineSeries series : getLines()) {
            if (series.getAxisPosition() != position) {
                continue;
            }
            for (ChartEntry point : series) {
                min = Math.min(min, point.y);
                max = Math.max(max, point.y);
            }
        }
        mMin = min;
        mMax = max * (1 + minStep);
    }

    /** Recomputes the range, then applies the set minimum and maximum. */
    public void update() {
        computeRange();
        if (minValue != null) {
            mMin = minValue;
        }
        if (maxValue != null && mMax < maxValue) {
            mMax = maxValue;
        }
        if (mMax <= mMin) {
            mMax = mMin + Math.max(1, labelCount - 1);
        }
    }
}

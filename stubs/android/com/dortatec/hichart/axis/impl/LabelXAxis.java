// Stand-in for the maker's in-house chart library (com.dortatec.hichart): an x axis of text labels, one per point index.
package com.dortatec.hichart.axis.impl;

import com.dortatec.hichart.axis.XAxis;

import java.util.ArrayList;
import java.util.List;

/**
 * Label i stands at x = i. Only labelCount of them are drawn, spread evenly from the first to
 * the last.
 */
public class LabelXAxis extends XAxis {
    private final List<String> labels = new ArrayList<>();
    private float margin;

    public void setLabels(List<String> labels) {
        this.labels.clear();
        this.labels.addAll(labels);
    }

    public List<String> getLabels() {
        return labels;
    }

    /** Extra room, in x units, before the first and after the last label. */
    public void margins(float margin) {
        this.margin = margin;
    }

    @Override
    public void computeRange() {
        super.computeRange();
        float max = Math.max(labels.size() - 1, getLines().isEmpty() ? 0 : mMax);
        mMin = -margin;
        mMax = Math.max(max, 1f) + margin;
    }

    @Override
    public float[] getLabelValues() {
        int size = labels.size();
        if (size == 0) {
            return new float[0];
        }
        int count = Math.max(1, Math.min(getLabelCount(), size));
        float[] values = new float[count];
        for (int i = 0; i < count; i++) {
            values[i] = count == 1 ? 0 : Math.round((float) i * (size - 1) / (count - 1));
        }
        return values;
    }

    @Override
    public String getLabel(float value) {
        int index = Math.round(value);
        return index >= 0 && index < labels.size() ? labels.get(index) : "";
    }
}

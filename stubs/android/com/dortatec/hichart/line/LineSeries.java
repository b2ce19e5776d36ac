// Stand-in for the maker's in-house chart library (com.dortatec.hichart): one line of the chart.
package com.dortatec.hichart.line;

import com.dortatec.hichart.axis.AxisPosition;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** The points of one line, the Y axis it is measured on, its style and the caller's tag/texts. */
public class LineSeries implements Iterable<ChartEntry> {
    private final List<ChartEntry> points = new ArrayList<>();
    private final List<ChartEntry> pointValues = new ArrayList<>();
    private AxisPosition axisPosition = AxisPosition.LEFT;
    private LineStyle lineStyle = new LineStyle();
    private Object tag;
    private String label;
    private String title;

    public void addPoint(ChartEntry point) {
        points.add(point);
    }

    public ChartEntry getPoint(int index) {
        return points.get(index);
    }

    public int size() {
        return points.size();
    }

    public boolean isEmpty() {
        return points.isEmpty();
    }

    @Override
    public Iterator<ChartEntry> iterator() {
        return points.iterator();
    }

    public void setAxisPosition(AxisPosition position) {
        axisPosition = position;
    }

    public AxisPosition getAxisPosition() {
        return axisPosition;
    }

    public void setLineStyle(LineStyle style) {
        lineStyle = style;
    }

    public LineStyle getLineStyle() {
        return lineStyle;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The points in pixels, one per point, filled by the chart each time it lays itself out; the
     * data of each entry is the data of its point.
     */
    public List<ChartEntry> getPointValues() {
        return pointValues;
    }
}

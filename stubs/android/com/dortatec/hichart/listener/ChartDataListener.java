// Stand-in for the maker's in-house chart library (com.dortatec.hichart): told when a point is highlighted or the highlight is cleared.
package com.dortatec.hichart.listener;

import com.dortatec.hichart.line.ChartEntry;
import com.dortatec.hichart.view.LineChartView;

public interface ChartDataListener {
    /** @param entry the highlighted point in pixels (x, y) with the point's data */
    void onHighlight(LineChartView view, int seriesIndex, int pointIndex, ChartEntry entry);

    void onHighlightCleared();
}

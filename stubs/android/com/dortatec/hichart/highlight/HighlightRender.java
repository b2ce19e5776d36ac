// Stand-in for the maker's in-house chart library (com.dortatec.hichart): draws the marking of the highlighted point.
package com.dortatec.hichart.highlight;

import com.dortatec.hichart.line.ChartEntry;
import com.dortatec.hichart.line.LineSeries;
import com.dortatec.hichart.render.ChartRender;

import java.util.List;

/** Subclasses draw the highlight; this class tells them which point it is. */
public abstract class HighlightRender extends ChartRender {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public List<LineSeries> getSeriesList() {
        return host().getLineData();
    }

    public int getSeriesIndex() {
        return host().getHighlightSeriesIndex();
    }

    public int getPointIndex() {
        return host().getHighlightPointIndex();
    }

    /** The highlighted point in pixels, or null when none is highlighted. */
    public ChartEntry getHighlight() {
        return host() == null ? null : host().getHighlightEntry();
    }
}

// Stand-in for the maker's in-house chart library (com.dortatec.hichart): draws over the chart, e.g. legend texts above the plot.
package com.dortatec.hichart.overlay;

import com.dortatec.hichart.render.ChartRender;

/** Its draw rect is the band above the plot, as wide as the chart; drawn last. */
public abstract class OverlayRender extends ChartRender {

    /** Height of the band above the plot. */
    public float getHeight() {
        return mDrawRect.height();
    }
}

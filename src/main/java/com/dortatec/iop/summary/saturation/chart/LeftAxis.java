/*
 * Left-positioned Y axis whose computeRange is overridden to do nothing, so no range is computed
 * for it here.
 */
package com.dortatec.iop.summary.saturation.chart;

import com.dortatec.hichart.axis.AxisPosition;
import com.dortatec.hichart.axis.YAxis;

public final class LeftAxis extends YAxis {

    {
        setPosition(AxisPosition.LEFT);
    }

    @Override
    public void computeRange() {
    }
}

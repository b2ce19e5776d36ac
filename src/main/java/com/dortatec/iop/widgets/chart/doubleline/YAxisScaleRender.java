/*
 * Replaces the Y axis range calculation. The minimum is fixed at 0. The maximum comes from the
 * largest value among the series on this axis, rounded up to a multiple of the label intervals in
 * units of 1, 10 or 100.
 */
package com.dortatec.iop.widgets.chart.doubleline;

import java.util.List;

/**
 * 重写Y轴最大值的计算，让最大值对齐刻度，并在顶部留出间距
 */
public final class YAxisScaleRender extends com.dortatec.hichart.axis.YAxis {

    @Override
    public void computeRange() {
        this.mMin = 0.0F;
        // Starts at Integer.MIN_VALUE. Only series whose axis position matches this axis count,
        // and each larger y is truncated to int.
        int maxValue = 0x80000000;
        List<com.dortatec.hichart.line.LineSeries> list = getLines();
        for (com.dortatec.hichart.line.LineSeries line : list) {
            if (line.getAxisPosition() == getPosition()) {
                for (com.dortatec.hichart.line.ChartEntry point : line) {
                    if (point.y > maxValue) {
                        maxValue = (int) point.y;
                    }
                }
            }
        }
        // This assumes getLabelCount() is at least 2; 1 gives a zero divisor in the modulo below.
        int intervals = getLabelCount() - 1;
        //如果没有值:最大值取最小值加上刻度间隔数
        if (maxValue <= mMin) {
            maxValue = ((int) mMin) + intervals;
        }
        //按最大值的数量级取单位
        int i;
        // The unit is 100 above 100, 10 above 10 and 1 otherwise, so a maximum of exactly 100 uses
        // 10.
        if (maxValue > 100) {
            i = 100;
        } else if (maxValue > 10) {
            i = 10;
        } else {
            i = 1;
        }
        int base = maxValue / i;
        // Example: max 350 gives unit 100, so base 3; with getMinStep() 0.2, scaled becomes 3.
        int scaled = (int) (base * getMinStep()) + base;
        //向上取到刻度间隔数的下一个整数倍，刚好整除时也多加一轮，避免线贴着顶部
        scaled = scaled + (intervals - (scaled % intervals));
        // Example with 4 intervals and getMinStep() 0: a maximum of 350 goes from scaled 3 to 4,
        // giving 400. With no data the maximum becomes 4 with unit 1, and scaled 4 rounds on to 8.
        int e = scaled * i;
        //最大值至少比最小值多出刻度间隔数
        float minValue = mMin + (1 * intervals);
        if (e < minValue) {
            e = (int) (mMin + (1 * intervals));
        }

        mMax = e;
    }

}

/*
 * Abstract base for line-chart configurations: it owns a mutable list of line series for
 * subclasses to fill and an abstract applyToChart hook that puts the configuration onto a chart
 * view, while the grid-line colour constant is reached through the Companion singleton.
 */
package com.dortatec.iop.widgets.chart.doubleline;

import android.graphics.Color;

import com.dortatec.hichart.view.LineChartView;

import java.util.ArrayList;

public abstract class ChartLinesConfig {

    private static final int lineColor = Color.parseColor("#E5E5E5");
    private final ArrayList<com.dortatec.hichart.line.LineSeries> lines = new ArrayList<>();

    public final ArrayList<com.dortatec.hichart.line.LineSeries> getLines() {
        return this.lines;
    }

    public abstract void applyToChart(LineChartView lineChartView);

    public static final class Companion {
        public final int getLineColor() {
            return ChartLinesConfig.lineColor;
        }

        private Companion() {
        }
    }

    public static final Companion Companion = new Companion();
}

/*
 * Gives listener implementations an empty onHighlightCleared, so subclasses implement only the
 * other callbacks.
 */
package com.dortatec.iop.widgets.chart.doubleline;

/**
 * 部分方法不关注
 */
public abstract class HighlightListenerAdapter implements com.dortatec.hichart.listener.ChartDataListener {

    @Override
    public void onHighlightCleared() {
    }
}

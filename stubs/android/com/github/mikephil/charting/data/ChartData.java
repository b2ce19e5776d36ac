// Stand-in for MPAndroidChart (com.github.mikephil.charting): base of the data a chart shows.
package com.github.mikephil.charting.data;

public abstract class ChartData {
}

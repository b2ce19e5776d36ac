// Stand-in for MPAndroidChart (com.github.mikephil.charting): the slices of a pie and their colours.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.PieEntry;

public interface IPieDataSet {
    int getEntryCount();

    PieEntry getEntryForIndex(int index);

    /** Colour of slice index; the colours repeat when there are fewer colours than slices. */
    int getColor(int index);

    float getSelectionShift();
}

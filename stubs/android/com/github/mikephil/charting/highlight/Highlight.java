// Stand-in for MPAndroidChart (com.github.mikephil.charting): a highlighted value (slice index).
package com.github.mikephil.charting.highlight;

public class Highlight {
    private final int index;

    public Highlight(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}

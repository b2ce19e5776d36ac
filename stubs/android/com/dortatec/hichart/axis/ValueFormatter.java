// Stand-in for the maker's in-house chart library (com.dortatec.hichart): turns an axis value into label text.
package com.dortatec.hichart.axis;

public interface ValueFormatter {
    /** @param max the largest value of the axis, so the last label can be told apart */
    String format(float value, float max);
}

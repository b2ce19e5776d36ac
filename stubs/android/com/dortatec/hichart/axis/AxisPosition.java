// Stand-in for the maker's in-house chart library (com.dortatec.hichart): side of the chart a Y axis sits on.
package com.dortatec.hichart.axis;

public enum AxisPosition {
    LEFT, RIGHT
}

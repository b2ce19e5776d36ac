/*
 * Holds a Gson-read series of boxed Integers, so JSON nulls become null entries, together with the
 * label strings read from the "xAxis" key.
 */
package com.dortatec.iop.api.services.park.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public final class SeriesData {

    @SerializedName("series")
    private Integer[] series;

    @SerializedName("xAxis")
    private List<String> xAxis;

    public final Integer[] getSeries() {
        return series;
    }

    public final List<String> getXAxis() {
        return xAxis;
    }
}

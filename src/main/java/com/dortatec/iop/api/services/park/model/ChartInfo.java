/*
 * Holds Gson-read chart data: x-axis label strings, a string-to-string holidays map, and series
 * whose items each hold data and pay_times int arrays. Getters return the deserialized objects
 * themselves.
 */
package com.dortatec.iop.api.services.park.model;

import com.google.gson.annotations.SerializedName;
import java.util.Map;

public final class ChartInfo {
    @SerializedName("holidays")
    private Map<String, String> holidays;

    @SerializedName("series")
    private SeriesItem[] series;

    @SerializedName("xaxis")
    private String[] xaxis;

    public final Map<String, String> getHolidays() {
        return holidays;
    }

    public final SeriesItem[] getSeries() {
        return series;
    }

    public final String[] getXaxis() {
        return xaxis;
    }

    public static final class SeriesItem {
        @SerializedName("data")
        private int[] data;

        @SerializedName("pay_times")
        private int[] payTimes;

        public final int[] getData() {
            return data;
        }

        public final int[] getPayTimes() {
            return payTimes;
        }
    }
}

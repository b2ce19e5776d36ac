/*
 * Holds a plate number and park code that Gson reads from the JSON keys "vpl_number" and
 * "park_code"; it exposes only getters.
 */
package com.dortatec.iop.manager.unhealthycar.mqtt;

import com.google.gson.annotations.SerializedName;

public final class UnhealthyCarQuery {

    @SerializedName("vpl_number")
    private String plateNumber;

    @SerializedName("park_code")
    private String parkCode;

    public final String getPlateNumber() {
        return plateNumber;
    }

    public final String getParkCode() {
        return parkCode;
    }
}

/*
 * Holds three integer charge figures that Gson reads from calc_charge, parking_charge and
 * pay_times. Keys missing from the payload leave the default 0, and ParkingStats inherits these
 * fields.
 */
package com.dortatec.iop.api.services.park.model;

import com.google.gson.annotations.SerializedName;

public class ChargeInfo {

    @SerializedName("calc_charge")
    private int calcCharge;

    @SerializedName("parking_charge")
    private int parkingCharge;

    @SerializedName("pay_times")
    private int payTimes;

    public final int getCalcCharge() {
        return calcCharge;
    }

    public final int getParkingCharge() {
        return parkingCharge;
    }

    public final int getPayTimes() {
        return payTimes;
    }
}

/*
 * Extends ChargeInfo with Gson-read park totals: entry, exit and parking amounts, the free,
 * exception and space totals, and two float ratios. Gson also fills the inherited calc_charge,
 * parking_charge and pay_times fields from the same JSON object, so one payload fills both sets.
 * Keys missing from the payload leave the default 0.
 */
package com.dortatec.iop.api.services.park.model;

import com.google.gson.annotations.SerializedName;

public final class ParkingStats extends ChargeInfo {
    @SerializedName("exception_total")
    private int exceptionTotal;

    @SerializedName("free_total")
    private int freeTotal;

    @SerializedName("in_amount")
    private int inAmount;

    @SerializedName("loop_ratio")
    private float loopRatio;

    @SerializedName("out_amount")
    private int outAmount;

    @SerializedName("parking_amount")
    private int parkingAmount;

    @SerializedName("relative_ratio")
    private float relativeRatio;

    @SerializedName("space_total")
    private int spaceTotal;

    public final int getExceptionTotal() {
        return exceptionTotal;
    }

    public final int getFreeTotal() {
        return freeTotal;
    }

    public final int getInAmount() {
        return inAmount;
    }

    public final float getLoopRatio() {
        return loopRatio;
    }

    public final int getOutAmount() {
        return outAmount;
    }

    public final int getParkingAmount() {
        return parkingAmount;
    }

    public final float getRelativeRatio() {
        return relativeRatio;
    }

    public final int getSpaceTotal() {
        return spaceTotal;
    }
}

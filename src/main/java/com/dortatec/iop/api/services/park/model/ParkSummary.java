/*
 * Gson model of one park's overview figures. It holds the amounts due and actually collected, the
 * counts of exception releases, free releases and payments, the online state, the park's code and
 * name, the vehicles inside, and the total spaces. Gson fills all ten fields, and callers read
 * them only through getters. equals and hashCode cover every field in the same order, so summaries
 * parsed from two responses compare by value.
 */
package com.dortatec.iop.api.services.park.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * 停车场概览
 */
public final class ParkSummary {

    /**
     * The amounts are ints holding whatever the server sends under calc_charge and parking_charge.
     * No unit conversion happens here.
     */
    @SerializedName("calc_charge")
    private int calcCharge; // 应收

    @SerializedName("exception_total")
    private int abnormalTimes;// 异常放行

    @SerializedName("free_total")
    private int freeTimes; // 免费放行

    /**
     * A missing is_online key leaves this false, which cannot be told apart from a park reported
     * as offline.
     */
    @SerializedName("is_online")
    private boolean isOnline; // 是否在线

    @SerializedName("park_code")
    private String parkCode; // 停车场编码

    @SerializedName("parking_amount")
    private int inParkAmount;// 在场车辆

    /**
     * The Java name realRecharge differs from its JSON key parking_charge. Renaming the field is
     * harmless, but changing the annotation breaks parsing.
     */
    @SerializedName("parking_charge")
    private int realRecharge; // 实收

    @SerializedName("parking_name")
    private String parkName; // 停车场名称

    @SerializedName("pay_times")
    private int payTimes; // 支付次数

    @SerializedName("space_total")
    private int totalSpace; // 总车位

    public final int getCalcCharge() {
        return calcCharge;
    }

    public final int getAbnormalTimes() {
        return abnormalTimes;
    }

    public final int getFreeTimes() {
        return freeTimes;
    }

    public final boolean isOnline() {
        return isOnline;
    }

    public final String getParkCode() {
        return parkCode;
    }

    public final int getInParkAmount() {
        return inParkAmount;
    }

    public final int getRealRecharge() {
        return realRecharge;
    }

    public final String getParkName() {
        return parkName;
    }

    public final int getPayTimes() {
        return payTimes;
    }

    public final int getTotalSpace() {
        return totalSpace;
    }

    @Override
    public boolean equals(Object other) {
        // Returns false at the first field that differs. parkCode and parkName go through
        // Intrinsics.areEqual, so two nulls count as equal.
        if (this != other) {
            if (other instanceof ParkSummary) {
                if (calcCharge == ((ParkSummary) other).calcCharge) {
                    if (abnormalTimes == ((ParkSummary) other).abnormalTimes) {
                        if (freeTimes == ((ParkSummary) other).freeTimes) {
                            if (isOnline == ((ParkSummary) other).isOnline) {
                                if (Intrinsics.areEqual((Object) parkCode, (Object) ((ParkSummary) other).parkCode)) {
                                    if (inParkAmount == ((ParkSummary) other).inParkAmount) {
                                        if (realRecharge == ((ParkSummary) other).realRecharge) {
                                            if (Intrinsics.areEqual((Object) parkName, (Object) ((ParkSummary) other).parkName)) {
                                                if (payTimes == ((ParkSummary) other).payTimes) {
                                                    if (totalSpace == ((ParkSummary) other).totalSpace) {
                                                        return true;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 31 and adds the next field, wrapping silently on int overflow.
        // With every field zero or null except totalSpace 100, the result is 100. isOnline true on
        // its own adds 31^6 = 887503681, because six more multiplications follow it.
        int result = calcCharge;
        result = result * 31 + abnormalTimes;
        result = result * 31 + freeTimes;
        result = result * 31 + (isOnline ? 1 : 0);
        result = result * 31 + (parkCode != null ? parkCode.hashCode() : 0);
        result = result * 31 + inParkAmount;
        result = result * 31 + realRecharge;
        result = result * 31 + (parkName != null ? parkName.hashCode() : 0);
        result = result * 31 + payTimes;
        result = result * 31 + totalSpace;
        return result;
    }

    @Override
    public String toString() {
        // Lists the fields in the same order that equals and hashCode use.
        return "ParkSummary(calcCharge=" + calcCharge + ", abnormalTimes=" + abnormalTimes + ", freeTimes=" + freeTimes + ", isOnline=" + isOnline + ", parkCode=" + parkCode + ", inParkAmount=" + inParkAmount + ", realRecharge=" + realRecharge + ", parkName=" + parkName + ", payTimes=" + payTimes + ", totalSpace=" + totalSpace + ")";
    }
}

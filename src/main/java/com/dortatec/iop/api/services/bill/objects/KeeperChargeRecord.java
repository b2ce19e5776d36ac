/*
 * Holds one parking keeper charge record from the charge_list response, deserialized by Gson. It
 * maps the server's snake_case keys onto fields and provides value equality, hashing over every
 * field, and a readable toString.
 */
package com.dortatec.iop.api.services.bill.objects;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

/**
 * 停车员收费记录
 */
public final class KeeperChargeRecord {

    /**
     * op_type is kept as a raw string and is not converted to ChargeType.
     */
    @SerializedName("op_type")
    private String operationType;

    @SerializedName("parkeeper")
    private String keeperAccount;

    @SerializedName("parkeeper_name")
    private String keeperName;

    /**
     * real_income is the amount actually taken, stored beside receivable, the amount due, under
     * the name actualPaidIn.
     */
    @SerializedName("real_income")
    private int actualPaidIn;

    @SerializedName("receivable")
    private int receivable;

    @SerializedName("vpl")
    private String plate;

    /**
     * No-arg constructor that Gson can call before setting fields by reflection.
     */
    public KeeperChargeRecord() {
    }

    public String getOperationType() {
        return operationType;
    }

    public String getKeeperName() {
        return keeperName;
    }

    public int getActualPaidIn() {
        return actualPaidIn;
    }

    public int getReceivable() {
        return receivable;
    }

    public String getPlate() {
        return plate;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof KeeperChargeRecord)) return false;

        KeeperChargeRecord that = (KeeperChargeRecord) other;

        // All six fields take part, and Intrinsics.areEqual lets two null strings compare equal.
        if (!Intrinsics.areEqual(operationType, that.operationType)) return false;
        if (!Intrinsics.areEqual(keeperAccount, that.keeperAccount)) return false;
        if (!Intrinsics.areEqual(keeperName, that.keeperName)) return false;
        if (actualPaidIn != that.actualPaidIn) return false;
        if (receivable != that.receivable) return false;
        if (!Intrinsics.areEqual(plate, that.plate)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Starts from the hash of operationType, or 0 when it is null, and folds in each later
        // field with 31 in the same order equals checks them.
        int result = operationType != null ? operationType.hashCode() : 0;
        result = 31 * result + (keeperAccount != null ? keeperAccount.hashCode() : 0);
        result = 31 * result + (keeperName != null ? keeperName.hashCode() : 0);
        result = 31 * result + actualPaidIn;
        result = 31 * result + receivable;
        result = 31 * result + (plate != null ? plate.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "KeeperChargeRecord(operationType=" + operationType + ", keeperAccount=" + keeperAccount + ", keeperName=" + keeperName + ", actualPaidIn=" + actualPaidIn + ", receivable=" + receivable + ", plate=" + plate + ")";
    }
}

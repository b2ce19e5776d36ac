/*
 * Models the charger statistics response. It extends FlatItemsResponse with ChargerStatItem rows
 * and adds a summary read from the nested data object through the gson-flatten Flatten annotation.
 * The summary holds totals for free releases, amount receivable and amount received, and each item
 * holds one charger's amounts, account, name, time span, free count and plate count. Both nested
 * classes define value equality over all their fields, with a matching hashCode and a toString for
 * logging.
 */
package com.dortatec.iop.api.services.bill.objects;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;
import com.dortatec.iop.api.response.FlatItemsResponse;

import org.itishka.gsonflatten.Flatten;

public final class ChargerStat extends FlatItemsResponse<ChargerStat.ChargerStatItem> {

    /**
     * The path data::summary makes the flattening adapter take this value from inside the data
     * object rather than from a top-level key; there is no setter, so only deserialization fills
     * it.
     */
    @Flatten("data::summary")
    private ChargerStatSummary summary;

    /**
     * No-arg constructor that Gson can call before setting fields by reflection.
     */
    public ChargerStat() {
    }

    public ChargerStatSummary getSummary() {
        return summary;
    }

    public static final class ChargerStatSummary {

        /**
         * 免费放行次数
         */
        @SerializedName("free_open_count")
        private int freeOpenCount;
        /**
         * 停车场应收
         */
        @SerializedName("receivable")
        private int receivable;
        /**
         * 实收
         */
        @SerializedName("received")
        private int received;

        public ChargerStatSummary() {
        }

        public int getFreeOpenCount() {
            return freeOpenCount;
        }

        public int getReceivable() {
            return receivable;
        }

        public int getReceived() {
            return received;
        }

        @Override
        public boolean equals(Object other) {
            // The instanceof test also makes a null argument return false.
            if (this == other) return true;
            if (!(other instanceof ChargerStatSummary)) return false;

            ChargerStatSummary that = (ChargerStatSummary) other;

            if (freeOpenCount != that.freeOpenCount) return false;
            if (receivable != that.receivable) return false;
            if (received != that.received) return false;

            return true;
        }

        @Override
        public int hashCode() {
            // Folds the three counts with the multiplier 31 so equal summaries hash equally; for
            // example counts 1, 2 and 3 give (1*31+2)*31+3 = 1026.
            int result = freeOpenCount;
            result = 31 * result + receivable;
            result = 31 * result + received;
            return result;
        }

        @Override
        public String toString() {
            // Printed labels differ from field names: freeOpenCount appears as freeTimes and
            // received as actualPaidIn.
            return "Summary(freeTimes=" + freeOpenCount + ", receivable=" + receivable + ", actualPaidIn=" + received + ")";
        }
    }

    /**
     * One statistics row for a single charger over the span from startTime to endTime, with the
     * amount receivable, the amount received, free releases and plate count.
     */
    public static final class ChargerStatItem {

        /**
         * 停车场应收
         */
        @SerializedName("calc_charge")
        private int calcCharge;

        /**
         * 实收
         */
        @SerializedName("parking_charge")
        private int parkingCharge;

        /**
         * 收费员帐号
         */
        @SerializedName("charger_account")
        private String chargerAccount;

        /**
         * 收费员姓名
         */
        @SerializedName("charger_name")
        private String chargerName;

        /**
         * 开始时间
         */
        @SerializedName("start_time")
        private String startTime;

        /**
         * 结束时间
         */
        @SerializedName("end_time")
        private String endTime;

        /**
         * 免费放行次数
         */
        @SerializedName("free_times")
        private int freeTimes;

        /**
         * 车牌数量
         */
        @SerializedName("vpl_count")
        private int vplCount;

        public ChargerStatItem() {
        }


        public int getCalcCharge() {
            return calcCharge;
        }

        public int getParkingCharge() {
            return parkingCharge;
        }

        public String getChargerAccount() {
            return chargerAccount;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getFreeTimes() {
            return freeTimes;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof ChargerStatItem)) return false;

            ChargerStatItem that = (ChargerStatItem) other;

            if (calcCharge != that.calcCharge) return false;
            if (parkingCharge != that.parkingCharge) return false;
            // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so null
            // strings do not throw here.
            if (!Intrinsics.areEqual(chargerAccount, that.chargerAccount)) return false;
            if (!Intrinsics.areEqual(chargerName, that.chargerName)) return false;
            if (!Intrinsics.areEqual(startTime, that.startTime)) return false;
            if (!Intrinsics.areEqual(endTime, that.endTime)) return false;
            if (freeTimes != that.freeTimes) return false;
            if (vplCount != that.vplCount) return false;

            return true;
        }

        @Override
        public int hashCode() {
            int result = calcCharge;
            result = 31 * result + parkingCharge;
            // A null string adds 0, which keeps the hash consistent with equals treating two nulls
            // as equal.
            result = 31 * result + (chargerAccount != null ? chargerAccount.hashCode() : 0);
            result = 31 * result + (chargerName != null ? chargerName.hashCode() : 0);
            result = 31 * result + (startTime != null ? startTime.hashCode() : 0);
            result = 31 * result + (endTime != null ? endTime.hashCode() : 0);
            result = 31 * result + freeTimes;
            result = 31 * result + vplCount;
            return result;
        }

        @Override
        public String toString() {
            // calcCharge keeps its own name, but parkingCharge is printed as actualPaidIn.
            return "Item(calcCharge=" + calcCharge + ", actualPaidIn=" + parkingCharge + ", chargerAccount=" + chargerAccount + ", chargerName=" + chargerName + ", startTime=" + startTime + ", endTime=" + endTime + ", freeTimes=" + freeTimes + ", vplCount=" + vplCount + ")";
        }
    }

}

/*
 * Holds two Gson-read tables with the same shape: one with rows keyed by a charger name and one
 * with rows keyed by a reason string. Each row has an integer vpl_count and a float rate, and the
 * two row types differ only in their label field. Getters return the arrays held in the fields.
 */
package com.dortatec.iop.api.services.park.model;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class ChargerReport {
    @SerializedName("charger_table")
    private ChargerItem[] chargerTable;

    @SerializedName("reason_table")
    private ReasonItem[] reasonTable;

    /**
     * Charger item
     */
    public static final class ChargerItem {
        /**
         * The charger name.
         */
        @SerializedName("charger")
        private String charger;

        /**
         * VPL Times.
         */
        @SerializedName("vpl_count")
        private int vplCount;

        /**
         * Ratio
         */
        @SerializedName("rate")
        private float rate;

        public final String getCharger() {
            return charger;
        }

        public final int getVplCount() {
            return vplCount;
        }

        public final float getRate() {
            return rate;
        }

        /**
         * Labels the count "times" and the rate "ratio" instead of the field names, so log text
         * won't match the JSON keys.
         */
        @Override
        public String toString() {
            return "ChargerItem(charger=" + charger + ", times=" + vplCount + ", ratio=" + rate + ")";
        }

        /**
         * Hashes the rate through Float.floatToIntBits so the hash agrees with the Float.compare
         * test in equals. For example, 0.0f and -0.0f have different bits and also compare
         * unequal, so both methods keep them apart.
         */
        @Override
        public int hashCode() {
            int result = charger != null ? charger.hashCode() : 0;
            result = 31 * result + vplCount;
            result = 31 * result + Float.floatToIntBits(rate);
            return result;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ChargerItem)) {
                return false;
            }
            ChargerItem item = (ChargerItem) other;
            // Float.compare instead of == makes NaN rates equal to each other, so equals stays
            // reflexive for a row whose rate is NaN.
            return Intrinsics.areEqual(charger, item.charger)
                    && vplCount == item.vplCount
                    && Float.compare(rate, item.rate) == 0;
        }
    }

    /**
     * Reason item
     */
    public static final class ReasonItem {
        /**
         * The reason.
         */
        @SerializedName("reason")
        private String reason;

        /**
         * VPL Times.
         */
        @SerializedName("vpl_count")
        private int vplCount;

        /**
         * Ratio
         */
        @SerializedName("rate")
        private float rate;

        public final String getReason() {
            return reason;
        }

        public final int getVplCount() {
            return vplCount;
        }

        public final float getRate() {
            return rate;
        }

        @Override
        public String toString() {
            return "ReasonItem(reason=" + reason + ", times=" + vplCount + ", ratio=" + rate + ")";
        }

        /**
         * Uses the same scheme as ChargerItem: the label hash first (0 for a null reason), then
         * the count, then the rate bits, multiplying by 31 at each step.
         */
        @Override
        public int hashCode() {
            int result = reason != null ? reason.hashCode() : 0;
            result = 31 * result + vplCount;
            result = 31 * result + Float.floatToIntBits(rate);
            return result;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ReasonItem)) {
                return false;
            }
            ReasonItem item = (ReasonItem) other;
            // Compares the reason null-safely, and the rate through Float.compare, matching the
            // bits used in hashCode.
            return Intrinsics.areEqual(reason, item.reason)
                    && vplCount == item.vplCount
                    && Float.compare(rate, item.rate) == 0;
        }
    }

    public final ChargerItem[] getChargerTable() {
        return chargerTable;
    }

    public final ReasonItem[] getReasonTable() {
        return reasonTable;
    }
}

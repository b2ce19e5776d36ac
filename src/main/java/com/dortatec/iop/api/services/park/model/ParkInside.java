/*
 * Gson model of the vehicles currently inside a park. It holds the number of vehicles present, the
 * total number of spaces, and a list of Items, each with an in amount, a temporary flag, a rate
 * and a type name. Both ParkInside and Item define field-by-field equals and hashCode. The outer
 * equality delegates to List equality, so two snapshots match only when every item matches in the
 * same order.
 */
package com.dortatec.iop.api.services.park.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ParkInside {

    @SerializedName("in_total")
    private int totalIn; // 在场车辆

    @SerializedName("space_total")
    private int totalSpace; // 总车位

    /**
     * Null when table_data is missing. equals, hashCode and toString all handle a null list.
     */
    @SerializedName("table_data")
    private List<Item> items;

    public final int getTotalIn() {
        return totalIn;
    }

    public final int getTotalSpace() {
        return totalSpace;
    }

    public final List<Item> getItems() {
        return items;
    }

    /**
     * Unlike the outer class, Item has final fields and a public constructor, so it can be built
     * in code as well as by Gson.
     */
    public static final class Item {
        @SerializedName("in_amount")
        private final int inAmount;
        @SerializedName("is_temp")
        private final boolean temp;
        @SerializedName("rate")
        private final float rate;
        @SerializedName("type_name")
        private final String typeName;

        public Item(int inAmount, boolean isTemp, float rate, String typeName) {
            this.inAmount = inAmount;
            this.temp = isTemp;
            this.rate = rate;
            this.typeName = typeName;
        }

        public final int getInAmount() {
            return inAmount;
        }

        public final boolean isTemp() {
            return temp;
        }

        public final float getRate() {
            return rate;
        }

        public final String getTypeName() {
            return typeName;
        }

        /**
         * The boolean flag is compared with ==, and rate with Float.compare, so NaN rates are
         * equal to each other. Intrinsics.areEqual lets a null typeName match only another null.
         */
        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof Item) {
                    Item item = (Item) o;
                    if (inAmount == item.inAmount) {
                        if (temp == item.temp) {
                            if (Float.compare(rate, item.rate) == 0) {
                                if (Intrinsics.areEqual((Object) typeName, (Object) item.typeName)) {
                                    return true;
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
            // Example: inAmount 3, temp true, rate 0 and typeName null give 3, then 3*31+1=94,
            // then 2914, and finally 90334.
            int result = inAmount;
            result = result * 31 + (temp ? 1 : 0);
            result = result * 31 + Float.floatToIntBits(rate);
            result = result * 31 + (typeName != null ? typeName.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return "Item(inAmount=" + inAmount + ", isTemp=" + temp + ", rate=" + rate + ", typeName=" + typeName + ")";
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ParkInside) {
                if (totalIn == ((ParkInside) other).totalIn) {
                    if (totalSpace == ((ParkInside) other).totalSpace) {
                        // List.equals compares the items pairwise in order using Item.equals, so
                        // the same items in a different order do not match.
                        if (Intrinsics.areEqual(items, ((ParkInside) other).items)) {
                            return true;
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
        // Example: totalIn 5, totalSpace 10 and null items give 5*31+10=165, then 165*31=5115.
        int result = totalIn;
        result = result * 31 + totalSpace;
        result = result * 31 + (items != null ? items.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // The items are printed through the List's own toString, which calls Item.toString for
        // each element.
        return "ParkInside(totalIn=" + totalIn + ", totalSpace=" + totalSpace + ", items=" + items + ")";
    }
}

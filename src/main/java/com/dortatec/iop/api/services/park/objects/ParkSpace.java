/*
 * Value object for a lot's free and total space counts, read from space_empty and space_total,
 * with equality and hashing over both counts.
 */
package com.dortatec.iop.api.services.park.objects;

import com.google.gson.annotations.SerializedName;

public final class ParkSpace {

    @SerializedName("space_empty")
    private int emptySpace;

    @SerializedName("space_total")
    private int totalSpace;

    public final int getEmptySpace() {
        return this.emptySpace;
    }

    public final int getTotalSpace() {
        return this.totalSpace;
    }

    @Override
    public boolean equals(Object other) {
        // The same reference is equal; otherwise only another ParkSpace with both counts matching
        // is equal, so null or any other type gives false.
        if (this != other) {
            return other instanceof ParkSpace ? (this.emptySpace == ((ParkSpace) other).emptySpace)
                    && (this.totalSpace == ((ParkSpace) other).totalSpace) : false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Mixes the two counts, so 5 free of 100 gives 5*31+100 = 255; equal objects always get
        // the same hash.
        return this.emptySpace * 31 + this.totalSpace;
    }

    @Override
    public String toString() {
        return "ParkSpace(emptySpace=" + this.emptySpace + ", totalSpace=" + this.totalSpace + ")";
    }

}

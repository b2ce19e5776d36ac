/*
 * Holds one suspicious-car entry as Gson parses it from the suspicious_cars endpoint, with the
 * plate read from the JSON key vpl and four integer counters. It is immutable and Parcelable so it
 * can be passed between Android components. writeToParcel and Creator.createFromParcel must handle
 * the same six fields in the same order.
 */
package com.dortatec.iop.api.services.unhealthy.objects;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

/**
 * 可疑车辆
 */
public final class SuspiciousCar implements Parcelable {

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel; it is a raw
     * Creator, so createFromParcel returns Object.
     */
    public static final Parcelable.Creator CREATOR = new Creator();

    @SerializedName("id")
    private final String id;

    @SerializedName("vpl")
    private final String plate;

    @SerializedName("no_in")
    private final int noIn;

    @SerializedName("no_out")
    private final int noOut;

    @SerializedName("free_access")
    private final int freeAccess;

    @SerializedName("free_open")
    private final int freeOpen;

    /**
     * The Kotlin intrinsic throws on a null id or plate, while the counters accept any int; Gson
     * builds instances without calling this constructor, so these checks only guard direct and
     * parcel construction.
     */
    public SuspiciousCar(String id, String plate, int noIn, int noOut, int freeAccess, int freeOpen) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(plate, "plate");
        this.id = id;
        this.plate = plate;
        this.noIn = noIn;
        this.noOut = noOut;
        this.freeAccess = freeAccess;
        this.freeOpen = freeOpen;
    }

    public final String getId() {
        return this.id;
    }

    public final String getPlate() {
        return this.plate;
    }

    public final int getNoIn() {
        return this.noIn;
    }

    public final int getNoOut() {
        return this.noOut;
    }

    public final int getFreeAccess() {
        return this.freeAccess;
    }

    public final int getFreeOpen() {
        return this.freeOpen;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // The write order is id, plate, noIn, noOut, freeAccess, freeOpen, and it must match the
        // argument order in Creator.createFromParcel, so adding a field means changing both
        // places.
        parcel.writeString(this.id);
        parcel.writeString(this.plate);
        parcel.writeInt(this.noIn);
        parcel.writeInt(this.noOut);
        parcel.writeInt(this.freeAccess);
        parcel.writeInt(this.freeOpen);
    }

    public static final class Creator implements android.os.Parcelable.Creator {

        @Override
        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkParameterIsNotNull(in, "in");
            // Arguments are evaluated left to right, so the reads follow the write order; a null
            // id or plate read from the parcel fails the constructor's null check.
            return new SuspiciousCar(in.readString(), in.readString(), in.readInt(), in.readInt(), in.readInt(), in.readInt());
        }

        @Override
        public final Object[] newArray(int size) {
            return new SuspiciousCar[size];
        }
    }
}

/*
 * Holds the single plate string read from the vpl JSON key, as returned in the list from
 * match_vpl. It parcels only that string, which may be null.
 */
package com.dortatec.iop.api.services.traffic.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public final class ParkVehicle implements Parcelable {

    @SerializedName("vpl")
    private final String vpl;

    public static final Parcelable.Creator CREATOR = new ParkVehicleCreator();

    public ParkVehicle(String vpl) {
        this.vpl = vpl;
    }

    public final String getVpl() {
        return vpl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(vpl);
    }

    public static final class ParkVehicleCreator implements Parcelable.Creator {

        @Override
        public final Object createFromParcel(Parcel in) {
            return new ParkVehicle(in.readString());
        }

        @Override
        public final Object[] newArray(int size) {
            return new ParkVehicle[size];
        }
    }
}

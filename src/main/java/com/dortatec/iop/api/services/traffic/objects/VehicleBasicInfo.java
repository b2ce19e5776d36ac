/*
 * Holds a vehicle's summary as returned in the list from vpl_trace, mapped from JSON by Gson. The
 * fields include counts, totals, contact details, the plate and the park name. The object is
 * immutable after construction. It is parcelled as a flat sequence of primitives and strings with
 * no presence flags. writeToParcel and VehicleBasicInfoCreator depend on one fixed field order.
 */
package com.dortatec.iop.api.services.traffic.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 车辆基本信息
 */
public final class VehicleBasicInfo implements Parcelable {

    @SerializedName("abnormal_times")
    private final int abnormalTimes;
    /**
     * 用户身份
     */
    @SerializedName("auth_type")
    private final String authType;
    @SerializedName("in_park")
    private final boolean inPark;
    @SerializedName("last_img")
    private final String lastImage;
    @SerializedName("park_times")
    private final int parkTimes;
    @SerializedName("phone")
    private final String phone;
    @SerializedName("remain_days")
    private final int remainDays;
    @SerializedName("total_charge")
    private final float totalCharge;
    @SerializedName("total_duration")
    private final int totalDuration;
    @SerializedName("username")
    private final String username;
    @SerializedName("vpl_number")
    private final String vplNumber;
    @SerializedName("park_name")
    private final String parkName;

    public static final Creator CREATOR = new VehicleBasicInfoCreator();

    /**
     * Stores arguments as given. The parameter named number becomes vplNumber, and the argument
     * order matches the order in which createFromParcel reads them.
     */
    public VehicleBasicInfo(int abnormalTimes, String authType, boolean inPark,
                            String lastImage, int parkTimes, String phone, int remainDays,
                            float totalCharge, int totalDuration, String username,
                            String number, String parkName) {
        this.abnormalTimes = abnormalTimes;
        this.authType = authType;
        this.inPark = inPark;
        this.lastImage = lastImage;
        this.parkTimes = parkTimes;
        this.phone = phone;
        this.remainDays = remainDays;
        this.totalCharge = totalCharge;
        this.totalDuration = totalDuration;
        this.username = username;
        this.vplNumber = number;
        this.parkName = parkName;
    }

    public final int getAbnormalTimes() {
        return abnormalTimes;
    }

    public final String getAuthType() {
        return authType;
    }

    public final boolean isInPark() {
        return inPark;
    }

    public final String getLastImage() {
        return lastImage;
    }

    public final int getParkTimes() {
        return parkTimes;
    }

    public final String getPhone() {
        return phone;
    }

    public final int getRemainDays() {
        return remainDays;
    }

    public final float getTotalCharge() {
        return totalCharge;
    }

    public final int getTotalDuration() {
        return totalDuration;
    }

    public final String getUsername() {
        return username;
    }

    public final String getVplNumber() {
        return vplNumber;
    }

    public final String getParkName() {
        return parkName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(abnormalTimes);
        parcel.writeString(authType);
        // The boolean is written as 1 or 0 and read back as true for any nonzero value.
        parcel.writeInt(inPark ? 1 : 0);
        parcel.writeString(lastImage);
        parcel.writeInt(parkTimes);
        parcel.writeString(phone);
        parcel.writeInt(remainDays);
        parcel.writeFloat(totalCharge);
        parcel.writeInt(totalDuration);
        parcel.writeString(username);
        parcel.writeString(vplNumber);
        parcel.writeString(parkName);
    }

    public static final class VehicleBasicInfoCreator implements Parcelable.Creator {

        @Override
        public final Object createFromParcel(Parcel in) {
            // The reads happen inline as constructor arguments, so this relies on Java's
            // left-to-right evaluation to match the write order. Reordering the constructor
            // parameters would require reordering these reads too.
            return new VehicleBasicInfo(
                    in.readInt(),
                    in.readString(),
                    in.readInt() != 0,
                    in.readString(),
                    in.readInt(),
                    in.readString(),
                    in.readInt(),
                    in.readFloat(),
                    in.readInt(),
                    in.readString(),
                    in.readString(),
                    in.readString());
        }

        @Override
        public final Object[] newArray(int size) {
            return new VehicleBasicInfo[size];
        }
    }
}

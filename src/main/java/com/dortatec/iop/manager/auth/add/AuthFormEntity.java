/*
 * Carries the filled-in long-term authorization form between screens as a Parcelable. The
 * eight-argument constructor rejects null for every field except parkCode and remark. The mask
 * constructor swaps in a default for each field whose bit is set, and the no-argument constructor
 * sets all eight bits. writeToParcel and Creator.createFromParcel must keep the same field order:
 * username, phone, address, parkCode, memo, parkLocation, tags, remark.
 */
package com.dortatec.iop.manager.auth.add;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 长期卡授权填写信息
 *
 */
public final class AuthFormEntity implements Parcelable {

    /**
     * Parcelable requires this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new Creator();

    /**
     * parkCode and remark may be null; all other arguments throw if null.
     */
    public AuthFormEntity(String username, String phone, String address, String parkCode, String memo, String parkLocation, List<String> tags, String remark) {
        Intrinsics.checkParameterIsNotNull(username, "username");
        Intrinsics.checkParameterIsNotNull(phone, "phone");
        Intrinsics.checkParameterIsNotNull(address, "address");
        Intrinsics.checkParameterIsNotNull(memo, "memo");
        Intrinsics.checkParameterIsNotNull(parkLocation, "parkLocation");
        Intrinsics.checkParameterIsNotNull(tags, "tags");
        this.username = username;
        this.phone = phone;
        this.address = address;
        this.parkCode = parkCode;
        this.memo = memo;
        this.parkLocation = parkLocation;
        this.tags = tags;
        this.remark = remark;
    }

    private String username;
    private String phone;
    private String address;
    /**
     * This class has no accessor for it; it is set only through a constructor and travels through
     * the parcel.
     */
    private String parkCode;

    private String memo;
    private String parkLocation;

    private String remark;

    public final String getUsername() {
        return this.username;
    }

    public final void setUsername(String username) {
        Intrinsics.checkParameterIsNotNull(username, "<set-?>");
        this.username = username;
    }

    public final String getPhone() {
        return this.phone;
    }

    public final void setPhone(String phone) {
        Intrinsics.checkParameterIsNotNull(phone, "<set-?>");
        this.phone = phone;
    }

    public final String getAddress() {
        return this.address;
    }

    public final void setAddress(String address) {
        Intrinsics.checkParameterIsNotNull(address, "<set-?>");
        this.address = address;
    }

    /**
     * Bit to field: 1 username, 2 phone, 4 address, 8 parkCode, 16 memo, 32 parkLocation, 64 tags,
     * 128 remark. For example, mask 9 (1 + 8) defaults only username to "" and parkCode to null,
     * and keeps the other arguments as given.
     */
    public AuthFormEntity(String username, String phone, String address, String parkCode, String memo, String parkLocation, List tags, String remark, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : username,
                (mask & 2) != 0 ? "" : phone,
                (mask & 4) != 0 ? "" : address,
                (mask & 8) != 0 ? (String) null : parkCode,
                (mask & 16) != 0 ? "" : memo,
                (mask & 32) != 0 ? "" : parkLocation,
                (mask & 64) != 0 ? (List) (new ArrayList()) : tags,
                (mask & 128) != 0 ? (String) null : remark);
    }

    public final String getMemo() {
        return this.memo;
    }

    public final void setMemo(String memo) {
        Intrinsics.checkParameterIsNotNull(memo, "<set-?>");
        this.memo = memo;
    }

    public final String getParkLocation() {
        return this.parkLocation;
    }

    public final void setParkLocation(String parkLocation) {
        Intrinsics.checkParameterIsNotNull(parkLocation, "<set-?>");
        this.parkLocation = parkLocation;
    }

    private List<String> tags;

    public final void setTags(List<String> tags) {
        Intrinsics.checkParameterIsNotNull(tags, "<set-?>");
        this.tags = tags;
    }

    public final List<String> getTags() {
        return this.tags;
    }

    public AuthFormEntity() {
        this((String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (List) null, (String) null, 255, (DefaultConstructorMarker) null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeString(this.username);
        parcel.writeString(this.phone);
        parcel.writeString(this.address);
        parcel.writeString(this.parkCode);
        parcel.writeString(this.memo);
        parcel.writeString(this.parkLocation);
        // The tags are written with writeStringList to pair with createStringArrayList on the read
        // side.
        parcel.writeStringList(this.tags);
        parcel.writeString(this.remark);
    }

    public static final class Creator implements android.os.Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkParameterIsNotNull(in, "in");
            // Java evaluates arguments left to right, so the reads follow the exact order used in
            // writeToParcel.
            return new AuthFormEntity(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.createStringArrayList(), in.readString());
        }

        @Override
        public final Object[] newArray(int size) {
            return new AuthFormEntity[size];
        }
    }
}

/*
 * Pairs a phone number with a username; Gson fills it from JSON, and as a Parcelable it can pass
 * between Android components. writeToParcel writes phone and then username, and UserPhoneCreator
 * reads them back in that same order into the constructor, so the two orders must stay aligned.
 */
package com.dortatec.iop.api.services.user.objects;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class UserPhone
        implements Parcelable {
    @SerializedName("phone")
    private final String phone;
    @SerializedName("username")
    private final String username;

    /**
     * Both values are required; a null throws before either field is set.
     */
    public UserPhone(String phone, String username) {
        Intrinsics.checkParameterIsNotNull(phone, "phone");
        Intrinsics.checkParameterIsNotNull(username, "username");
        this.phone = phone;
        this.username = username;
    }

    public final String getPhone() {
        return phone;
    }

    public final String getUsername() {
        return username;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeString(phone);
        parcel.writeString(username);
    }

    public static final class UserPhoneCreator
            implements Creator {

        /**
         * Strings read back go straight into the constructor, which rejects null.
         */
        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkParameterIsNotNull(in, "");
            return new UserPhone(in.readString(), in.readString());
        }

        public final Object[] newArray(int size) {
            return new UserPhone[size];
        }
    }

    public static final Parcelable.Creator CREATOR = new UserPhoneCreator();
}

/*
 * Represents a car flagged with one of five UnhealthyType categories, as listed by the car_list
 * endpoint, and supports a Parcelable round trip. The nested enum pairs each category with a
 * numeric value, an icon resource and a label text, and its getValue supplies the number that
 * AddCarRequest.setType sends. Parceling writes the nullable type behind a 0/1 presence flag, and
 * the Creator reads fields in exactly the order writeToParcel writes them.
 */
package com.dortatec.iop.api.services.unhealthy.objects;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;
import com.dortatec.iop.api.json.ValueEnum;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iopcommon.R;

/**
 * 异常车辆
 */
public final class UnhealthyCar implements Parcelable {

    /**
     * Android finds this static field by name when it unparcels the class.
     */
    public static final Parcelable.Creator CREATOR = new Creator();

    @SerializedName("id")
    private final String id;

    @SerializedName("create_time")
    private final String createTime;

    @SerializedName("memo")
    private final String memo;

    @SerializedName("type")
    private final UnhealthyType type;

    @SerializedName("vpl_number")
    private final String vplNumber;

    /**
     * Only id and vplNumber are checked for null, and the check reports vplNumber under the name
     * plate; createTime, memo and type may be null.
     */
    public UnhealthyCar(String id, String createTime, String memo, UnhealthyType type, String vplNumber) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(vplNumber, "plate");
        this.id = id;
        this.createTime = createTime;
        this.memo = memo;
        this.type = type;
        this.vplNumber = vplNumber;
    }

    public final String getId() {
        return this.id;
    }

    public final String getCreateTime() {
        return this.createTime;
    }

    public final String getMemo() {
        return this.memo;
    }

    public final UnhealthyType getType() {
        return this.type;
    }

    public final String getVplNumber() {
        return this.vplNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeString(this.id);
        parcel.writeString(this.createTime);
        parcel.writeString(this.memo);
        // The type is stored by its enum name behind a presence flag: a 1 followed by the name, or
        // just a 0 when the type is null, so a null type survives the round trip.
        UnhealthyType type = this.type;
        if (type != null) {
            parcel.writeInt(1);
            parcel.writeString(type.name());
        } else {
            parcel.writeInt(0);
        }
        parcel.writeString(this.vplNumber);
    }

    public static final class Creator implements android.os.Parcelable.Creator {

        @Override
        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkParameterIsNotNull(in, "in");
            // Reads happen in write order. When the flag is nonzero, the next string is passed to
            // Enum.valueOf, which throws if the name no longer matches a constant, for example
            // after a rename. When the flag is 0, no name is read and the last string is
            // vplNumber.
            return new UnhealthyCar(in.readString(), in.readString(), in.readString(), in.readInt() != 0 ? Enum.valueOf(UnhealthyType.class, in.readString()) : null, in.readString());
        }

        @Override
        public final Object[] newArray(int size) {
            return new UnhealthyCar[size];
        }
    }

    /**
     * 异常车辆类型
     */
    public enum UnhealthyType implements ValueEnum {

        /**
         * getString2 runs once per constant when the enum class is first initialised, so each text
         * is fixed from then on.
         */
        FOLLOWING_ESCAPE_FEE(1, R.drawable.ic_unhealthy_following_escape, AndroidExtensionsKt.getString2(R.string.following_escape_fee)),
        CAUSE_TROUBLE(2, R.drawable.ic_unhealthy_cause_trouble, AndroidExtensionsKt.getString2(R.string.cause_trouble)),
        UNLAWFUL_MONITOR(3, R.drawable.ic_unhealthy_unlawful_monitor, AndroidExtensionsKt.getString2(R.string.unlawful_monitor)),
        MALICIOUS_THROUGH(4, R.drawable.ic_unhealthy_malicious_through, AndroidExtensionsKt.getString2(R.string.malicious_through)),
        FREQUENT_FREE(5, R.drawable.ic_unhealthy_frequent_free, AndroidExtensionsKt.getString2(R.string.frequent_free));

        /**
         * value is the number sent to the server, icon is a drawable resource id, and text is the
         * category label.
         */
        private final int value;
        private final int icon;
        private final String text;

        private UnhealthyType(int value, int icon, String text) {
            Intrinsics.checkParameterIsNotNull(text, "text");
            this.value = value;
            this.icon = icon;
            this.text = text;
        }

        public final int getIcon() {
            return this.icon;
        }

        public final String getText() {
            return this.text;
        }

        /**
         * Returns 1 to 5 in declaration order; for example, CAUSE_TROUBLE gives 2.
         */
        @Override
        public int getValue() {
            return this.value;
        }
    }
}

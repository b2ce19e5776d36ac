/*
 * Models a merchant from the pick-list endpoint, identified for equality and hashing by its id
 * alone. A shared ALL_MERCHANT entry has a null id and a localized all-merchants label. It passes
 * between Android components as a Parcelable storing the id, then the name.
 */
package com.dortatec.iop.api.services.coupon.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iopcommon.R;

import java.util.Objects;

public final class Merchant implements Parcelable {

    /**
     * Stateless wrapper that exposes getAllMerchant through the COMPANION instance.
     */
    public static final class MerchantCompanion {
        private MerchantCompanion() {
        }

        public final Merchant getAllMerchant() {
            return Merchant.getAllMerchant();
        }
    }

    public static final MerchantCompanion COMPANION = new MerchantCompanion();
    /**
     * Assigned once, in the static block at the end of the class, when the class is initialized.
     */
    private static final Merchant ALL_MERCHANT;
    public static final Parcelable.Creator CREATOR = new MerchantCreator();
    // 商家ID
    @SerializedName("id")
    private final String merchantId;
    // 商家名称
    @SerializedName("name")
    private final String name;

    public Merchant(String merchantId, String name) {
        this.merchantId = merchantId;
        this.name = name;
    }

    public static final Merchant getAllMerchant() {
        return ALL_MERCHANT;
    }

    public final String getMerchantId() {
        return merchantId;
    }

    public final String getName() {
        return name;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * hashCode is derived from merchantId alone, consistent with equals.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Name is ignored: two merchants with the same id but different names are equal, and any
        // merchant with a null id equals ALL_MERCHANT.
        return ((obj instanceof Merchant) && Objects.equals(merchantId, ((Merchant) obj).merchantId));
    }

    public int hashCode() {
        return Objects.hashCode(merchantId);
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(merchantId);
        parcel.writeString(name);
    }

    public static final class MerchantCreator implements android.os.Parcelable.Creator {
        public final Object createFromParcel(Parcel parcel) {
            // Arguments are evaluated left to right, so the first string read is the id and the
            // second is the name, matching writeToParcel.
            return new Merchant(parcel.readString(), parcel.readString());
        }

        public final Object[] newArray(int size) {
            return new Merchant[size];
        }
    }

    static {
        // The label is read from the string resource once here and stays fixed afterward;
        // Objects.hashCode gives 0 for its null id.
        ALL_MERCHANT = new Merchant(null, AndroidExtensionsKt.getString2(R.string.all_merchants));
    }
}

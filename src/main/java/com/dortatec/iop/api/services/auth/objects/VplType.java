/*
 * Immutable value for one card type: an id, a display name and five flags. StandardVplTypes and
 * VipVplTypes share instances as constants, and instances also travel through JSON and Android
 * Parcels. Identity rests on the card id alone, so equals, hashCode and VplTypeLookup.findByType
 * all match on that id. Parceling writes the fields in constructor order so ParcelCreator can
 * rebuild an equal object.
 */
package com.dortatec.iop.api.services.auth.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class VplType implements Parcelable {

    public static final Creator CREATOR = new ParcelCreator();
    private final boolean capped;
    @SerializedName("card_name")
    private final String cardName;
    //授权类型编码
    @SerializedName("card_id")
    private final String cardId;
    private final boolean prepaid;
    private final boolean recurring;
    private final boolean storedValue;
    private final boolean defaultEnabled;


    /**
     * Each flag lands in the field of the same name. The compiler cannot catch two adjacent
     * booleans passed in the wrong order, so keep the order id, name, prepaid, capped, recurring,
     * stored value, default enabled.
     */
    public VplType(@NotNull String typeValue, @NotNull String typeName, boolean isPrepaid, boolean isCapped, boolean isRecurring, boolean isStoredValue, boolean isDefaultTypeEnable) {
        cardId = typeValue;
        cardName = typeName;
        prepaid = isPrepaid;
        capped = isCapped;
        recurring = isRecurring;
        storedValue = isStoredValue;
        defaultEnabled = isDefaultTypeEnable;
    }

    public String getCardId() {
        return this.cardId;
    }

    public String getCardName() {
        return cardName;
    }

    public boolean isPrepaid() {
        return this.prepaid;
    }

    public boolean isCapped() {
        return this.capped;
    }

    public boolean isRecurring() {
        return this.recurring;
    }

    public boolean isStoredValue() {
        return this.storedValue;
    }

    public boolean isDefaultEnabled() {
        return this.defaultEnabled;
    }

    @Override
    public String toString() {
        return this.cardName;
    }

    /**
     * Ignores name and flags, so standard id 2 and VIP id 2 compare equal although their names
     * differ.
     */
    @Override
    public boolean equals(Object that) {
        return that != null && that instanceof VplType && Intrinsics.areEqual(cardId, ((VplType) that).cardId);
    }

    /**
     * The returned hash depends on cardId only, so types that are equal by id always hash the
     * same.
     */
    @Override
    public int hashCode() {
        return this.cardId != null ? this.cardId.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NotNull Parcel parcel, int i) {
        // Booleans travel as the ints 1 or 0, and createFromParcel reads them in this exact order,
        // so both methods must change together.
        parcel.writeString(cardId);
        parcel.writeString(cardName);
        parcel.writeInt(prepaid ? 1 : 0);
        parcel.writeInt(capped ? 1 : 0);
        parcel.writeInt(recurring ? 1 : 0);
        parcel.writeInt(storedValue ? 1 : 0);
        parcel.writeInt(defaultEnabled ? 1 : 0);
    }

    public static final class ParcelCreator implements Creator {

        @Override
        @NotNull
        public Object createFromParcel(@NotNull Parcel parcel) {
            // Java evaluates the arguments left to right, so the reads take values from the parcel
            // in the order writeToParcel wrote them; any nonzero int counts as true.
            return new VplType(parcel.readString(), parcel.readString(), parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0);
        }

        @Override
        @NotNull
        public Object[] newArray(int i) {
            return new VplType[i];
        }
    }

}

/*
 * Holds the payload of a park_records reply: a flag read from support_save_imgs and the list of
 * ParkRecord items. It parcels the flag as 1 or 0, then the list with the same presence-flag and
 * size layout that ParkRecord uses for its charge items.
 */
package com.dortatec.iop.api.services.traffic.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 车辆停车记录实体
 */
public final class ParkRecordsData implements Parcelable {

    @SerializedName("support_save_imgs")
    private final boolean supportSaveImgs;

    @SerializedName("items")
    private final ArrayList<ParkRecord> items;

    public static final Parcelable.Creator CREATOR = new ParkRecordsDataCreator();

    public ParkRecordsData(boolean supportSaveImgs, ArrayList<ParkRecord> items) {
        this.supportSaveImgs = supportSaveImgs;
        this.items = items;
    }

    public final boolean isSupportSaveImgs() {
        return supportSaveImgs;
    }

    public final ArrayList<ParkRecord> getItems() {
        return items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(supportSaveImgs ? 1 : 0);
        // Each record writes itself into the same parcel, back to back after the size.
        // ParkRecord.CREATOR must consume exactly what each record wrote.
        if (items != null) {
            parcel.writeInt(1);
            parcel.writeInt(items.size());
            for (ParkRecord it : items) {
                it.writeToParcel(parcel, 0);
            }
        } else {
            parcel.writeInt(0);
        }
    }

    public static final class ParkRecordsDataCreator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            boolean supportSaveImgs = in.readInt() != 0;
            ArrayList items;
            int tmpItemsSize;
            if (in.readInt() != 0) {
                tmpItemsSize = in.readInt();
                items = new ArrayList(tmpItemsSize);
                // Counts the size down, reading one record per step. A 0 presence flag restores a
                // null list.
                while (tmpItemsSize != 0) {
                    items.add((ParkRecord) ParkRecord.CREATOR.createFromParcel(in));
                    tmpItemsSize--;
                }
            } else {
                items = null;
            }

            return new ParkRecordsData(
                    supportSaveImgs,
                    items);
        }

        @Override
        public final Object[] newArray(int size) {
            return new ParkRecordsData[size];
        }
    }
}

/*
 * Models a fleet car park as Gson reads it from JSON and as it moves between Android components in
 * a Parcel. Each park has entry and exit channel lists, a park code, a display name and a version.
 * writeToParcel and FleetParkCreator must handle the fields in exactly the same order, and the
 * nested Channel does the same for its id and name. Two static initializers parse fixed version
 * strings when the class loads: one sets the base version that isSupported compares against, and
 * the other builds the shared EMPTY park that getEmpty and the Companion return.
 */
package com.dortatec.iop.api.services.advanced.objects;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;
import com.dortatec.iop.api.services.park.objects.Version;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 车队车场信息
 */
public final class FleetPark implements Parcelable {

    /**
     * 入口通道
     */
    @SerializedName("in_channel")
    private final ArrayList<Channel> inChannels;

    /**
     * 出口通道
     */
    @SerializedName("out_channel")
    private final ArrayList<Channel> outChannels;

    /**
     * 车场唯一识别码
     */
    @SerializedName("park_code")
    private final String parkCode;

    /**
     * 全名
     */
    @SerializedName("parking_name")
    private final String parkName;

    @SerializedName("version")
    private final Version version;


    /**
     * Parsed once at class load; if Version.Companion.parse returns null, throwNpe throws, class
     * initialization fails and FleetPark cannot be used at all.
     */
    private static final Version baseVersion;
    static {
        Version version = Version.Companion.parse("3.5.4.0");
        if (version == null) {
            Intrinsics.throwNpe();
        }
        baseVersion = version;
    }

    /**
     * Delegates to Version.isOlderThan with the fixed base as receiver and this park's version as
     * argument, so the result follows whatever ordering that method defines; version is non-null
     * by the constructor check.
     */
    public final boolean isSupported() {
        return baseVersion.isOlderThan(version);
    }

    /**
     * parkCode, parkName and version must be non-null or checkParameterIsNotNull throws; either
     * channel list may be null, as EMPTY passes, and the parcel format records that with a flag.
     */
    public FleetPark(ArrayList<Channel> inChannels, ArrayList<Channel> outChannels, String parkCode, String parkName, Version version) {
        Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
        Intrinsics.checkParameterIsNotNull(parkName, "parkName");
        Intrinsics.checkParameterIsNotNull(version, "version");
        this.inChannels = inChannels;
        this.outChannels = outChannels;
        this.parkCode = parkCode;
        this.parkName = parkName;
        this.version = version;
    }

    /**
     * May return null, as for the EMPTY park, so callers must check before iterating; the stored
     * list itself is returned, so changes to it show up in this park.
     */
    public final ArrayList<Channel> getInChannels() {
        return this.inChannels;
    }

    public final ArrayList<Channel> getOutChannels() {
        return this.outChannels;
    }

    public final String getParkCode() {
        return this.parkCode;
    }

    public final String getParkName() {
        return this.parkName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The channel lists compare element by element through Channel.equals, which looks only at id,
     * so two parks whose channels differ only in name are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj instanceof FleetPark) {
            FleetPark that = (FleetPark) obj;
            if (Intrinsics.areEqual(inChannels, that.inChannels) &&
                    Intrinsics.areEqual(outChannels, that.outChannels) &&
                    Intrinsics.areEqual(parkCode, that.parkCode) &&
                    Intrinsics.areEqual(parkName, that.parkName) &&
                    Intrinsics.areEqual(version, that.version)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Combines the five fields with the usual multiply-by-31 scheme in equals order, with null
        // counting as 0; for example, a park with every field null hashes to 0.
        return ((((((inChannels != null ? inChannels.hashCode() : 0) * 31 +
                (outChannels != null ? outChannels.hashCode() : 0)) * 31 +
                (parkCode != null ? parkCode.hashCode() : 0)) * 31 +
                (parkName != null ? parkName.hashCode() : 0)) * 31) +
                (version != null ? version.hashCode() : 0));
    }

    @Override
    public String toString() {
        return "FleetPark(inChannel=" + inChannels + ", outChannel=" + outChannels + ", parkCode=" + parkCode + ", parkName=" + parkName + ", version=" + version + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // Each list is written as a presence flag followed, when present, by its size and each
        // channel's id and name: two channels give 1, 2, id, name, id, name; an empty list gives
        // 1, 0; null gives just 0. This keeps null and empty distinct after reading.
        Collection<Channel> collection = this.inChannels;
        if (collection != null) {
            parcel.writeInt(1);
            parcel.writeInt(collection.size());
            for (Channel item : collection) {
                item.writeToParcel(parcel, 0);
            }
        } else {
            parcel.writeInt(0);
        }

        Collection<Channel> collection2 = this.outChannels;
        if (collection2 != null) {
            parcel.writeInt(1);
            parcel.writeInt(collection2.size());
            for (Channel item : collection2) {
                item.writeToParcel(parcel, 0);
            }
        } else {
            parcel.writeInt(0);
        }
        parcel.writeString(parkCode);
        parcel.writeString(parkName);
        // Version appends its own parcel data last, so FleetParkCreator must read it last with
        // Version.CREATOR.
        version.writeToParcel(parcel, 0);
    }

    public static final Parcelable.Creator CREATOR = new FleetParkCreator();

    public static final class FleetParkCreator
            implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "in");
            ArrayList arrayList;
            ArrayList arrayList2;
            // Reads in write order: the flag first, then the count and channels only when the flag
            // is non-zero, so a 0 flag restores null rather than an empty list.
            int l = parcel.readInt();
            if (l != 0) {
                l = parcel.readInt();
                arrayList = new ArrayList(l);
                while (l != 0) {
                    arrayList.add((Channel) Channel.CREATOR.createFromParcel(parcel));
                    --l;
                }
            } else {
                arrayList = null;
            }
            l = parcel.readInt();
            if (l != 0) {
                l = parcel.readInt();
                arrayList2 = new ArrayList(l);
                while (l != 0) {
                    arrayList2.add((Channel) Channel.CREATOR.createFromParcel(parcel));
                    --l;
                }
            } else {
                arrayList2 = null;
            }
            // Java evaluates arguments left to right, so parkCode is read before parkName and both
            // before the Version data, matching writeToParcel.
            return new FleetPark(arrayList, arrayList2, parcel.readString(), parcel.readString(), (Version) Version.CREATOR.createFromParcel(parcel));
        }

        @Override
        public final Object[] newArray(int size) {
            return new FleetPark[size];
        }
    }

    public static final class Channel implements Parcelable {

        public Channel(String id, String name) {
            Intrinsics.checkParameterIsNotNull(id, "id");
            Intrinsics.checkParameterIsNotNull(name, "name");
            this.id = id;
            this.name = name;
        }

        /**
         * 通道ID
         */
        @SerializedName("id")
        private String id;

        /**
         * 通道名称
         */
        @SerializedName("name")
        private String name;

        public final String getId() {
            return this.id;
        }

        public final String getName() {
            return this.name;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj != null && obj instanceof Channel) {
                return Intrinsics.areEqual(id, ((Channel) obj).id);
            }
            return false;
        }

        @Override
        public int hashCode() {
            // equality is by id only, so the hash must be too
            return id.hashCode();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public String toString() {
            return "Channel(id=" + id + ", name=" + name + ")";
        }

        /**
         * Writes id then name; FleetChannelCreator reads them back in that order, and
         * FleetPark.writeToParcel embeds this data inline for each list element.
         */
        @Override
        public void writeToParcel(Parcel parcel, int i) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            parcel.writeString(id);
            parcel.writeString(name);
        }

        public static final Parcelable.Creator CREATOR = new FleetChannelCreator();

        public static final class FleetChannelCreator
                implements Parcelable.Creator {
            @Override
            public final Object createFromParcel(Parcel parcel) {
                Intrinsics.checkParameterIsNotNull(parcel, "in");
                return new Channel(parcel.readString(),
                        parcel.readString());
            }

            @Override
            public final Object[] newArray(int size) {
                return new Channel[size];
            }
        }
    }

    /**
     * Exposes getEmpty through the single instance held in companion; the private constructor
     * keeps outside code from creating more.
     */
    public static final class Companion {
        public final FleetPark getEmpty() {
            return FleetPark.getEmpty();
        }

        private Companion() {
        }

    }

    /**
     * Shared placeholder park with null channel lists and an empty park code, set in the static
     * block below; every caller of getEmpty gets this same instance.
     */
    private static final FleetPark EMPTY;

    public static final FleetPark getEmpty() {
        return EMPTY;
    }

    public static final Companion companion;

    static {
        // Runs after the base-version block and after CREATOR is assigned, since static
        // initializers run in source order; a null parse result here also aborts class loading.
        final Version version = Version.Companion.parse("3.5.4.1");
        if (version == null) {
            Intrinsics.throwNpe();
        }
        FleetPark emptyPark = new FleetPark(null, null, "", "全部车场", version);
        EMPTY = emptyPark;
        companion = new Companion();
    }
}

/*
 * Models one fleet application record as Gson reads it from JSON and as it passes through an
 * Android Parcel. A record holds an id, an operator name, start and end times, the parks it
 * covers, a status and per-park channel selections. Each nested type (Park, Channel, ChannelList)
 * writes its fields to the parcel and has a Creator that reads them back in the same order. The
 * outer writeToParcel embeds their data inline, so any change to a write order needs the matching
 * Creator change. FleetRecordStatus maps the status to a numeric value plus string and color
 * resource ids for display.
 */
package com.dortatec.iop.api.services.advanced.objects;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;
import com.dortatec.iop.api.json.ValueEnum;
import com.dortatec.iopcommon.R;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 车队记录
 */
public final class FleetRecord implements Parcelable {

    /**
     * 申请ID
     */
    @SerializedName("id")
    private String recordId;

    /**
     * 操作人名称
     */
    @SerializedName("op_name")
    private String opName;

    /**
     * 申请结束时间
     */
    @SerializedName("end_time")
    private String endTime;

    /**
     * 申请开始时间
     */
    @SerializedName("start_time")
    private String startTime;

    /**
     * 车场列表
     */
    @SerializedName("parks")
    private ArrayList<Park> parks;

    /**
     * 申请状态
     */
    @SerializedName("status")
    private final FleetRecordStatus status;

    /**
     * 通道列表
     */
    @SerializedName("channel")
    private final ArrayList<Channel> channels;

    /**
     * Every argument must be non-null or checkParameterIsNotNull throws; the label in the error
     * message is the second argument, so a null recordId is reported as "id" and null channels as
     * "channel".
     */
    public FleetRecord(String recordId, String opName, String endTime, String startTime, ArrayList<Park> parks, FleetRecordStatus status, ArrayList<Channel> channels) {
        Intrinsics.checkParameterIsNotNull(recordId, "id");
        Intrinsics.checkParameterIsNotNull(opName, "opName");
        Intrinsics.checkParameterIsNotNull(endTime, "endTime");
        Intrinsics.checkParameterIsNotNull(startTime, "startTime");
        Intrinsics.checkParameterIsNotNull(parks, "parks");
        Intrinsics.checkParameterIsNotNull(status, "status");
        Intrinsics.checkParameterIsNotNull(channels, "channel");
        this.recordId = recordId;
        this.opName = opName;
        this.endTime = endTime;
        this.startTime = startTime;
        this.parks = parks;
        this.status = status;
        this.channels = channels;
    }

    public final String getRecordId() {
        return this.recordId;
    }

    public final String getOpName() {
        return this.opName;
    }

    public final String getEndTime() {
        return this.endTime;
    }

    public final String getStartTime() {
        return this.startTime;
    }

    public final ArrayList<Park> getParks() {
        return this.parks;
    }

    public final FleetRecordStatus getStatus() {
        return this.status;
    }

    public final ArrayList<Channel> getChannels() {
        return this.channels;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj instanceof FleetRecord) {
            FleetRecord that = (FleetRecord) obj;
            if (Intrinsics.areEqual(recordId, that.recordId) &&
                    Intrinsics.areEqual(opName, that.opName) &&
                    Intrinsics.areEqual(endTime, that.endTime) &&
                    Intrinsics.areEqual(startTime, that.startTime) &&
                    Intrinsics.areEqual(parks, that.parks) &&
                    Intrinsics.areEqual(status, that.status) &&
                    Intrinsics.areEqual(channels, that.channels)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Multiply-by-31 combination over all seven fields in equals order, with null counting as
        // 0; the lists hash element by element through Park and Channel hashCode, and status uses
        // the enum's identity hash.
        return ((((((((recordId != null ? recordId.hashCode() : 0) * 31 +
                (opName != null ? opName.hashCode() : 0)) * 31 +
                (endTime != null ? endTime.hashCode() : 0)) * 31 +
                (startTime != null ? startTime.hashCode() : 0)) * 31 +
                (parks != null ? parks.hashCode() : 0)) * 31 +
                (status != null ? status.hashCode() : 0)) * 31) +
                (channels != null ? channels.hashCode() : 0));
    }

    @Override
    public String toString() {
        return "FleetRecord(id=" + recordId + ", opName=" + opName + ", endTime=" + endTime + ", startTime=" + startTime + ", parks=" + parks + ", status=" + status + ", channel=" + channels + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // Write order is recordId, opName, endTime, startTime, parks, status, channels;
        // FleetRecordCreator reads back in this order, with endTime before startTime as in the
        // constructor's parameter list.
        parcel.writeString(recordId);
        parcel.writeString(opName);
        parcel.writeString(endTime);
        parcel.writeString(startTime);
        // There is no presence flag here as in FleetPark: each list is written as its size
        // followed by its items, so both lists must be non-null, which the constructor ensures.
        Collection<Park> collection = this.parks;
        parcel.writeInt(collection.size());
        for (Park item : collection) {
            item.writeToParcel(parcel, 0);
        }
        // The status travels as its constant name and is read back with valueOf, so the name must
        // match a FleetRecordStatus constant exactly or reading throws IllegalArgumentException;
        // the numeric value is not written.
        parcel.writeString(status.name());
        Collection<Channel> collection2 = this.channels;
        parcel.writeInt(collection2.size());
        for (Channel item : collection2) {
            item.writeToParcel(parcel, 0);
        }
    }

    /**
     * Both fields must be non-null at construction, and both take part in equals and hashCode.
     */
    public static final class Park implements Parcelable {

        public Park(String parkingName, String parkCode) {
            Intrinsics.checkParameterIsNotNull(parkingName, "parkingName");
            Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
            this.parkingName = parkingName;
            this.parkCode = parkCode;
        }

        /**
         * 车场名字
         */
        @SerializedName("parking_name")
        private String parkingName;

        public final String getParkingName() {
            return this.parkingName;
        }

        /**
         * 车场代码
         */
        @SerializedName("park_code")
        private String parkCode;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj instanceof Park) {
                Park that = (Park) obj;
                if (Intrinsics.areEqual(parkingName, that.parkingName) &&
                        Intrinsics.areEqual(parkCode, that.parkCode)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public int hashCode() {
            return ((parkingName != null ? parkingName.hashCode() : 0) * 31 +
                    (parkCode != null ? parkCode.hashCode() : 0));
        }

        @Override
        public String toString() {
            return "Park(parkingName=" + parkingName + ", parkCode=" + parkCode + ")";
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            // The name is written before the code; FleetRecordParkCreator passes the two reads to
            // the constructor in that order.
            parcel.writeString(parkingName);
            parcel.writeString(parkCode);
        }

        public static final Parcelable.Creator CREATOR = new FleetRecordParkCreator();

        public static final class FleetRecordParkCreator
                implements Parcelable.Creator {
            @Override
            public final Object createFromParcel(Parcel parcel) {
                Intrinsics.checkParameterIsNotNull(parcel, "in");
                return new Park(parcel.readString(),
                        parcel.readString());
            }

            @Override
            public final Object[] newArray(int size) {
                return new Park[size];
            }
        }
    }

    public static final class Channel implements Parcelable {

        /**
         * Both arguments must be non-null; the ChannelList is stored as given, not copied.
         */
        public Channel(ChannelList channelList, String parkCode) {
            Intrinsics.checkParameterIsNotNull(channelList, "channelList");
            Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
            this.channelList = channelList;
            this.parkCode = parkCode;
        }

        /**
         * 通道列表
         */
        @SerializedName("channel_list")
        private ChannelList channelList;

        public final ChannelList getChannelList() {
            return this.channelList;
        }

        /**
         * 车场代码
         */
        @SerializedName("park_code")
        private String parkCode;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj instanceof Channel) {
                Channel that = (Channel) obj;
                if (Intrinsics.areEqual(channelList, that.channelList) &&
                        Intrinsics.areEqual(parkCode, that.parkCode)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public int hashCode() {
            return ((channelList != null ? channelList.hashCode() : 0) * 31 +
                    (parkCode != null ? parkCode.hashCode() : 0));
        }

        @Override
        public String toString() {
            return "Channel(channelList=" + channelList + ", parkCode=" + parkCode + ")";
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            // The ChannelList data comes first and parkCode follows; FleetRecordChannelCreator
            // relies on left-to-right argument evaluation so that ChannelList.CREATOR consumes its
            // part before parkCode is read.
            channelList.writeToParcel(parcel, 0);
            parcel.writeString(parkCode);
        }

        public static final Parcelable.Creator CREATOR = new FleetRecordChannelCreator();

        public static final class FleetRecordChannelCreator
                implements Parcelable.Creator {
            @Override
            public final Object createFromParcel(Parcel parcel) {
                Intrinsics.checkParameterIsNotNull(parcel, "in");
                return new Channel((ChannelList) ChannelList.CREATOR.createFromParcel(parcel), parcel.readString());
            }

            @Override
            public final Object[] newArray(int size) {
                return new Channel[size];
            }
        }
    }

    /**
     * Holds entry and exit channels as plain strings, unlike FleetPark.Channel, which pairs an id
     * with a name.
     */
    public static final class ChannelList implements Parcelable {

        public ChannelList(ArrayList<String> inChannel, ArrayList<String> outChannel) {
            Intrinsics.checkParameterIsNotNull(inChannel, "inChannel");
            Intrinsics.checkParameterIsNotNull(outChannel, "outChannel");
            this.inChannel = inChannel;
            this.outChannel = outChannel;
        }

        /**
         * 入口通道列表
         */
        @SerializedName("in_channel")
        private ArrayList<String> inChannel;

        public final ArrayList<String> getInChannel() {
            return this.inChannel;
        }

        /**
         * 出口通道列表
         */
        @SerializedName("out_channel")
        private ArrayList<String> outChannel;

        public final ArrayList<String> getOutChannel() {
            return this.outChannel;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj instanceof ChannelList) {
                ChannelList that = (ChannelList) obj;
                if (Intrinsics.areEqual(inChannel, that.inChannel) &&
                        Intrinsics.areEqual(outChannel, that.outChannel)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public int hashCode() {
            return ((inChannel != null ? inChannel.hashCode() : 0) * 31 +
                    (outChannel != null ? outChannel.hashCode() : 0));
        }

        @Override
        public String toString() {
            return "ChannelList(inChannel=" + inChannel + ", outChannel=" + outChannel + ")";
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            // Each list is written as its size followed by its strings; for example, entry ["A1",
            // "A2"] and exit [] produce 2, "A1", "A2", 0.
            Collection<String> collection = this.inChannel;
            parcel.writeInt(collection.size());
            for (String item : collection) {
                parcel.writeString(item);
            }
            Collection<String> collection2 = this.outChannel;
            parcel.writeInt(collection2.size());
            for (String item : collection2) {
                parcel.writeString(item);
            }
        }

        public static final Parcelable.Creator CREATOR = new ChannelListCreator();

        public static final class ChannelListCreator
                implements Parcelable.Creator {
            @Override
            public final Object createFromParcel(Parcel parcel) {
                Intrinsics.checkParameterIsNotNull(parcel, "in");
                ArrayList arrayList;
                ArrayList arrayList2;
                // Reads the count, uses it as the initial capacity, then reads one string per pass
                // until the count reaches zero; in the example above the first loop runs twice and
                // the second not at all, giving an empty exit list rather than null.
                int l = parcel.readInt();
                arrayList = new ArrayList(l);
                while (l != 0) {
                    arrayList.add(parcel.readString());
                    --l;
                }
                l = parcel.readInt();
                arrayList2 = new ArrayList(l);
                while (l != 0) {
                    arrayList2.add(parcel.readString());
                    --l;
                }
                return new ChannelList(arrayList, arrayList2
                );
            }

            @Override
            public final Object[] newArray(int size) {
                return new ChannelList[size];
            }
        }
    }

    public static final class FleetRecordCreator
            implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "in");
            ArrayList arrayList;
            ArrayList arrayList2;
            // The four strings come back in write order, so string3 is endTime and string4 is
            // startTime, matching the constructor's parameter order.
            String string = parcel.readString();
            String string2 = parcel.readString();
            String string3 = parcel.readString();
            String string4 = parcel.readString();
            int l = parcel.readInt();
            arrayList = new ArrayList(l);
            while (l != 0) {
                arrayList.add((Park) Park.CREATOR.createFromParcel(parcel));
                --l;
            }

            // The status is read between the parks and the channels, the same position
            // writeToParcel gives it.
            FleetRecordStatus status = FleetRecordStatus.valueOf(parcel.readString());
            l = parcel.readInt();
            arrayList2 = new ArrayList(l);
            while (l != 0) {
                // Each Channel read consumes its ChannelList data and then its park code.
                arrayList2.add((Channel) Channel.CREATOR.createFromParcel(parcel));
                --l;
            }

            return new FleetRecord(string, string2, string3, string4, arrayList, status, arrayList2);
        }

        @Override
        public final Object[] newArray(int size) {
            return new FleetRecord[size];
        }
    }

    /**
     * 申请状态
     */
    public static enum FleetRecordStatus implements ValueEnum {
        /**
         * 未开始
         */
        NO_START(0,
                R.string.fleet_status_no_start, R.color.text_default_black),

        /**
         * 已同意
         */
        APPROVED(1,
                R.string.fleet_status_approved, R.color.theme),
        /**
         * 已到期
         */
        OVER(2,
                R.string.fleet_status_over, R.color.text_default_black);

        /**
         * String resource id for the status label, set per constant from R.string.
         */
        private int resId;

        public final int getResId() {
            return this.resId;
        }

        /**
         * Numeric code returned through ValueEnum: 0 for NO_START, 1 for APPROVED, 2 for OVER.
         */
        private int value;

        @Override
        public int getValue() {
            return this.value;
        }

        /**
         * Color resource id for the label: APPROVED uses R.color.theme and the other two use
         * R.color.text_default_black.
         */
        private int colorId;

        public final int getColorId() {
            return this.colorId;
        }

        FleetRecordStatus(int value, int resId, int colorId) {
            this.value = value;
            this.resId = resId;
            this.colorId = colorId;
        }

        /**
         * Each constant is a single instance per process, so these setters change the value, label
         * or color for every holder of that constant.
         */
        public void setValue(int value) {
            this.value = value;
        }

        public final void setResId(int resId) {
            this.resId = resId;
        }

        public final void setColorId(int colorId) {
            this.colorId = colorId;
        }
    }

    /**
     * Android looks up this public static CREATOR field to rebuild FleetRecord instances from a
     * Parcel.
     */
    public static final Parcelable.Creator CREATOR = new FleetRecordCreator();
}

/*
 * Models one parking record as mapped from JSON by Gson and carries it between Android components
 * as a Parcelable. writeToParcel and ParkRecordCreator.createFromParcel must handle the fields in
 * exactly the same order. Nullable lists and enums are marked with a leading 1 or 0 flag, and
 * enums travel by constant name. The nested enums give the status and anomaly codes. As a
 * TextItem, a record shows its local path and is identified by a local timestamp, both set by the
 * caller after loading.
 */
package com.dortatec.iop.api.services.traffic.objects;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.dortatec.iop.api.json.ValueEnum;
import com.dortatec.iop.widgets.recycler.TextItem;

import java.util.ArrayList;

/**
 * 停车记录对象
 */
public final class ParkRecord implements Parcelable, TextItem {

    @SerializedName("id")
    private final String id;
    @SerializedName("calc_charge")
    private final int calcCharge;
    @SerializedName("parking_charge")
    private final int parkingCharge;
    @SerializedName("parking_duration")
    private final int parkingDuration;
    /**
     * May be null. The parcel code records null with a 0 flag and restores it as null, which is
     * not the same as an empty list.
     */
    @SerializedName("charge_items_app")
    private final ArrayList<ChargeItem> chargeItems;
    /**
     * 入场通道
     */
    @SerializedName("in_channel")
    private final String inChannel;
    /**
     * 入场照片
     */
    @SerializedName("in_picture")
    private final String inPicture;
    /**
     * 入场时间
     */
    @SerializedName("in_time")
    private String inTime;
    /**
     * 是否免费放行
     */
    @SerializedName("is_free_lift")
    private final boolean freeLift;
    /**
     * 离场通道
     */
    @SerializedName("out_channel")
    private final String outChannel;
    /**
     * 离场照片
     */
    @SerializedName("out_picture")
    private final String outPicture;
    /**
     * 离场时间
     */
    @SerializedName("out_time")
    private String outTime;
    /**
     * 停车场编码
     */
    @SerializedName("park_code")
    private final String parkCode;
    /**
     * 停车场名称
     */
    @SerializedName("park_name")
    private final String parkName;
    /**
     * 车辆状态
     */
    @SerializedName("status")
    private final ParkRecordStatus status;
    /**
     * 异常车辆信息
     */
    @SerializedName("unusual_detail")
    private final ParkRecordUnusualDetail unusualDetail;
    /**
     * 更新时间
     */
    @SerializedName("update_time")
    private final String updateTime;
    /**
     * 车牌号码
     */
    @SerializedName("vpl_number")
    private final String vplNumber;
    /**
     * 车牌类型
     */
    @SerializedName("vpl_type")
    private final String vplType;
    @SerializedName("valid_time")
    private final String validTime;

    /**
     * Both transient fields are skipped by Gson and are never written by writeToParcel. A record
     * rebuilt from a parcel therefore has timestamp 0 and a null path until the setters run again.
     */
    private transient long localTimestamp;
    private transient String localPath;

    /**
     * Used by ParkRecordsData to read each nested record, so it must stay in step with
     * writeToParcel.
     */
    public static final Parcelable.Creator CREATOR = new ParkRecordCreator();

    /**
     * Stores every argument as given, with no checks or copies, so the list passed in becomes this
     * record's chargeItems. The plateNumber argument is stored as vplNumber.
     */
    public ParkRecord(String id, int calcCharge, int parkingCharge, int parkingDuration, ArrayList<ChargeItem> chargeItems, String inChannel, String inPicture, String inTime, boolean freeLift, String outChannel, String outPicture, String outTime, String parkCode, String parkName, ParkRecordStatus status, ParkRecordUnusualDetail unusualDetail, String updateTime, String plateNumber, String vplType, String validTime) {
        this.id = id;
        this.calcCharge = calcCharge;
        this.parkingCharge = parkingCharge;
        this.parkingDuration = parkingDuration;
        this.chargeItems = chargeItems;
        this.inChannel = inChannel;
        this.inPicture = inPicture;
        this.inTime = inTime;
        this.freeLift = freeLift;
        this.outChannel = outChannel;
        this.outPicture = outPicture;
        this.outTime = outTime;
        this.parkCode = parkCode;
        this.parkName = parkName;
        this.status = status;
        this.unusualDetail = unusualDetail;
        this.updateTime = updateTime;
        this.vplNumber = plateNumber;
        this.vplType = vplType;
        this.validTime = validTime;
    }

    /**
     * Supplies the TextItem text from localPath, so it returns null until setLocalPath has been
     * called.
     */
    @Override
    public String getItemValue() {
        return getLocalPath();
    }

    /**
     * Uses localTimestamp as the item id. Two records given the same timestamp will report the
     * same id.
     */
    @Override
    public long getItemId() {
        return localTimestamp;
    }

    public final void setLocalTimestamp(long timestamp) {
        this.localTimestamp = timestamp;
    }

    public String getLocalPath() {
        return localPath;
    }

    public final void setLocalPath(String path) {
        this.localPath = path;
    }

    public final String getId() {
        return id;
    }

    public final int getCalcCharge() {
        return calcCharge;
    }

    public final int getParkingCharge() {
        return parkingCharge;
    }

    public final int getParkingDuration() {
        return parkingDuration;
    }

    public final ArrayList<ChargeItem> getChargeItems() {
        return chargeItems;
    }

    public final String getInChannel() {
        return inChannel;
    }

    public final String getInPicture() {
        return inPicture;
    }

    public final String getInTime() {
        return inTime;
    }

    public final boolean isFreeLift() {
        return freeLift;
    }

    public final String getOutChannel() {
        return outChannel;
    }

    public final String getOutPicture() {
        return outPicture;
    }

    public final String getOutTime() {
        return outTime;
    }

    public final String getParkCode() {
        return parkCode;
    }

    public final String getParkName() {
        return parkName;
    }

    public final ParkRecordStatus getStatus() {
        return status;
    }

    public final ParkRecordUnusualDetail getUnusualDetail() {
        return unusualDetail;
    }

    public final String getUpdateTime() {
        return updateTime;
    }

    public final String getVplNumber() {
        return vplNumber;
    }

    public final String getVplType() {
        return vplType;
    }

    public final String getValidTime() {
        return validTime;
    }

    /**
     * Compares by reference against NORMAL, so a null unusualDetail also counts as unusual. For
     * example, TRAFFIC_ABNORMAL gives true, NORMAL gives false and null gives true.
     */
    public final boolean isUnusual() {
        return this.unusualDetail != ParkRecordUnusualDetail.NORMAL;
    }

    /**
     * Treats null, "" and the literal "0" as no entry time. For example, "0" gives true and "2"
     * gives false.
     */
    public final boolean isInTimeMissing() {
        return TextUtils.isEmpty(inTime)
                || "0".equals(inTime);
    }

    /**
     * Applies the same three cases as isInTimeMissing to outTime.
     */
    public final boolean isOutTimeMissing() {
        return TextUtils.isEmpty(outTime)
                || "0".equals(outTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(id);
        parcel.writeInt(calcCharge);
        parcel.writeInt(parkingCharge);
        parcel.writeInt(parkingDuration);
        // Null becomes a single 0. Otherwise the output is 1, then the size, then each item's own
        // fields. An empty list is written as 1, 0.
        if (chargeItems != null) {
            parcel.writeInt(1);
            parcel.writeInt(chargeItems.size());
            for (ChargeItem it : chargeItems) {
                it.writeToParcel(parcel, 0);
            }
        } else {
            parcel.writeInt(0);
        }
        parcel.writeString(inChannel);
        parcel.writeString(inPicture);
        parcel.writeString(inTime);
        parcel.writeInt(freeLift ? 1 : 0);
        parcel.writeString(outChannel);
        parcel.writeString(outPicture);
        parcel.writeString(outTime);
        parcel.writeString(parkCode);
        parcel.writeString(parkName);
        // Enums are written by name() rather than by value. Renaming a constant therefore makes
        // Enum.valueOf throw IllegalArgumentException for a parcel written under the old name.
        if (status != null) {
            parcel.writeInt(1);
            parcel.writeString(status.name());
        } else {
            parcel.writeInt(0);
        }
        if (unusualDetail != null) {
            parcel.writeInt(1);
            parcel.writeString(unusualDetail.name());
        } else {
            parcel.writeInt(0);
        }
        parcel.writeString(updateTime);
        parcel.writeString(vplNumber);
        parcel.writeString(vplType);
        parcel.writeString(validTime);
    }

    /**
     * Reads back exactly what writeToParcel wrote, in the same order, and builds the record
     * through the public constructor.
     */
    public static final class ParkRecordCreator implements Parcelable.Creator {

        @Override
        public final Object createFromParcel(Parcel in) {
            String id = in.readString();
            int calcCharge = in.readInt();
            int parkingCharge = in.readInt();
            int parkingDuration = in.readInt();
            ArrayList chargeItems;
            int tmpItemsSize;
            // A nonzero flag means a size and items follow. The loop counts the size down, so a
            // size of 2 reads two ChargeItems, and a size of 0 yields an empty list rather than
            // null.
            if (in.readInt() != 0) {
                tmpItemsSize = in.readInt();
                chargeItems = new ArrayList(tmpItemsSize);
                while (tmpItemsSize != 0) {
                    chargeItems.add((ChargeItem) ChargeItem.CREATOR.createFromParcel(in));
                    tmpItemsSize--;
                }
            } else {
                chargeItems = null;
            }
            String inChannel = in.readString();
            String inPicture = in.readString();
            String inTime = in.readString();
            boolean freeLift = in.readInt() != 0;
            String outChannel = in.readString();
            String outPicture = in.readString();
            String outTime = in.readString();
            String parkCode = in.readString();
            String parkName = in.readString();
            ParkRecordStatus status;
            if (in.readInt() != 0) {
                // Reads the name written by writeToParcel and looks it up among the constants. A 0
                // flag yields null.
                status = Enum.valueOf(ParkRecordStatus.class, in.readString());
            } else {
                status = null;
            }
            ParkRecordUnusualDetail unusualDetail;
            if (in.readInt() != 0) {
                unusualDetail = Enum.valueOf(ParkRecordUnusualDetail.class, in.readString());
            } else {
                unusualDetail = null;
            }
            String updateTime = in.readString();
            String vplNumber = in.readString();
            String vplType = in.readString();
            String validTime = in.readString();
            // Transient local fields are not passed here, so they start at their defaults.
            return new ParkRecord(id, calcCharge, parkingCharge, parkingDuration, chargeItems, inChannel, inPicture, inTime, freeLift, outChannel, outPicture, outTime, parkCode, parkName, status, unusualDetail, updateTime, vplNumber, vplType, validTime);
        }

        @Override
        public final Object[] newArray(int size) {
            return new ParkRecord[size];
        }
    }

    /**
     * 异常车辆信息
     */
    public enum ParkRecordUnusualDetail implements ValueEnum {
        /**
         * 正常
         */
        NORMAL,
        /**
         * 通行异常
         */
        TRAFFIC_ABNORMAL,
        /**
         * 无入
         */
        NO_ENTRY,
        /**
         * 长时间停留
         */
        STAY_LONGTIME;

        private final int value;

        /**
         * Each constant's value is its ordinal: NORMAL 0, TRAFFIC_ABNORMAL 1, NO_ENTRY 2,
         * STAY_LONGTIME 3. Inserting or reordering constants changes these values, although
         * parcels stay stable because they use names.
         */
        ParkRecordUnusualDetail() {
            this.value = ordinal();
        }

        @Override
        public int getValue() {
            return value;
        }
    }

    /**
     * One charge line with an account and a charge type, both kept as strings. It is parcelled as
     * two strings in that order.
     */
    public static final class ChargeItem implements Parcelable {
        @SerializedName("account")
        private final String account;
        @SerializedName("charge_type")
        private final String chargeType;

        public ChargeItem(String account, String chargeType) {
            this.account = account;
            this.chargeType = chargeType;
        }

        public final String getAccount() {
            return account;
        }

        public final String getChargeType() {
            return chargeType;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeString(account);
            parcel.writeString(chargeType);
        }

        public static final class ChargeItemCreator implements Parcelable.Creator {

            @Override
            public final Object createFromParcel(Parcel in) {
                // Java evaluates arguments left to right, so the first readString fills account
                // and the second fills chargeType, matching writeToParcel.
                return new ChargeItem(in.readString(), in.readString());
            }

            @Override
            public final Object[] newArray(int size) {
                return new ChargeItem[size];
            }
        }

        public static final Parcelable.Creator CREATOR = new ChargeItemCreator();
    }

    /**
     * 车辆状态
     */
    public enum ParkRecordStatus implements ValueEnum {
        /**
         * 在场
         */
        IN(1),
        /**
         * 已离场
         */
        OUT(2),
        /**
         * 异常
         */
        ABNORMAL(3);

        private final int value;

        /**
         * Unlike ParkRecordUnusualDetail, the values are fixed explicitly at 1, 2 and 3, so
         * reordering does not change them.
         */
        ParkRecordStatus(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }
    }
}

/*
 * Holds one coupon issue record, filled by Gson from the SerializedName keys, with mode and status
 * enums whose numeric values are their ordinals. It serves as a list item by exposing a timestamp
 * id and a formatted issue time. Both are computed lazily and cached in fields that equals,
 * hashCode and parceling leave out. As a Parcelable, writeToParcel and IssueRecordCreator must
 * keep an identical field order. getValidPeriod delegates to CouponValueFormatter to render the
 * amount.
 */
package com.dortatec.iop.api.services.coupon.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.dortatec.iop.api.json.ValueEnum;
import com.dortatec.iop.support.util.DateUtils;
import com.dortatec.iop.widgets.recycler.TextItem;
import com.dortatec.iopcommon.R;

import java.util.Date;
import java.util.Objects;

public final class IssueRecord implements Parcelable, TextItem {

    /**
     * Android looks up this static CREATOR field by name when rebuilding the record from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new IssueRecordCreator();

    /** 优惠券发放方式 */
    public enum IssueMode implements ValueEnum {
        /** 车辆 */
        VEHICLE(R.string.vehicle_coupon),
        /** 二维码 */
        QR_CODE(R.string.qr_code_coupon),
        /** 会议 */
        MEETING(R.string.meeting_coupon),
        /** 客房 */
        GUEST_ROOM(R.string.guest_room_coupon),
        /** 先付费 */
        PAY_FIRST(R.string.pay_first_coupon);

        /**
         * String resource id passed in for the mode's label.
         */
        private final int testId;
        private final int value;

        IssueMode(int testId) {
            this.testId = testId;
            // The value is the ordinal, so VEHICLE is 0 and PAY_FIRST is 4; reordering or
            // inserting constants changes what getValue reports.
            this.value = ordinal();
        }

        public final int getTestId() {
            return testId;
        }

        @Override
        public int getValue() {
            return value;
        }
    }

    /** 优惠券发放状态 */
    public enum IssueStatus implements ValueEnum {
        /** 未发放 */
        NOT_ISSUED(R.string.not_issued),
        /** 已发放 */
        HAD_ISSUED(R.string.has_issued),
        /** 已使用 */
        HAD_USED(R.string.has_used),
        /** 未成功 */
        ISSUE_FAILED(R.string.issue_failed);

        /**
         * String resource id for the status label.
         */
        private final int text;
        private final int value;

        IssueStatus(int text) {
            this.text = text;
            // Ordinals give NOT_ISSUED 0, HAD_ISSUED 1, HAD_USED 2 and ISSUE_FAILED 3, the same
            // numbering as the status field's comment, so the constant order must stay fixed.
            this.value = ordinal();
        }

        public final int getText() {
            return text;
        }

        @Override
        public int getValue() {
            return value;
        }
    }

    // 优惠券发放记录ID
    @SerializedName("id")
    private final String id;
    // 优惠券发放时间
    @SerializedName("ctime")
    private final String issueTime;
    // 优惠券额度[金额：分；时长：分钟]
    @SerializedName("face_value")
    private final long denomination;
    // 打折额度
    @SerializedName("derate")
    private final int derate;
    // 入场时间
    @SerializedName("in_time")
    private final String inTime;
    // 离场时间
    @SerializedName("out_time")
    private final String outTime;
    // 字段1，预留
    @SerializedName("memo1")
    private final String memo1;
    // 字段2，预留
    @SerializedName("memo2")
    private final String memo2;
    // 字段3，预留
    @SerializedName("memo3")
    private final String memo3;
    // 优惠券发放方式
    @SerializedName("mode")
    private final IssueMode mode;
    // 发券人(商家)
    @SerializedName("send_people")
    private final String merchant;
    // 优惠券发放状态[0未发放，1已发放，2已使用，3未成功]
    @SerializedName("status")
    private final IssueStatus status;
    // 停留时间(分钟)
    @SerializedName("stay_time")
    private final int stayMinutes;
    // 优惠券类型[1自定义，2预定义]
    @SerializedName("ex_type")
    private final CouponCategory category;
    // 优惠券额度类型：金额、次数、时间、时长、折扣
    @SerializedName("type")
    private final CouponType usageType;
    // 车牌号
    @SerializedName("vpl")
    private final String vehicle;
    // 有效期开始
    @SerializedName("validbtime")
    private final String validStartTime;
    // 有效期结束
    @SerializedName("validetime")
    private final String validEndTime;

    /**
     * Epoch milliseconds derived from the issue time; null until getItemId first runs, and left
     * out of equals, hashCode and the parcel.
     */
    private Long cachedTimestamp;

    @Override
    public long getItemId() {
        // On the first call, parses the display string from formatIssueTime back with the same
        // Chinese date formatter, so the id keeps only what that display pattern kept of the
        // original time. An unparseable string gives 0, and that 0 is cached, so all such records
        // share id 0.
        if (null == cachedTimestamp) {
            Date date = DateUtils.INSTANCE.getCnDateFormatter().parseDate(formatIssueTime());
            cachedTimestamp = (null != date) ? date.getTime() : 0;
        }
        return cachedTimestamp;
    }

    /**
     * Issue time reformatted for display; formatIssueTime fills it and reuses it afterward.
     */
    private String cachedDisplayTime;

    @Override
    public String getItemValue() {
        // The list text is the cached display issue time, the same string that getItemId parses.
        return formatIssueTime();
    }

    public String formatIssueTime() {
        if (null == cachedDisplayTime) {
            // Converts issueTime from the date-time pattern to the Chinese date pattern once;
            // later calls return the cached string.
            cachedDisplayTime = DateUtils.INSTANCE.reformat(issueTime,
                    DateUtils.INSTANCE.getDateTimeFormatter(),
                    DateUtils.INSTANCE.getCnDateFormatter());
        }
        // If reformat produced null, requireNonNull throws NullPointerException. Because the cache
        // then stays null, the conversion is retried on each call.
        return Objects.requireNonNull(cachedDisplayTime);
    }

    /**
     * The argument order matches the read order in IssueRecordCreator, which calls this
     * constructor positionally.
     */
    public IssueRecord(String id, String issueTime, long denomination, int derate, String inTime, String outTime, String memo1, String memo2, String memo3, IssueMode mode, String merchant, IssueStatus status, int stayMinutes, CouponCategory category, CouponType usageType, String vehicle, String validStartTime, String validEndTime) {
        this.id = id;
        this.issueTime = issueTime;
        this.denomination = denomination;
        this.derate = derate;
        this.inTime = inTime;
        this.outTime = outTime;
        this.memo1 = memo1;
        this.memo2 = memo2;
        this.memo3 = memo3;
        this.mode = mode;
        this.merchant = merchant;
        this.status = status;
        this.stayMinutes = stayMinutes;
        this.category = category;
        this.usageType = usageType;
        this.vehicle = vehicle;
        this.validStartTime = validStartTime;
        this.validEndTime = validEndTime;
    }

    public final String getIssueTime() {
        return issueTime;
    }

    public final int getDerate() {
        return derate;
    }

    public final String getInTime() {
        return inTime;
    }

    public final String getOutTime() {
        return outTime;
    }

    public final String getMemo1() {
        return memo1;
    }

    public final String getMemo2() {
        return memo2;
    }

    public final String getMemo3() {
        return memo3;
    }

    public final IssueMode getMode() {
        return mode;
    }

    public final String getMerchant() {
        return merchant;
    }

    public final IssueStatus getStatus() {
        return status;
    }

    public final int getStayMinutes() {
        return stayMinutes;
    }

    public final CouponCategory getCategory() {
        return category;
    }

    public final CouponType getUsageType() {
        return usageType;
    }

    public final String getVehicle() {
        return vehicle;
    }

    /**
     * Returns whatever CouponValueFormatter produces for usageType: a money, count, duration or
     * discount string, or the start~end range for TIME, and null when usageType is null.
     */
    public final String getValidPeriod() {
        return CouponValueFormatter.INSTANCE.format(usageType, denomination, validStartTime, validEndTime);
    }

    /**
     * The parcel holds no file descriptors, so this returns 0.
     */
    public int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Compares every constructor field, including both validity bounds. The two cache fields
        // are excluded, so a record with cached values equals a fresh copy.
        return ((obj instanceof IssueRecord) && Objects.equals(id, ((IssueRecord) obj).id) && Objects.equals(issueTime, ((IssueRecord) obj).issueTime) && this.denomination == ((IssueRecord) obj).denomination && this.derate == ((IssueRecord) obj).derate && Objects.equals(inTime, ((IssueRecord) obj).inTime) && Objects.equals(outTime, ((IssueRecord) obj).outTime) && Objects.equals(memo1, ((IssueRecord) obj).memo1) && Objects.equals(memo2, ((IssueRecord) obj).memo2) && Objects.equals(memo3, ((IssueRecord) obj).memo3) && Objects.equals(mode, ((IssueRecord) obj).mode) && Objects.equals(merchant, ((IssueRecord) obj).merchant) && Objects.equals(status, ((IssueRecord) obj).status) && this.stayMinutes == ((IssueRecord) obj).stayMinutes && Objects.equals(category, ((IssueRecord) obj).category) && Objects.equals(usageType, ((IssueRecord) obj).usageType) && Objects.equals(vehicle, ((IssueRecord) obj).vehicle) && Objects.equals(validStartTime, ((IssueRecord) obj).validStartTime) && Objects.equals(validEndTime, ((IssueRecord) obj).validEndTime));
    }

    public int hashCode() {
        int fieldHash;
        int usageTypeHash;
        // Hashes the same fields in the same order as equals, each step multiplying by 31 and
        // adding the next field's hash, with 0 for null. For example, an id hash of 5 with a null
        // issueTime starts at 155.
        int hashCode = ((id != null ? id.hashCode() : 0) * 31) + (issueTime != null ? issueTime.hashCode() : 0);
        long denomination = this.denomination;
        // The long is folded to 32 bits by XORing its high and low halves, as Long.hashCode does,
        // so denomination 1 contributes 1.
        hashCode = (((((hashCode * 31) + ((int) (denomination ^ (denomination >>> 32)))) * 31) + this.derate) * 31) + (inTime != null ? inTime.hashCode() : 0);
        hashCode = (((hashCode * 31) + (outTime != null ? outTime.hashCode() : 0)) * 31) + (memo1 != null ? memo1.hashCode() : 0);
        hashCode = (((hashCode * 31) + (memo2 != null ? memo2.hashCode() : 0)) * 31) + (memo3 != null ? memo3.hashCode() : 0);
        hashCode = (((hashCode * 31) + (mode != null ? mode.hashCode() : 0)) * 31) + (merchant != null ? merchant.hashCode() : 0);
        hashCode = ((((hashCode * 31) + (status != null ? status.hashCode() : 0)) * 31) + this.stayMinutes) * 31;
        CouponCategory couponCategory = this.category;
        // validEndHash stays 0 when validEndTime is null, because only the non-null branch assigns
        // it.
        int validEndHash = 0;
        if (couponCategory != null) {
            fieldHash = couponCategory.hashCode();
        } else {
            fieldHash = 0;
        }
        hashCode = (hashCode + fieldHash) * 31;
        CouponType couponType = this.usageType;
        if (couponType != null) {
            usageTypeHash = couponType.hashCode();
        } else {
            usageTypeHash = 0;
        }
        hashCode = (hashCode + usageTypeHash) * 31;
        String vehicle = this.vehicle;
        if (vehicle != null) {
            fieldHash = vehicle.hashCode();
        } else {
            fieldHash = 0;
        }
        hashCode = (hashCode + fieldHash) * 31;
        String validStartTime = this.validStartTime;
        if (validStartTime != null) {
            fieldHash = validStartTime.hashCode();
        } else {
            fieldHash = 0;
        }
        hashCode = (hashCode + fieldHash) * 31;
        String validEndTime = this.validEndTime;
        if (validEndTime != null) {
            validEndHash = validEndTime.hashCode();
        }
        return hashCode + validEndHash;
    }

    public String toString() {
        return "IssueRecord(id=" + id + ", issueTime=" + issueTime + ", denomination=" + denomination + ", derate=" + derate + ", inTime=" + inTime + ", outTime=" + outTime + ", memo1=" + memo1 + ", memo2=" + memo2 + ", memo3=" + memo3 + ", mode=" + mode + ", merchant=" + merchant + ", status=" + status + ", stayMinutes=" + stayMinutes + ", category=" + category + ", usageType=" + usageType + ", vehicle=" + vehicle + ", validStartTime=" + validStartTime + ", validEndTime=" + validEndTime + ")";
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(id);
        parcel.writeString(issueTime);
        parcel.writeLong(denomination);
        parcel.writeInt(derate);
        parcel.writeString(inTime);
        parcel.writeString(outTime);
        parcel.writeString(memo1);
        parcel.writeString(memo2);
        parcel.writeString(memo3);
        // Each nullable enum is written as a presence flag: 1 followed by the constant name, or a
        // lone 0, so null survives the round trip. Names rather than ordinals are stored.
        IssueMode issueMode = this.mode;
        if (issueMode != null) {
            parcel.writeInt(1);
            parcel.writeString(issueMode.name());
        } else {
            parcel.writeInt(0);
        }
        parcel.writeString(merchant);
        IssueStatus issueStatus = this.status;
        if (issueStatus != null) {
            parcel.writeInt(1);
            parcel.writeString(issueStatus.name());
        } else {
            parcel.writeInt(0);
        }
        parcel.writeInt(stayMinutes);
        CouponCategory couponCategory = this.category;
        if (couponCategory != null) {
            parcel.writeInt(1);
            parcel.writeString(couponCategory.name());
        } else {
            parcel.writeInt(0);
        }
        CouponType couponType = this.usageType;
        if (couponType != null) {
            parcel.writeInt(1);
            parcel.writeString(couponType.name());
        } else {
            parcel.writeInt(0);
        }
        parcel.writeString(vehicle);
        parcel.writeString(validStartTime);
        parcel.writeString(validEndTime);
    }

    public static final class IssueRecordCreator implements android.os.Parcelable.Creator {
        /**
         * Reads fields in exactly the order writeToParcel wrote them; adding, removing or moving a
         * field on one side only shifts every later read.
         */
        public final Object createFromParcel(Parcel parcel) {
            String id = parcel.readString();
            String issueTime = parcel.readString();
            long denomination = parcel.readLong();
            int derate = parcel.readInt();
            String inTime = parcel.readString();
            String outTime = parcel.readString();
            String memo1 = parcel.readString();
            String memo2 = parcel.readString();
            String memo3 = parcel.readString();
            // A 0 flag yields null without reading a name; Enum.valueOf throws
            // IllegalArgumentException if the stored name matches no constant.
            IssueMode issueMode = parcel.readInt() != 0 ? (IssueMode) Enum.valueOf(IssueMode.class, parcel.readString()) : null;
            String merchant = parcel.readString();
            IssueStatus issueStatus = parcel.readInt() != 0 ? (IssueStatus) Enum.valueOf(IssueStatus.class, parcel.readString()) : null;
            int stayMinutes = parcel.readInt();
            CouponCategory couponCategory = parcel.readInt() != 0 ? (CouponCategory) Enum.valueOf(CouponCategory.class, parcel.readString()) : null;
            CouponType couponType = parcel.readInt() != 0 ? (CouponType) Enum.valueOf(CouponType.class, parcel.readString()) : null;
            String vehicle = parcel.readString();
            // Java evaluates arguments left to right, so the first readString here is
            // validStartTime and the second is validEndTime, matching the write order.
            return new IssueRecord(id, issueTime, denomination, derate, inTime, outTime, memo1, memo2, memo3, issueMode, merchant, issueStatus, stayMinutes, couponCategory, couponType, vehicle, parcel.readString(), parcel.readString());
        }

        /**
         * Array factory that Android uses when unparceling arrays of records.
         */
        public final Object[] newArray(int size) {
            return new IssueRecord[size];
        }
    }
}

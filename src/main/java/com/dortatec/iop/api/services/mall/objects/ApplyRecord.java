/*
 * Holds one card application record as read from JSON by Gson and lets it move between Android
 * components as a Parcelable. Because a Parcel carries no field names, writeToParcel and
 * ApplyRecordCreator.createFromParcel must handle the same fields in the same order. The nullable
 * enum and certificate list are each written behind a 1 or 0 marker int, and nested
 * CertificateInfo objects are written inline with their own writeToParcel and read back through
 * their CREATOR. Owner contact fields and the parking number have setters; every other field is
 * final.
 */
package com.dortatec.iop.api.services.mall.objects;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * uid 申请用户id
 * vpl 车牌号
 */
public final class ApplyRecord implements Parcelable {

    /**
     * Android looks up this static CREATOR field by reflection when unparceling; its raw Creator
     * type means code using it directly must cast, as the certificate loop does.
     */
    public static final Creator CREATOR = new ApplyRecordCreator();

    /**
     * Its reads mirror writeToParcel one for one.
     */
    public static final class ApplyRecordCreator implements Creator {

        @Override
        public ApplyRecord[] newArray(final int size) {
            return new ApplyRecord[size];
        }

        /**
         * Each read consumes the next value in the parcel, so inserting, removing or moving one
         * read shifts every later field.
         */
        @Override
        public ApplyRecord createFromParcel(final Parcel source) {
            final String id = source.readString();
            final String ownerName = source.readString();
            final String address = source.readString();
            final String email = source.readString();
            final String mobile = source.readString();

            final ApplyStatus applyStatus;
            // A nonzero marker means the constant name follows; Enum.valueOf throws
            // IllegalArgumentException if that name matches no ApplyStatus constant.
            if (source.readInt() != 0) {
                applyStatus = Enum.valueOf(ApplyStatus.class, source.readString());
            } else {
                applyStatus = null;
            }

            final String cardId = source.readString();
            final String cardName = source.readString();
            final ArrayList<CertificateInfo> certificates;
            // Marker, then size, then entries: a parcel holding 1, 2 and two certificate blocks
            // yields a two-element list, while marker 0 yields null, so null and empty lists stay
            // distinct through a round trip.
            if (source.readInt() != 0) {
                final int size = source.readInt();
                certificates = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    // The cast is needed because CREATOR has the raw Creator type; each
                    // certificate consumes exactly three strings.
                    certificates.add((CertificateInfo) CertificateInfo.CREATOR.createFromParcel(source));
                }
            } else {
                certificates = null;
            }

            final String createTime = source.readString();
            final String expireStart = source.readString();
            final String expireEnd = source.readString();
            final String handleTime = source.readString();
            final String icoType = source.readString();
            // Booleans travel as ints, and any nonzero value reads back as true.
            final boolean notifyFlag = source.readInt() != 0;
            final String operator = source.readString();
            final String parkingName = source.readString();
            final String parkingNo = source.readString();
            final boolean payStatus = source.readInt() != 0;
            final String preExpireStart = source.readString();
            final String preExpireEnd = source.readString();
            final String uid = source.readString();
            final String updateTime = source.readString();
            final String vpl = source.readString();
            // Arguments must follow the constructor's parameter order; most are Strings, so
            // swapping two of them still compiles and silently moves data between fields.
            return new ApplyRecord(id, ownerName, address, email, mobile, applyStatus, cardId,
                    cardName, certificates, createTime, expireStart,
                    expireEnd, handleTime, icoType, notifyFlag,
                    operator, parkingName, parkingNo, payStatus,
                    preExpireStart, preExpireEnd, uid, updateTime, vpl);
        }
    }

    /**
     * 证件照相关信息
     */
    public static final class CertificateInfo implements Parcelable {

        /**
         * Same raw-type pattern as the outer CREATOR, so callers cast its results.
         */
        public static final Creator CREATOR = new CertificateInfoCreator();

        public static final class CertificateInfoCreator implements Creator {

            @Override
            public CertificateInfo[] newArray(final int size) {
                return new CertificateInfo[size];
            }

            /**
             * Reads image URL, type code and type name in the order writeToParcel writes them.
             */
            @Override
            public CertificateInfo createFromParcel(final Parcel source) {
                final String imgUrl = source.readString();
                final String typeCode = source.readString();
                final String typeName = source.readString();
                return new CertificateInfo(imgUrl, typeCode, typeName);
            }
        }

        /**
         * Gson fills these final fields reflectively when parsing JSON, without going through the
         * constructor.
         */
        @com.google.gson.annotations.SerializedName(value = "img_url")
        private final String imgUrl;

        @com.google.gson.annotations.SerializedName(value = "type_code")
        private final String typeCode;

        @com.google.gson.annotations.SerializedName(value = "type_name")
        private final String typeName;

        public CertificateInfo(final String imgUrl, final String typeCode, final String typeName) {
            this.imgUrl = imgUrl;
            this.typeCode = typeCode;
            this.typeName = typeName;
        }

        /**
         * 证件照URL
         */
        public final String getImgUrl() {
            return imgUrl;
        }

        /**
         * 证件类型code
         */
        public final String getTypeCode() {
            return typeCode;
        }

        /**
         * 证件类型
         */
        public final String getTypeName() {
            return typeName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(final Parcel dest, final int flags) {
            // Parcel.writeString accepts null and readString returns it, so these fields need no
            // marker, unlike the enum and list in the outer class.
            dest.writeString(this.imgUrl);
            dest.writeString(this.typeCode);
            dest.writeString(this.typeName);
        }
    }

    /**
     * 申请记录的ID
     */
    @com.google.gson.annotations.SerializedName(value = "id")

    private final String id;

    /**
     * 车主名
     */
    @com.google.gson.annotations.SerializedName(value = "owner_name")

    private String ownerName;

    /**
     * 车主地址
     */
    @com.google.gson.annotations.SerializedName(value = "address")

    private String address;

    /**
     * 车主邮箱
     */
    @com.google.gson.annotations.SerializedName(value = "email")

    private String email;

    /**
     * 车主手机号
     */
    @com.google.gson.annotations.SerializedName(value = "mobile")

    private String mobile;

    /**
     * 当前申请状态
     */
    @com.google.gson.annotations.SerializedName(value = "apply_status")

    private final ApplyStatus applyStatus;

    /**
     * 卡类ID
     */
    @com.google.gson.annotations.SerializedName(value = "card_id")

    private final String cardId;

    /**
     * 卡名
     */
    @com.google.gson.annotations.SerializedName(value = "card_name")

    private final String cardName;

    /**
     * 证件照相关信息
     */
    @com.google.gson.annotations.SerializedName(value = "certificates_info")

    private final ArrayList<CertificateInfo> certificates;

    /**
     * 申请创建时间
     */
    @com.google.gson.annotations.SerializedName(value = "createon")

    private final String createTime;

    /**
     * 有效起始时间
     */
    @com.google.gson.annotations.SerializedName(value = "expire_start")

    private final String expireStart;

    /**
     * 有效结束时间
     */
    @com.google.gson.annotations.SerializedName(value = "expire_end")

    private final String expireEnd;

    /**
     * 审核时间
     */
    @com.google.gson.annotations.SerializedName(value = "handle_time")

    private final String handleTime;

    /**
     * 申请卡图ICON地址
     */
    @com.google.gson.annotations.SerializedName(value = "ico_type")

    private final String icoType;

    /**
     * 通知标记
     */
    @com.google.gson.annotations.SerializedName(value = "notify_flag")

    private final boolean notifyFlag;

    /**
     * 操作人
     */
    @com.google.gson.annotations.SerializedName(value = "operator")

    private final String operator;

    /**
     * 停车场名
     */
    @com.google.gson.annotations.SerializedName(value = "parking_name")

    private final String parkingName;

    /**
     * 停车位置
     */
    @com.google.gson.annotations.SerializedName(value = "parking_no")

    private String parkingNo;

    /**
     * 是否已付款
     */
    @com.google.gson.annotations.SerializedName(value = "pay_status")

    private final boolean payStatus;

    /**
     * 预付有效起始时间
     */
    @com.google.gson.annotations.SerializedName(value = "pre_expire_start")

    private final String preExpireStart;

    /**
     * 预付有效结束时间
     */
    @com.google.gson.annotations.SerializedName(value = "pre_expire_end")

    private final String preExpireEnd;

    /**
     * 申请用户id
     */
    @com.google.gson.annotations.SerializedName(value = "uid")

    private final String uid;

    /**
     * 申请记录修改时间
     */
    @com.google.gson.annotations.SerializedName(value = "update_time")

    private final String updateTime;

    /**
     * 车牌号
     */
    @com.google.gson.annotations.SerializedName(value = "vpl")

    private final String vpl;


    /**
     * Its parameter order is the one createFromParcel relies on; the certificate list is stored as
     * the given reference, so later changes to the caller's list show through getCertificates.
     */
    public ApplyRecord(final String id, final String ownerName, final String address, final String email, final String mobile, final ApplyStatus applyStatus,
                          final String cardId, final String cardName, final ArrayList<CertificateInfo> certificates,
                          final String createTime, final String expireStart, final String expireEnd, final String handleTime, final String icoType,
                          final boolean notifyFlag, final String operator, final String parkingName, final String parkingNo,
                          final boolean payStatus, final String preExpireStart, final String preExpireEnd, final String uid, final String updateTime, final String vpl) {
        this.id = id;
        this.ownerName = ownerName;
        this.address = address;
        this.email = email;
        this.mobile = mobile;
        this.applyStatus = applyStatus;
        this.cardId = cardId;
        this.cardName = cardName;
        this.certificates = certificates;
        this.createTime = createTime;
        this.expireStart = expireStart;
        this.expireEnd = expireEnd;
        this.handleTime = handleTime;
        this.icoType = icoType;
        this.notifyFlag = notifyFlag;
        this.operator = operator;
        this.parkingName = parkingName;
        this.parkingNo = parkingNo;
        this.payStatus = payStatus;
        this.preExpireStart = preExpireStart;
        this.preExpireEnd = preExpireEnd;
        this.uid = uid;
        this.updateTime = updateTime;
        this.vpl = vpl;
    }

    /**
     * id
     */
    public final String getId() {
        return id;
    }

    /**
     * Changes what getOwnerName returns and what writeToParcel writes; the edit stays local to
     * this object and sends nothing.
     */
    public final void setOwnerName(final String value) {
        ownerName = value;
    }

    /**
     * ownerName
     */
    public final String getOwnerName() {
        return ownerName;
    }

    /**
     * Like setOwnerName, this only changes the local field read by the getter and by
     * writeToParcel.
     */
    public final void setAddress(final String value) {
        address = value;
    }

    /**
     * address
     */
    public final String getAddress() {
        return address;
    }

    public final void setEmail(final String value) {
        email = value;
    }

    /**
     * email
     */
    public final String getEmail() {
        return email;
    }

    public final void setMobile(final String value) {
        mobile = value;
    }

    /**
     * mobile
     */
    public final String getMobile() {
        return mobile;
    }

    /**
     * applyStatus
     */
    public final ApplyStatus getApplyStatus() {
        return applyStatus;
    }

    /**
     * cardName
     */
    public final String getCardName() {
        return cardName;
    }

    /**
     * certificates
     */
    public final ArrayList<CertificateInfo> getCertificates() {
        // Returns the stored list itself, which is null when neither the JSON nor the parcel
        // carried one; changes made through it alter this record.
        return certificates;
    }

    /**
     * createTime
     */
    public final String getCreateTime() {
        return createTime;
    }

    /**
     * icoType
     */
    public final String getIcoType() {
        return icoType;
    }

    /**
     * operator
     */
    public final String getOperator() {
        return operator;
    }

    /**
     * Only updates the local field; parkingNo is written to the parcel from its current value.
     */
    public final void setParkingNo(final String value) {
        parkingNo = value;
    }

    /**
     * parkingNo
     */
    public final String getParkingNo() {
        return parkingNo;
    }

    /**
     * vpl
     */
    public final String getVpl() {
        return vpl;
    }

    /**
     * 0 declares that the parcel contents hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.id);
        dest.writeString(this.ownerName);
        dest.writeString(this.address);
        dest.writeString(this.email);
        dest.writeString(this.mobile);
        // Writes the constant name, not its int value or ordinal, so a renamed constant breaks
        // reading older parcels.
        if (this.applyStatus != null) {
            dest.writeInt(1);
            dest.writeString(this.applyStatus.name());
        } else {
            dest.writeInt(0);
        }

        dest.writeString(this.cardId);
        dest.writeString(this.cardName);
        // Marker 1, then the count, then each certificate inline; two certificates write 1, 2 and
        // then six strings.
        if (this.certificates != null) {
            dest.writeInt(1);
            dest.writeInt(this.certificates.size());
            for (final CertificateInfo i : this.certificates) {
                // Calls the element's writeToParcel directly instead of writeParcelable, so no
                // class name is written and the reader must already know the element type.
                i.writeToParcel(dest, 0);
            }
        } else {
            dest.writeInt(0);
        }

        dest.writeString(this.createTime);
        dest.writeString(this.expireStart);
        dest.writeString(this.expireEnd);
        dest.writeString(this.handleTime);
        dest.writeString(this.icoType);
        // Booleans are stored as 1 or 0 because the reader decodes them with readInt.
        dest.writeInt(this.notifyFlag ? 1 : 0);
        dest.writeString(this.operator);
        dest.writeString(this.parkingName);
        dest.writeString(this.parkingNo);
        dest.writeInt(this.payStatus ? 1 : 0);
        dest.writeString(this.preExpireStart);
        dest.writeString(this.preExpireEnd);
        dest.writeString(this.uid);
        dest.writeString(this.updateTime);
        dest.writeString(this.vpl);
    }
}

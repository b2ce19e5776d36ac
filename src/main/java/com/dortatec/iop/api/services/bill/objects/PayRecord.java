/*
 * Represents one online payment order as returned by onlineBillDetail. Gson fills it, a recycler
 * shows it through TextItem, and Android passes it between components as a Parcelable. The display
 * text and the item id both come from payTime: formattedPayTime converts it from the date-time
 * pattern to the Chinese date pattern and caches the text, and getItemId parses that text back to
 * epoch milliseconds and caches the result. writeToParcel and PayRecordCreator must keep the same
 * field order and null markers.
 */
package com.dortatec.iop.api.services.bill.objects;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;
import com.dortatec.iop.support.util.DateUtils;
import com.dortatec.iop.widgets.recycler.TextItem;

import java.util.Date;

public final class PayRecord implements Parcelable, TextItem {
    @SerializedName("id")
    private final String id;
    /**
     * Kept as a nullable Integer so a missing arm_ack stays distinct from 0.
     */
    @SerializedName("arm_ack")
    private final Integer armAck;
    @SerializedName("channel_order")
    private final String channelOrder;
    /**
     * May be null; equals, hashCode and the parcel format each handle a null chargeType.
     */
    @SerializedName("charge_type")
    private final ChargeType chargeType;
    @SerializedName("discount")
    private final int discount;
    @SerializedName("in_picture")
    private final String inPicture;
    @SerializedName("out_picture")
    private final String outPicture;
    @SerializedName("in_time")
    private final String inTime;
    @SerializedName("out_time")
    private final String outTime;
    @SerializedName("pay_amount")
    private final int payAmount;
    @SerializedName("pay_time")
    private final String payTime;
    @SerializedName("vpl_number")
    private final String vehicle;

    /**
     * Lazy caches derived from payTime. They are left out of equals, hashCode and the parcel, so a
     * record rebuilt from a parcel computes them again.
     */
    private Long cachedTimeMillis;
    private String payTimeText;

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Creator<PayRecord> CREATOR = new PayRecordCreator();

    public PayRecord(String id, Integer armAck, String channelOrder, ChargeType chargeType, int discount,
                     String inPicture, String outPicture, String inTime, String outTime,
                     int payAmount, String payTime, String vehicle) {
        // channelOrder and vehicle must be non-null and the Kotlin intrinsic throws otherwise, so
        // a parcel that carries a null for either fails here; every other field may be null.
        Intrinsics.checkParameterIsNotNull(channelOrder, "channelOrder");
        Intrinsics.checkParameterIsNotNull(vehicle, "vehicle");
        this.id = id;
        this.armAck = armAck;
        this.channelOrder = channelOrder;
        this.chargeType = chargeType;
        this.discount = discount;
        this.inPicture = inPicture;
        this.outPicture = outPicture;
        this.inTime = inTime;
        this.outTime = outTime;
        this.payAmount = payAmount;
        this.payTime = payTime;
        this.vehicle = vehicle;
    }

    @Override
    public String getItemValue() {
        // The list text is the reformatted pay time, which shares the payTimeText cache with
        // getItemId.
        return formattedPayTime();
    }

    @Override
    public long getItemId() {
        // The id is computed once by parsing the Chinese-format text with the same formatter that
        // produced it. An unparsable text gives 0, and that 0 is cached, so parsing is not tried
        // again.
        if (cachedTimeMillis == null) {
            final Date parsed = DateUtils.INSTANCE.getCnDateFormatter().parseDate(formattedPayTime());
            cachedTimeMillis = (parsed != null ? parsed.getTime() : 0);
        }
        return cachedTimeMillis;
    }

    public String getChannelOrder() {
        return channelOrder;
    }

    public ChargeType getChargeType() {
        return chargeType;
    }

    public String getInPicture() {
        return inPicture;
    }

    public String getOutPicture() {
        return outPicture;
    }

    public String getInTime() {
        return inTime;
    }

    public String getOutTime() {
        return outTime;
    }

    public int getPayAmount() {
        return payAmount;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getVehicle() {
        return vehicle;
    }

    /**
     * Converts payTime from the date-time pattern to the Chinese pattern on first use and returns
     * the cached string after that. If reformat returns null the cache stays empty and the
     * conversion runs again on the next call.
     */
    public String formattedPayTime() {
        if (payTimeText == null) {
            payTimeText = DateUtils.INSTANCE.reformat(payTime,
                    DateUtils.INSTANCE.getDateTimeFormatter(),
                    DateUtils.INSTANCE.getCnDateFormatter());
        }
        return payTimeText;
    }

    public boolean isArmAck() {
        // Only the value 1 counts as acknowledged; null, 0 or 2 all give false.
        return armAck != null && armAck == 1;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PayRecord)) return false;

        PayRecord that = (PayRecord) other;

        // Compares the twelve serialized fields; the two caches are left out because they derive
        // from payTime.
        if (!Intrinsics.areEqual(id, that.id)) return false;
        if (!Intrinsics.areEqual(armAck, that.armAck)) return false;
        if (!Intrinsics.areEqual(channelOrder, that.channelOrder)) return false;
        if (!Intrinsics.areEqual(chargeType, that.chargeType)) return false;
        if (discount != that.discount) return false;
        if (!Intrinsics.areEqual(inPicture, that.inPicture)) return false;
        if (!Intrinsics.areEqual(outPicture, that.outPicture)) return false;
        if (!Intrinsics.areEqual(inTime, that.inTime)) return false;
        if (!Intrinsics.areEqual(outTime, that.outTime)) return false;
        if (payAmount != that.payAmount) return false;
        if (!Intrinsics.areEqual(payTime, that.payTime)) return false;
        if (!Intrinsics.areEqual(vehicle, that.vehicle)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = (id != null ? id.hashCode() : 0);
        result = 31 * result + (armAck != null ? armAck.hashCode() : 0);
        result = 31 * result + (channelOrder != null ? channelOrder.hashCode() : 0);
        result = 31 * result + (chargeType != null ? chargeType.hashCode() : 0);
        result = 31 * result + discount;
        result = 31 * result + (inPicture != null ? inPicture.hashCode() : 0);
        result = 31 * result + (outPicture != null ? outPicture.hashCode() : 0);
        result = 31 * result + (inTime != null ? inTime.hashCode() : 0);
        result = 31 * result + (outTime != null ? outTime.hashCode() : 0);
        result = 31 * result + payAmount;
        result = 31 * result + (payTime != null ? payTime.hashCode() : 0);
        result = 31 * result + (vehicle != null ? vehicle.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "PayRecord(id=" + id + ", isAck=" + armAck + ", channelOrder=" + channelOrder + ", chargeType=" + chargeType + ", discount=" + discount + ", inPicture=" + inPicture + ", outPicture=" + outPicture + ", inTime=" + inTime + ", outTime=" + outTime + ", payAmount=" + payAmount + ", payTime=" + payTime + ", vehicle=" + vehicle + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Reads from a Parcel are positional, so this order must match createFromParcel exactly.
        // The nullable armAck and chargeType are each preceded by a 1 or 0 presence marker, and
        // chargeType is written by name so that valueOf can restore it.
        parcel.writeString(id);
        if (armAck != null) {
            parcel.writeInt(1);
            parcel.writeInt(armAck.intValue());
        } else {
            parcel.writeInt(0);
        }
        parcel.writeString(channelOrder);
        if (this.chargeType != null) {
            parcel.writeInt(1);
            parcel.writeString(this.chargeType.name());
        } else {
            parcel.writeInt(0);
        }
        parcel.writeInt(discount);
        parcel.writeString(inPicture);
        parcel.writeString(outPicture);
        parcel.writeString(inTime);
        parcel.writeString(outTime);
        parcel.writeInt(payAmount);
        parcel.writeString(payTime);
        parcel.writeString(vehicle);
    }

    public static final class PayRecordCreator implements Creator<PayRecord> {

        @Override
        public PayRecord createFromParcel(Parcel in) {
            Intrinsics.checkParameterIsNotNull(in, "in");
            // Java evaluates arguments left to right, so each marker is read before its optional
            // value, mirroring writeToParcel. For example, armAck 1 was written as 1 then 1 and
            // reads back as Integer 1, while a null armAck was written as a single 0 and the next
            // read moves on to channelOrder.
            return new PayRecord(
                    /*id*/ in.readString(),
                    /*isAck*/ in.readInt() != 0 ? (Integer) in.readInt() : null,
                    /*channelOrder*/ in.readString(),
                    /*chargeType*/ in.readInt() != 0 ? ChargeType.valueOf(in.readString()) : null,
                    /*discount*/ in.readInt(),
                    /*inPicture*/ in.readString(),
                    /*outPicture*/ in.readString(),
                    /*inTime*/ in.readString(),
                    /*outTime*/ in.readString(),
                    /*payAmount*/ in.readInt(),
                    /*payTime*/ in.readString(),
                    /*vehicle*/ in.readString()
            );
        }

        @Override
        public PayRecord[] newArray(int size) {
            // Required by Creator so Android can allocate typed arrays of records.
            return new PayRecord[size];
        }
    }
}

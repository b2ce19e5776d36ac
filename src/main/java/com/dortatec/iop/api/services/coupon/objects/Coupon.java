/*
 * Holds one coupon as read from JSON by Gson and shows it as a TextItem in a list. The item text
 * is ctime reformatted from the date-time pattern into the Chinese date pattern, and the item id
 * is that reformatted text parsed back into epoch milliseconds. Both values are computed on first
 * use and kept in fields that nothing clears, so getItemId depends on getFormattedCtime and both
 * reflect ctime as it was at first call.
 */
package com.dortatec.iop.api.services.coupon.objects;

import com.dortatec.iop.support.util.DateUtils;
import com.dortatec.iop.widgets.recycler.TextItem;

import java.util.Date;

/**
 * 优惠券
 */

public final class Coupon implements TextItem {
    @com.google.gson.annotations.SerializedName(value = "type")
    private CouponType type;

    @com.google.gson.annotations.SerializedName(value = "name")
    private String name;

    @com.google.gson.annotations.SerializedName(value = "face_value")
    private long faceValue;

    @com.google.gson.annotations.SerializedName(value = "count")
    private long count;

    @com.google.gson.annotations.SerializedName(value = "ctime")
    private String ctime;

    @com.google.gson.annotations.SerializedName(value = "validbtime")
    private String validBeginTime;

    @com.google.gson.annotations.SerializedName(value = "validetime")
    private String validEndTime;


    @com.google.gson.annotations.SerializedName(value = "ex_type")
    private CouponCategory exType;

    /**
     * 格式化后的创建时间缓存
     */
    private String formattedCtime;

    /**
     * Boxed so that null means not yet computed; a stored 0 means the formatted time could not be
     * parsed.
     */
    private Long cachedCtimeMillis;

    @Override
    public String getItemValue() {
        return getFormattedCtime();
    }

    public final long getCount() {
        return count;
    }

    public final String getCtime() {
        return ctime;
    }

    public final String getName() {
        return name;
    }

    public final CouponCategory getExType() {
        return exType;
    }

    public final String getValueText() {
        // Custom-category coupons hand count to the formatter in place of faceValue; any other
        // category, including a null exType, hands faceValue.
        if (exType == CouponCategory.CUSTOM) {
            return CouponValueFormatter.INSTANCE.format(type, count, validBeginTime, validEndTime);
        } else {
            return CouponValueFormatter.INSTANCE.format(type, faceValue, validBeginTime, validEndTime);
        }
    }

    /**
     * 格式化的时间。
     */
    public String getFormattedCtime() {
        if (formattedCtime == null) {
            // If reformat yields null, nothing is cached and the reformat runs again on the next
            // call.
            formattedCtime = DateUtils.INSTANCE.reformat(ctime, DateUtils.INSTANCE.getDateTimeFormatter(), DateUtils.INSTANCE.getCnDateFormatter());
        }
        return formattedCtime;
    }

    @Override
    public long getItemId() {
        if (cachedCtimeMillis == null) {
            // Parses the reformatted text rather than ctime, so any detail the Chinese date
            // pattern drops is lost and coupons whose times format alike get the same id.
            final Date date = DateUtils.INSTANCE.getCnDateFormatter().parseDate(getFormattedCtime());
            // An unparseable time becomes 0 and is cached, so it is not retried.
            cachedCtimeMillis = date != null ? date.getTime() : 0L;
        }
        return cachedCtimeMillis;
    }


}

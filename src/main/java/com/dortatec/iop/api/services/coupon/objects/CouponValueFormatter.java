/*
 * Turns a coupon's raw amount into display text chosen by its usage type: money, a validity range,
 * a count, a duration or a discount. It returns null for a null type or any type not listed in the
 * switch.
 */
package com.dortatec.iop.api.services.coupon.objects;

import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.support.util.DateUtils;
import com.dortatec.iop.support.util.NumberFormatter;
import com.dortatec.iopcommon.R;

import java.text.DecimalFormat;

/**
 * 按额度类型格式化优惠券额度
 */
public final class CouponValueFormatter {

    public static final CouponValueFormatter INSTANCE = new CouponValueFormatter();

    private CouponValueFormatter() {
    }

    public final String format(CouponType usageType, long denomination, String validStartTime, String validEndTime) {
        if (null == usageType) {
            return null;
        }
        switch (usageType) {
            case MONEY:
                DecimalFormat plainFormat3 = NumberFormatter.INSTANCE.getPlainFormat3();
                // The amount is treated as cents, so 1234 becomes 12.34 before plainFormat3
                // formats it.
                double cents = (double) denomination;
                Double.isNaN(cents);
                return plainFormat3.format(cents / 100.0d);
            case TIME:
                // Start and end are each reformatted and then joined with "~"; a null bound
                // reaches join as null.
                return com.githang.android.snippet.util.TextUtil.join("~", formatTime(validStartTime), formatTime(validEndTime));
            case TIMES:
                return AndroidExtensionsKt.getFormattedString(R.string.format_times, (Object[]) new Object[]{Long.valueOf(denomination)});
            case HOUR:
                // The amount is multiplied by 60, so 90 minutes is passed to getSecondsUnit as
                // 5400.0.
                double minutes = (double) denomination;
                double secondsPerMinute = (double) 60;
                Double.isNaN(minutes);
                Double.isNaN(secondsPerMinute);
                return DateUtils.INSTANCE.getSecondsUnit().format(minutes * secondsPerMinute);
            case DISCOUNT:
                // Narrowing to int keeps only the low 32 bits of a larger long.
                return NumberFormatter.INSTANCE.formatDiscount((int) denomination);
            default:
                return null;
        }
    }

    private final String formatTime(String time) {
        DateUtils dateUtils = DateUtils.INSTANCE;
        // Converts from the date-time pattern to formatter5's pattern; a null time yields null
        // without calling reformat.
        return time != null ? dateUtils.reformat(time, DateUtils.INSTANCE.getDateTimeFormatter(), DateUtils.INSTANCE.getFormatter5()) : null;
    }
}

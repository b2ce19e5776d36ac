/*
 * Maps coupon category and coupon type constants to small case numbers by ordinal, so code can
 * switch on an int looked up in these arrays; any constant left unset reads as 0.
 */
package com.dortatec.iop.coupon.issuedetail;

import com.dortatec.iop.api.services.coupon.objects.CouponCategory;
import com.dortatec.iop.api.services.coupon.objects.CouponType;

public final class CouponTypeSwitchMap {
    /**
     * Sized by the enum's constant count, so every ordinal indexes safely.
     */
    public static final int[] categoryMap = new int[CouponCategory.values().length];
    public static final int[] typeMap;

    static {
        categoryMap[CouponCategory.CUSTOM.ordinal()] = 1;
        categoryMap[CouponCategory.PREDEFINE.ordinal()] = 2;
        typeMap = new int[CouponType.values().length];
        typeMap[CouponType.TIME.ordinal()] = 1;
        typeMap[CouponType.HOUR.ordinal()] = 2;
        typeMap[CouponType.TIMES.ordinal()] = 3;
        typeMap[CouponType.MONEY.ordinal()] = 4;
        typeMap[CouponType.DISCOUNT.ordinal()] = 5;
    }
}

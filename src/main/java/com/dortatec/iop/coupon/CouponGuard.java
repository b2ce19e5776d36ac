/*
 * Singleton check that reports whether the park store lists any coupon parks, and shows a warning
 * toast and returns false when that list is empty.
 */
package com.dortatec.iop.coupon;

import com.dortatec.iop.base.ToastHelper;
import com.dortatec.iop.database.ParkStore;
import com.dortatec.iopcommon.R;

public final class CouponGuard {
    public static final CouponGuard instance = new CouponGuard();

    private CouponGuard() {
    }

    public final boolean isCouponAvailable() {
        if (ParkStore.instance.getCouponParks().isEmpty()) {
            ToastHelper.INSTANCE.showWarning(R.string.msg_no_coupon_parking);
            return false;
        }
        return true;
    }
}

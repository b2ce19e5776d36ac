package com.dortatec.iop.api.services.coupon.objects;

import com.litesuits.orm.db.annotation.Table;
import com.dortatec.iop.api.services.user.objects.User;

/**
 * Parks are stored in their own table "t_coupon_park", separate from the user's park info.
 */
@Table("t_coupon_park")
public final class CouponPark extends User.ParkInfo {

    /**
     * The no-arg constructor with empty values exists for reflective creation; fields are filled
     * later.
     */
    protected CouponPark() {
        super("", "");
    }
}

/*
 * Defines the VIP card types as shared VplType constants, exposed through the singleton INSTANCE
 * like StandardVplTypes but with its own ids. VplTypeLookup collects these into its VIP table for
 * lookup by card id or by type. Ids are 1 to 6, then 98 to 103. Ids 2 to 6 also belong to other,
 * standard types, so callers must choose the table by the VIP flag and not by id alone.
 */
package com.dortatec.iop.api.services.auth.objects;

import org.jetbrains.annotations.NotNull;

public final class VipVplTypes {

    private static final VplType monthlyRental = new VplType("1", "vip(月租)", false, false, false, false, true);

    private static final VplType merchantDiscountCar = new VplType("2", "vip(商户优惠车)", false, false, false, false, true);

    private static final VplType agreementDiscountCar = new VplType("3", "vip(协议单位优惠车)", false, false, false, false, true);

    private static final VplType staffCar = new VplType("4", "vip(员工车)", false, false, false, false, true);

    private static final VplType freeCar = new VplType("5", "vip(免费车)", false, false, false, false, true);

    private static final VplType internalCar = new VplType("6", "vip(内部车)", false, false, false, false, true);

    /**
     * Ids 98 and 99 set stored value and default enabled. Argument order is id, name, prepaid,
     * capped, recurring, stored value, default enabled.
     */
    private static final VplType authorizedFeeOne = new VplType("98", "授权收费一", false, false, false, true, true);

    private static final VplType authorizedFeeTwo = new VplType("99", "授权收费二", false, false, false, true, true);

    private static final VplType prepaidCar = new VplType("100", "储值车", false, false, false, true, false);

    /**
     * Id 101 is recurring and enabled by default. Id 102 below sets capped, recurring and stored
     * value but is off by default.
     */
    private static final VplType periodCapCar = new VplType("101", "周期封顶车", false, false, true, false, true);

    private static final VplType prepaidPeriodCapCar = new VplType("102", "储值周期封顶车", false, true, true, true, false);

    /**
     * Id 103 is the only VIP type that sets prepaid, and it also sets stored value.
     */
    private static final VplType prepaidTimedCar = new VplType("103", "储时车", true, false, false, true, false);

    private VipVplTypes() {
    }

    @NotNull
    public VplType getMonthlyRental() {
        return monthlyRental;
    }

    @NotNull
    public VplType getMerchantDiscountCar() {
        return merchantDiscountCar;
    }

    @NotNull
    public VplType getAgreementDiscountCar() {
        return agreementDiscountCar;
    }

    @NotNull
    public VplType getStaffCar() {
        return staffCar;
    }

    @NotNull
    public VplType getFreeCar() {
        return freeCar;
    }

    @NotNull
    public VplType getInternalCar() {
        return internalCar;
    }

    @NotNull
    public VplType getAuthorizedFeeOne() {
        return authorizedFeeOne;
    }

    @NotNull
    public VplType getAuthorizedFeeTwo() {
        return authorizedFeeTwo;
    }

    @NotNull
    public VplType getPrepaidCar() {
        return prepaidCar;
    }

    @NotNull
    public VplType getPeriodCapCar() {
        return periodCapCar;
    }

    @NotNull
    public VplType getPrepaidPeriodCapCar() {
        return prepaidPeriodCapCar;
    }

    @NotNull
    public VplType getPrepaidTimedCar() {
        return prepaidTimedCar;
    }

    public static final VipVplTypes INSTANCE = new VipVplTypes();
}

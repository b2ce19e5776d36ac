/*
 * Defines the fixed set of standard, non-VIP card types as shared VplType constants and hands them
 * out through the singleton INSTANCE. VplTypeLookup gathers these getters into its standard table,
 * where it matches types by card id. Ids run from 2 to 14 with no 1. Ids 2 to 6 also exist in
 * VipVplTypes for different types, and VplType equality compares ids only.
 */
package com.dortatec.iop.api.services.auth.objects;

import org.jetbrains.annotations.NotNull;

public final class StandardVplTypes {

    /**
     * Argument order is id, name, prepaid, capped, recurring, stored value, default enabled; most
     * standard types set only default enabled.
     */
    private static final VplType blacklistCar = new VplType("2", "黑名单", false, false, false, false, true);

    private static final VplType authorizedFeeOne = new VplType("3", "授权收费一", false, false, false, false, true);

    private static final VplType authorizedFeeTwo = new VplType("4", "授权收费二", false, false, false, false, true);

    private static final VplType monthlyCar = new VplType("5", "月租车", false, false, false, false, true);

    private static final VplType merchantDiscountCar = new VplType("6", "商户优惠车", false, false, false, false, true);

    private static final VplType agreementDiscountCar = new VplType("7", "协议单位优惠车", false, false, false, false, true);

    private static final VplType staffCar = new VplType("8", "员工车", false, false, false, false, true);

    private static final VplType freeCar = new VplType("9", "免费车", false, false, false, false, true);

    private static final VplType internalCar = new VplType("10", "内部车", false, false, false, false, true);

    /**
     * Id 11 is capped and, unlike the types above, not enabled by default.
     */
    private static final VplType storedValueCar = new VplType("11", "储值车", false, true, false, false, false);

    private static final VplType periodCapCar = new VplType("12", "周期封顶车", false, false, false, false, true);

    /**
     * Id 13 is capped only. Id 14 below is the one prepaid type here, and both are off by default.
     */
    private static final VplType prepaidPeriodCapCar = new VplType("13", "储值周期封顶车", false, true, false, false, false);

    private static final VplType prepaidTimedCar = new VplType("14", "储时车", true, false, false, false, false);

    /**
     * The constructor is private, so INSTANCE is the only instance. The getters return the static
     * constants, so every caller shares the same objects.
     */
    private StandardVplTypes() {
    }

    @NotNull
    public VplType getBlacklistCar() {
        return blacklistCar;
    }

    @NotNull
    public VplType getAuthorizedFeeOneCar() {
        return authorizedFeeOne;
    }

    @NotNull
    public VplType getAuthorizedFeeTwoCar() {
        return authorizedFeeTwo;
    }

    @NotNull
    public VplType getMonthlyCar() {
        return monthlyCar;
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
    public VplType getStoredValueCar() {
        return storedValueCar;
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

    public static final StandardVplTypes INSTANCE = new StandardVplTypes();
}

/*
 * Resolves card types against two fixed tables, one built from VipVplTypes and one from
 * StandardVplTypes, and the isVip flag chooses which. Both lookups scan the chosen table in order
 * and return the table's own constant for the first match, or null if none matches. Because ids
 * overlap between the tables, the same id can resolve to different types depending on the flag.
 */
package com.dortatec.iop.api.services.auth.objects;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class VplTypeLookup {


    /**
     * The ids within each table are distinct, so the first match is the only match.
     */
    private static final VplType[] vipTypes = new VplType[]{
            VipVplTypes.INSTANCE.getMonthlyRental(),
            VipVplTypes.INSTANCE.getMerchantDiscountCar(),
            VipVplTypes.INSTANCE.getAgreementDiscountCar(),
            VipVplTypes.INSTANCE.getStaffCar(),
            VipVplTypes.INSTANCE.getFreeCar(),
            VipVplTypes.INSTANCE.getInternalCar(),
            VipVplTypes.INSTANCE.getAuthorizedFeeOne(),
            VipVplTypes.INSTANCE.getAuthorizedFeeTwo(),
            VipVplTypes.INSTANCE.getPrepaidCar(),
            VipVplTypes.INSTANCE.getPeriodCapCar(),
            VipVplTypes.INSTANCE.getPrepaidPeriodCapCar(),
            VipVplTypes.INSTANCE.getPrepaidTimedCar()
    };

    private static final VplType[] standardTypes = new VplType[]{
            StandardVplTypes.INSTANCE.getBlacklistCar(),
            StandardVplTypes.INSTANCE.getAuthorizedFeeOneCar(),
            StandardVplTypes.INSTANCE.getAuthorizedFeeTwoCar(),
            StandardVplTypes.INSTANCE.getMonthlyCar(),
            StandardVplTypes.INSTANCE.getMerchantDiscountCar(),
            StandardVplTypes.INSTANCE.getAgreementDiscountCar(),
            StandardVplTypes.INSTANCE.getStaffCar(),
            StandardVplTypes.INSTANCE.getFreeCar(),
            StandardVplTypes.INSTANCE.getInternalCar(),
            StandardVplTypes.INSTANCE.getStoredValueCar(),
            StandardVplTypes.INSTANCE.getPeriodCapCar(),
            StandardVplTypes.INSTANCE.getPrepaidPeriodCapCar(),
            StandardVplTypes.INSTANCE.getPrepaidTimedCar()
    };

    private VplTypeLookup() {
    }

    /**
     * Matches through VplType.equals, that is, by card id. It returns the table's constant, so a
     * type built elsewhere with the same id comes back with this table's name and flags.
     */
    @Nullable
    public VplType findByType(@NotNull VplType type, boolean isVip) {
        if (isVip) {
            VplType[] typeVip = vipTypes;
            for (VplType vip : typeVip) {
                if (Intrinsics.areEqual(vip, type)) {
                    return vip;
                }
            }
            return null;
        }
        VplType[] typeStandard = standardTypes;
        for (VplType standard : typeStandard) {
            if (Intrinsics.areEqual(standard, type)) {
                return standard;
            }
        }
        return null;
    }

    /**
     * Compares ids exactly with String equality. For example, "2" gives merchantDiscountCar when
     * isVip is true and blacklistCar when it is false, and "1" gives null unless isVip is true.
     */
    @Nullable
    public VplType findById(@NotNull String typeId, boolean isVip) {
        if (isVip) {
            VplType[] typeVip = vipTypes;
            for (VplType vip : typeVip) {
                if (Intrinsics.areEqual(vip.getCardId(), typeId)) {
                    return vip;
                }
            }
            return null;
        }
        VplType[] typeStandard = standardTypes;
        for (VplType standard : typeStandard) {
            if (Intrinsics.areEqual(standard.getCardId(), typeId)) {
                return standard;
            }
        }
        return null;
    }

    public static final VplTypeLookup INSTANCE = new VplTypeLookup();
}

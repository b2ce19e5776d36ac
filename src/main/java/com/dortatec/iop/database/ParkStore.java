/*
 * Answers park questions from the local database: which park to preselect for a key, a park's
 * parsed version, and its nesting flags. Preselection pairs a saved ParkPreference, looked up by a
 * string key, with the caller's list by matching park codes. Detail lookups read ParkInfo rows by
 * park_code and give null or false when the code is absent. The coupon park table is exposed both
 * as stored and as a list of User.ParkInfo.
 */
package com.dortatec.iop.database;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.services.coupon.objects.CouponPark;
import com.dortatec.iop.api.services.park.objects.ParkInfo;
import com.dortatec.iop.api.services.park.objects.Version;
import com.dortatec.iop.api.services.user.objects.User;

import java.util.ArrayList;
import java.util.List;

/**
 * 提供停车场信息的服务。
 *
 *
 */
public final class ParkStore {

    public static final ParkStore instance = new ParkStore();

    private ParkStore() {
    }


    /**
     * 根据Key从列表中找到匹配的Park对象
     *
     * @param key Key
     * @return ParkInfo
     */
    public final User.ParkInfo findPark(final String key, final List<? extends User.ParkInfo> list) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        Intrinsics.checkParameterIsNotNull(list, "list");

        // Null when nothing was saved under this key; the loop then compares each code against
        // null.
        final ParkPreference park = findPreference(key);
        // 尝试从配置信息中找到设置的park
        User.ParkInfo found = null;
        // Linear scan that takes the first list entry whose code equals the saved code, e.g. saved
        // "P2" in the list [P1, P2] returns P2.
        for (final User.ParkInfo info : list) {
            if (Intrinsics.areEqual((Object) info.getCode(), (Object) (park != null ? park.getCode() : null))) {
                found = info;
                break;
            }
        }
        if (found != null) {
            return found;
        }
        // 如果找不到，则默认选中第一个
        return CollectionsKt.first(list);
    }

    public final Version getParkVersion(final String parkCode) {
        Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");

        final ParkInfo parkDetail = findParkByCode(parkCode);
        // Null when the park is not in the local table; otherwise the stored armVersion string is
        // parsed by Version.Companion.parse.
        return parkDetail != null ? Version.Companion.parse(parkDetail.getArmVersion()) : null;
    }

    public final boolean isNestingPark(final String parkCode) {
        Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
        final ParkInfo parkDetail = findParkByCode(parkCode);
        // A park missing from the local table counts as not nesting.
        return parkDetail != null ? parkDetail.isNestingPark() : false;
    }

    public final boolean isParkSupported(final String parkCode) {
        Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
        final ParkInfo parkDetail = findParkByCode(parkCode);
        // Reads the isNestingApi flag of the stored park, not isNestingPark; unknown codes give
        // false.
        return parkDetail != null ? parkDetail.isNestingApi() : false;
    }

    public final ParkInfo findParkByCode(final String parkCode) {
        Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");

        return OrmDatabase.instance.queryFirstWhere(ParkInfo.class, "park_code", parkCode);
    }

    public final ParkPreference findPreference(final String key) {
        Intrinsics.checkParameterIsNotNull(key, "key");

        return OrmDatabase.instance.queryFirstWhere(ParkPreference.class, "key", key);
    }

    public final void savePreference(final String key, final User.ParkInfo park) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        Intrinsics.checkParameterIsNotNull(park, "park");

        // Wraps the park in a ParkPreference, copying its code and name, before saving through
        // save2.
        OrmDatabase.instance.save2(new ParkPreference(key, park));
    }

    /**
     * 提供返回可用停车场的列表
     *
     * @return 返回停车场列表
     */
    public final ArrayList<CouponPark> getCouponParks() {
        return OrmDatabase.instance.queryAll(CouponPark.class);
    }

    /**
     * 提供停车场信息列表
     *
     * @return 停车场列表
     */
    public final ArrayList<User.ParkInfo> getParkInfos() {
        // Adds each CouponPark row to a list typed as User.ParkInfo; the same objects are added,
        // nothing is copied.
        final ArrayList<User.ParkInfo> parks = new ArrayList<>();
        for (final CouponPark park : getCouponParks()) {
            parks.add(park);
        }
        return parks;
    }

}

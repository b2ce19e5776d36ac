/*
 * Holds one shared AuthRequestApi that null-checks the required arguments and hands the same
 * values, in the same order, to an implementation created by ApiFactory. Phone, address and memo
 * are never checked in addOld or addNestedAuth. This fits AuthRequestApiDefaults.addOld, which
 * passes null for a defaulted phone or address.
 */
package com.dortatec.iop.api.services.auth.request;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.core.ApiFactory;
import com.dortatec.iop.api.core.Params;
import com.dortatec.iop.api.core.QueryParam;

import java.util.List;

public final class AuthRequestApiImpl implements AuthRequestApi {

    public static final AuthRequestApiImpl INSTANCE = new AuthRequestApiImpl();

    private AuthRequestApiImpl() {
        // NOP
    }

    /**
     * Built during construction of INSTANCE, so ApiFactory.instance must be ready when this class
     * first loads.
     */
    private final AuthRequestApi api = ApiFactory.instance.create(AuthRequestApi.class);

    @Override
    public Params getAuth(@QueryParam("auth_id") String authId) {
        Intrinsics.checkParameterIsNotNull(authId, "authId");
        return api.getAuth(authId);
    }

    @Override
    public Params rechargeOld(@QueryParam("auth_id") String authId, @QueryParam("recharge") int amount, @QueryParam("end_time") String endDate, @QueryParam("amount") int total, @QueryParam("pay_type") int payType) {
        Intrinsics.checkParameterIsNotNull(authId, "authId");
        // endDate is required, while amount, total and payType are primitives passed through
        // unchecked, including zero or negative values.
        Intrinsics.checkParameterIsNotNull(endDate, "endDate");
        return api.rechargeOld(authId, amount, endDate, total, payType);
    }

    @Override
    public Params addOld(@QueryParam("park_code") String parkCode, @QueryParam("username") String username, @QueryParam("amount") int amount, @QueryParam("vpl_number") List<String> vplList, @QueryParam("phone") String phone, @QueryParam("address") String address, @QueryParam("memo") String memo, @QueryParam("priority") int priority, @QueryParam("pay_type") int payType, @QueryParam("nesting_info") AuthQuery[] nestingInfoList) {
        Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
        Intrinsics.checkParameterIsNotNull(username, "username");
        Intrinsics.checkParameterIsNotNull(vplList, "vplList");
        // The array itself must be non-null, but its elements are not inspected, and an empty
        // array passes.
        Intrinsics.checkParameterIsNotNull(nestingInfoList, "nestingInfoList");
        return api.addOld(parkCode, username, amount, vplList, phone, address, memo, priority, payType, nestingInfoList);
    }

    @Override
    public Params addNestedAuth(@QueryParam("username") String username, @QueryParam("vpl_number") List<String> vplList, @QueryParam("nesting_info") AuthQuery[] nestingInfoList, @QueryParam("phone") String phone, @QueryParam("address") String address, @QueryParam("memo") String memo) {
        Intrinsics.checkParameterIsNotNull(username, "username");
        Intrinsics.checkParameterIsNotNull(vplList, "vplList");
        Intrinsics.checkParameterIsNotNull(nestingInfoList, "nestingInfoList");
        return api.addNestedAuth(username, vplList, nestingInfoList, phone, address, memo);
    }
}

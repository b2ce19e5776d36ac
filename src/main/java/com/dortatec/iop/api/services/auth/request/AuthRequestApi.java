/*
 * Declares older authorization requests as methods that take @QueryParam-annotated arguments and
 * return a Params; AuthRequestApiImpl gets the implementation from ApiFactory.
 * AuthRequestApiDefaults lets callers skip some arguments of addOld and rechargeOld. They pass a
 * bitmask, and fixed default values are swapped in before the interface method is called.
 */
package com.dortatec.iop.api.services.auth.request;

import com.dortatec.iop.api.core.Params;
import com.dortatec.iop.api.core.QueryParam;

import java.util.List;

/**
 * Auth动态API接口
 */
public interface AuthRequestApi {

    /**
     * Exposes the empty Companion singleton as a constant of the interface.
     */
    Companion COMPANION = Companion.INSTANCE;

    Params getAuth(
            @QueryParam("auth_id") String id
    );

    Params addOld(
            @QueryParam("park_code") String parkCode,
            @QueryParam("username") String username,
            @QueryParam("amount") int amount,
            @QueryParam("vpl_number") List<String> vplList,
            @QueryParam("phone") String phone,
            @QueryParam("address") String address,
            @QueryParam("memo") String memo,
            @QueryParam("priority") int priority,
            @QueryParam("pay_type") int payType,
            @QueryParam("nesting_info") AuthQuery[] nestingInfoList
    );

    /**
     * The keys differ from the Java parameter names: amount is sent under recharge, and total
     * under amount.
     */
    Params rechargeOld(
            @QueryParam("auth_id") String authId,
            @QueryParam("recharge") int amount,
            @QueryParam("end_time") String endDate,
            @QueryParam("amount") int total,
            @QueryParam("pay_type") int payType
    );

    Params addNestedAuth(
            @QueryParam("username") String username,
            @QueryParam("vpl_number") List<String> vplList,
            @QueryParam("nesting_info") AuthQuery[] nestingInfoList,
            @QueryParam("phone") String phone,
            @QueryParam("address") String address,
            @QueryParam("memo") String memo
    );

    final class Companion {
        static final Companion INSTANCE = new Companion();

        private Companion() {
            // NOP
        }
    }

    /**
     * Static helpers that fill in default values before calling an AuthRequestApi. Bit n of flags
     * selects the default for the nth argument after api, counting the first as bit 0; for
     * example, phone is the fifth and maps to 0x10.
     */
    final class AuthRequestApiDefaults {

        /**
         * 新建授权
         */
        public static Params addOld(AuthRequestApi api,
                                    String parkCode,
                                    String username,
                                    int amount,
                                    List vplList,
                                    String phone,
                                    String address,
                                    String memo,
                                    int priority,
                                    int payType,
                                    AuthQuery[] nestingInfoList,
                                    int flags,
                                    Object handlers) {
            // Any non-null handlers argument is refused, so callers pass null.
            if (handlers != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: addOld");
            }
            // Only four arguments have defaults: phone (0x10 gives null), address (0x20 gives
            // null), priority (0x80 gives 2) and payType (0x100 gives 1); other bits are ignored.
            // Example: flags 0x180 with priority 5 and payType 3 sends priority 2 and payType 1
            // and leaves the rest as passed.
            return api.addOld(parkCode, username, amount, vplList, (flags & 0x10) != 0 ? (String) null : phone, (flags & 0x20) != 0 ? (String) null : address, memo, (flags & 0x80) != 0 ? 2 : priority, (flags & 0x100) != 0 ? 1 : payType, nestingInfoList);
        }

        /**
         * 授权续费
         */
        public static Params rechargeOld(AuthRequestApi api, String authId, int amount, String endDate, int total, int payType, int flags, Object handlers) {
            if (handlers != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: rechargeOld");
            }
            // Only bit 16, for payType, is honoured: flags 16 replaces payType with 1, and any
            // other bits leave all arguments as passed.
            return api.rechargeOld(authId, amount, endDate, total, (flags & 16) != 0 ? 1 : payType);
        }

    }
}

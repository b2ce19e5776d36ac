/*
 * Phone-keyed request that adds nothing to PhoneParams but is the type bound that withCode
 * accepts.
 */
package com.dortatec.iop.api.services.user.auth;

import kotlin.jvm.internal.Intrinsics;

public class PhoneRequest extends PhoneParams {

    public PhoneRequest(String phone) {
        super(phone);
        Intrinsics.checkParameterIsNotNull(phone, "phone");
    }
}

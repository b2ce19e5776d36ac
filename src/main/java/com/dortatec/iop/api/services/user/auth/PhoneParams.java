/*
 * Base parameter set that stores the phone number under key phone as soon as it is constructed.
 */
package com.dortatec.iop.api.services.user.auth;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.core.Params;

public class PhoneParams extends Params {

    public PhoneParams(String phone) {
        Intrinsics.checkParameterIsNotNull(phone, "phone");
        with(this, "phone", phone);
    }
}

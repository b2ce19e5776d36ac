/*
 * Static helper that stores a code value under key code on any PhoneRequest.
 */
package com.dortatec.iop.api.services.user.auth;

import kotlin.jvm.internal.Intrinsics;

public final class PhoneRequestKt {

    /**
     * The generic T hands back the caller's own subtype, for example PhonePasswordRequest, so
     * chaining keeps its methods.
     */
    public static final <T extends PhoneRequest>
    T withCode(T receiver, String code) {
        Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
        Intrinsics.checkParameterIsNotNull(code, "code");
        return receiver.with(receiver, "code", code);
    }
}

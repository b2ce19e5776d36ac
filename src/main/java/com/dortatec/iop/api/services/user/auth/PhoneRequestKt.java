package com.dortatec.iop.api.services.user.auth;

import b.d.b.i;

public final class PhoneRequestKt {

    public static final <T extends PhoneRequest>
    T withCode(T receiver, String code) {
        i.b(receiver, "$receiver");
        i.b(code, "code");
        return receiver.with(receiver, "code", code);
    }
}

package com.dortatec.iop.api.services.user.auth;

import b.d.b.i;

public final class PhonePasswordRequest extends PhoneRequest {

    public PhonePasswordRequest(String phone) {
        super(phone);
        i.b(phone, "phone");
    }

    public final PhonePasswordRequest withPassword(String password) {
        i.b(password, "password");
        return with(this, "password", com.githang.android.snippet.d.a_2.a("", password));
    }
}

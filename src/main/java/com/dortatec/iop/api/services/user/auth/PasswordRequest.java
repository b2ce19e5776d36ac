package com.dortatec.iop.api.services.user.auth;

import b.d.b.i;

import com.dortatec.iop.api.core.Params;

public final class PasswordRequest extends Params {

    public final PasswordRequest withPassword(String password) {
        i.b(password, "password");
        return with(this, "password", com.githang.android.snippet.d.a_2.a("", password));
    }
}

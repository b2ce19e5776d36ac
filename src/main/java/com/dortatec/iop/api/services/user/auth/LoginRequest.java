package com.dortatec.iop.api.services.user.auth;

import b.d.b.i;

import com.dortatec.iop.api.core.Params;

public final class LoginRequest extends Params {

    public LoginRequest(String username, String password) {
        super();
        i.b(username, "username");
        i.b(password, "password");
        put("username", username);

        put("password", com.githang.android.snippet.d.a_2.a("", password));
    }
}

package com.dortatec.iop.api.services.user.auth;

import b.d.b.i;

import com.dortatec.iop.api.core.Params;

public final class ChangePasswordRequest extends Params {

    public final ChangePasswordRequest changePassword(String oldPassword, String newPassword) {
        i.b(oldPassword, "oldPassword");
        i.b(newPassword, "newPassword");
        put("", com.githang.android.snippet.d.a_2.a("", oldPassword));
        put("", newPassword);
        put("", newPassword);
        return this;
    }
}

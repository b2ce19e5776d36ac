package com.dortatec.iop.api.services.user.auth;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.core.Params;

public final class ChangePasswordRequest extends Params {

    public final ChangePasswordRequest changePassword(String oldPassword, String newPassword) {
        Intrinsics.checkParameterIsNotNull(oldPassword, "oldPassword");
        Intrinsics.checkParameterIsNotNull(newPassword, "newPassword");
        put("", com.githang.android.snippet.d.a_2.a("", oldPassword));
        put("", newPassword);
        put("", newPassword);
        return this;
    }
}

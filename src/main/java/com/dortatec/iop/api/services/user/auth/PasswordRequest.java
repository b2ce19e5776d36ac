/*
 * Builds a parameter set holding just a password, stored as its MD5 digest; withPassword returns
 * this request so calls can chain.
 */
package com.dortatec.iop.api.services.user.auth;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.core.Params;

public final class PasswordRequest extends Params {

    public final PasswordRequest withPassword(String password) {
        Intrinsics.checkParameterIsNotNull(password, "password");
        return with(this, "password", com.githang.android.snippet.security.DigestUtil.doDigest("MD5", password));
    }
}

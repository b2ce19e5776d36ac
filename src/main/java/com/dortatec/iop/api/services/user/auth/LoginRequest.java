/*
 * Builds login parameters: the username is stored as given and the password only as its MD5
 * digest.
 */
package com.dortatec.iop.api.services.user.auth;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.core.Params;

public final class LoginRequest extends Params {

    public LoginRequest(String username, String password) {
        super();
        // A null argument throws here, before anything is stored.
        Intrinsics.checkParameterIsNotNull(username, "username");
        Intrinsics.checkParameterIsNotNull(password, "password");
        put("username", username);

        put("password", com.githang.android.snippet.security.DigestUtil.doDigest("MD5", password));
    }
}

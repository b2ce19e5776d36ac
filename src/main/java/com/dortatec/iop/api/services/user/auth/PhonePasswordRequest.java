/*
 * Phone-keyed request that can also carry a password, MD5-digested before it is stored;
 * withPassword returns this type so further calls chain.
 */
package com.dortatec.iop.api.services.user.auth;

import kotlin.jvm.internal.Intrinsics;

public final class PhonePasswordRequest extends PhoneRequest {

    public PhonePasswordRequest(String phone) {
        super(phone);
        Intrinsics.checkParameterIsNotNull(phone, "phone");
    }

    public final PhonePasswordRequest withPassword(String password) {
        Intrinsics.checkParameterIsNotNull(password, "password");
        return with(this, "password", com.githang.android.snippet.security.DigestUtil.doDigest("MD5", password));
    }
}

/*
 * Builds the parameters for a password change, storing the old password and the new one only as
 * MD5 digests, never as plain text.
 */
package com.dortatec.iop.api.services.user.auth;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.core.Params;

public final class ChangePasswordRequest extends Params {

    public final ChangePasswordRequest changePassword(String oldPassword, String newPassword) {
        Intrinsics.checkParameterIsNotNull(oldPassword, "oldPassword");
        Intrinsics.checkParameterIsNotNull(newPassword, "newPassword");
        put("old_password", com.githang.android.snippet.security.DigestUtil.doDigest("MD5", oldPassword));
        // The new password is digested once and that same value is stored as both new and
        // confirmation, so the two always match.
        final String newDigest = com.githang.android.snippet.security.DigestUtil.doDigest("MD5", newPassword);
        put("new_password", newDigest);
        put("confirm_password", newDigest);
        return this;
    }
}

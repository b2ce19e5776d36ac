/*
 * Value object that names a park by its code; equality, hashing and toString all depend on that
 * code alone, so two events for the same park compare equal.
 */
package com.dortatec.iop.manager.auth.list;

import kotlin.jvm.internal.Intrinsics;

/**
 * 停车场事件
 *
 */
public final class AuthParkEvent {

    private final String parkCode;

    public AuthParkEvent(String parkCode) {
        Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
        this.parkCode = parkCode;
    }

    public final String getParkCode() {
        return parkCode;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            return other instanceof AuthParkEvent && Intrinsics.areEqual((Object) parkCode, (Object) ((AuthParkEvent) other).parkCode);
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        String parkCode = this.parkCode;
        // The null branch yields 0, although the constructor rejects a null code.
        return parkCode != null ? parkCode.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "AuthParkEvent(parkCode=" + parkCode + ")";
    }

}

/*
 * Holds the fail_type code that Gson reads from JSON and returns it through one getter.
 */
package com.dortatec.iop.api.services.auth.objects;

import com.google.gson.annotations.SerializedName;

public final class AuthFailure {

    @SerializedName("fail_type")
    private VplFailType failType;

    public final VplFailType getFailType() {
        return this.failType;
    }

}

/*
 * Reads the can_auth flag and the fail_type code from a nested vpl_check JSON object, which
 * gson-flatten maps onto flat fields; a missing flag leaves canAuthorize false.
 */
package com.dortatec.iop.api.services.auth.objects;

import org.itishka.gsonflatten.Flatten;

public final class VplCheckResult {

    public static final Companion Companion = new Companion();

    @Flatten("vpl_check::can_auth")
    private boolean canAuthorize;

    @Flatten("vpl_check::fail_type")
    private VplFailType failType;

    public final boolean getCanAuthorize() {
        return this.canAuthorize;
    }

    public final VplFailType getFailType() {
        return this.failType;
    }

    public static final class Companion {

        private Companion() {
        }

    }
}

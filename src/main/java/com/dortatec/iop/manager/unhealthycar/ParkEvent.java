/*
 * Immutable event that carries one non-null User.ParkInfo, which ParkSearchFragment receives as a
 * sticky EventBus event to choose its park.
 */
package com.dortatec.iop.manager.unhealthycar;

import com.dortatec.iop.api.services.user.objects.User;

import kotlin.jvm.internal.Intrinsics;

public final class ParkEvent {

    private final User.ParkInfo park;

    public ParkEvent(User.ParkInfo parkInfo) {
        Intrinsics.checkParameterIsNotNull(parkInfo, "park");
        this.park = parkInfo;
    }

    public final User.ParkInfo getPark() {
        return this.park;
    }
}

/*
 * Builds the body for removeCar, carrying the flagged car's id under the key id; setId rejects a
 * null id and returns a RemoveCarRequest for chaining.
 */
package com.dortatec.iop.api.services.unhealthy.request;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.core.ParkRequest;

/**
 * 删除异常车辆
 */
public final class RemoveCarRequest extends ParkRequest {

    /**
     * 设置异常车辆id
     *
     * @param id 异常车辆id
     * @return RemoveCarRequest
     */
    public final RemoveCarRequest setId(String id) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        return with(this, "id", id);
    }
}

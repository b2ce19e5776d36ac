package com.dortatec.iop.api.services.unhealthy.request;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.core.ParkRequest;
import com.dortatec.iop.api.services.unhealthy.objects.UnhealthyCar;

/**
 * 添加异常车辆
 */
public final class AddCarRequest extends ParkRequest {

    /**
     * 设置备注
     *
     * @param memo 备注
     * @return AddCarRequest
     */
    public final AddCarRequest setMemo(String memo) {
        // A null memo fails here, before anything is put into the request.
        Intrinsics.checkParameterIsNotNull(memo, "memo");
        return with(this, "memo", memo);
    }

    /**
     * 设置关联的可疑车辆
     *
     * @param id 可疑车辆id
     * @return AddCarRequest
     */
    public final AddCarRequest setSuspiciousId(String id) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        // The key sent is "suspicious_id"; the id should come from SuspiciousCar.getId so the new
        // entry links back to the suspicious car.
        return with(this, "suspicious_id", id);
    }

    /**
     * 设置异常车辆类型
     *
     * @param type 异常车辆类型
     * @return AddCarRequest
     */
    public final AddCarRequest setType(UnhealthyCar.UnhealthyType type) {
        Intrinsics.checkParameterIsNotNull(type, "type");
        // Only the numeric value of the type is sent, so FREQUENT_FREE goes out as 5, not as its
        // name.
        return with(this, "type", type.getValue());
    }

    /**
     * 设置车牌
     *
     * @param plate 车牌号
     * @return AddCarRequest
     */
    public final AddCarRequest setPlate(String plate) {
        Intrinsics.checkParameterIsNotNull(plate, "plate");
        // The plate is sent under "vpl", the same key QueryRequestKt.setPlate uses.
        return with(this, "vpl", plate);
    }
}

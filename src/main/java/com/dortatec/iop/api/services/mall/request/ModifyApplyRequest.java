/*
 * Builds the body for the modifyApply call. Each setter stores one field under its wire key
 * through the inherited with and returns the request typed as ModifyApplyRequest, so calls can be
 * chained in any order.
 */
package com.dortatec.iop.api.services.mall.request;

import com.dortatec.iop.api.core.ParkRequest;
import com.dortatec.iop.api.services.mall.objects.ApplyStatus;

/**
 * 审核申请记录请求
 * <p>
 * id 申请记录ID
 * owner_name 车主名
 * address 车主地址
 * email 车主邮箱
 * mobile 车主手机号
 * apply_status 审核状态
 */
public final class ModifyApplyRequest extends ParkRequest {

    /**
     * 申请ID
     */
    public final ModifyApplyRequest setId(final String id) {
        return with(this, "id", id);
    }

    /**
     * 车主姓名
     */
    public final ModifyApplyRequest setOwnerName(final String ownerName) {
        return with(this, "owner_name", ownerName);
    }

    /**
     * 地址
     */
    public final ModifyApplyRequest setAddress(final String address) {
        return with(this, "address", address);
    }

    /**
     * 邮箱
     */
    public final ModifyApplyRequest setEmail(final String email) {
        return with(this, "email", email);
    }

    /**
     * 手机号
     */
    public final ModifyApplyRequest setMobile(final String mobile) {
        return with(this, "mobile", mobile);
    }

    /**
     * 审核状态
     */
    public final ModifyApplyRequest setApplyStatus(final ApplyStatus status) {
        // Stores the ApplyStatus constant itself rather than its int value; turning it into a wire
        // value is left to whatever serializes the request.
        return with(this, "apply_status", status);
    }
}

/*
 * Request body that sends park codes as one comma-joined string under park_codes.
 */
package com.dortatec.iop.api.services.mall.request;

import android.text.TextUtils;

import com.dortatec.iop.api.core.Params;

import java.util.List;

/**
 * 设置停车场任务申请功能请求
 * <p>
 * parkCodes 停车场接入编号
 */

public final class ParkCodesRequest extends Params {

    public final ParkCodesRequest setParkCodesList(final List<String> parkCodes) {
        // TextUtils.join turns ["A", "B"] into "A,B" and an empty list into an empty string.
        return setParkCodes(TextUtils.join(",", parkCodes));
    }

    public final ParkCodesRequest setParkCodes(final String parkCodes) {
        return with(this, "park_codes", parkCodes);
    }
}

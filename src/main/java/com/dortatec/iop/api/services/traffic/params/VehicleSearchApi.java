package com.dortatec.iop.api.services.traffic.params;

import com.dortatec.iop.api.core.Params;
import com.dortatec.iop.api.core.QueryParam;

/**
 * The limit is passed as a String and goes out as the "limit" query parameter.
 */
public interface VehicleSearchApi {

    /**
     * 停车场车辆搜索
     *
     * @param parkCode 停车场编码
     * @param keyWords 搜索关键词
     * @param limit    返回结果的数量限制
     * @return Params
     */
    Params searchVehicles(@QueryParam(value = "park_code") String parkCode,
                          @QueryParam(value = "key_words") String keyWords,
                          @QueryParam(value = "limit") String limit);

}

package com.dortatec.iop.api.services.unhealthy.request;

import com.dortatec.iop.api.core.ParkRequest;

/**
 * 查询异常车辆数据
 */
public class QueryRequest extends ParkRequest {
}

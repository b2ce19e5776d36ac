/*
 * Paged park request type that MallRequestKt helpers extend with filters.
 */
package com.dortatec.iop.api.services.mall.request;

import com.dortatec.iop.api.core.PagedParkRequest;

public class ApplyRecordRequest extends PagedParkRequest {
}

/*
 * Static helpers that add a filter field to an ApplyRecordRequest or any subclass through with,
 * returning the same type so calls can chain.
 */
package com.dortatec.iop.api.services.mall.request;

/**
 * 申请记录列表请求的参数扩展
 */

public final class MallRequestKt {
    public static final <T extends ApplyRecordRequest> T parkCodeList(T receiver, final String parkCode) {
        return (T) receiver.with(receiver, "park_code_list", parkCode);
    }

    public static final <T extends ApplyRecordRequest> T vpl(T receiver, final String vpl) {
        return (T) receiver.with(receiver, "vpl", vpl);
    }
}

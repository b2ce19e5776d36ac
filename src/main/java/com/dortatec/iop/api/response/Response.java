/*
 * Base response holding the "code" and "message" JSON fields that DataResponse and
 * FlatItemsResponse inherit. Subclasses either pass both values to the constructor or leave them
 * to be filled from JSON.
 */
package com.dortatec.iop.api.response;

/**
 * 可能会返回错误信息的响应基础类
 */
public class Response {

    @com.google.gson.annotations.SerializedName("code")
    private final int code;

    @com.google.gson.annotations.SerializedName("message")
    private final String message;

    public Response(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public final int getCode() {
        return this.code;
    }

    public final String getMessage() {
        return this.message;
    }
}

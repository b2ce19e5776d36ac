/*
 * Response whose payload is read from the JSON "data" node into a typed field, next to the
 * inherited code and message.
 */
package com.dortatec.iop.api.response;

/**
 * 有数据返回的响应类. data节点为返回的数据内空。
 */
final public class DataResponse<T> extends Response {

    @com.google.gson.annotations.SerializedName("data")
    private final T data;

    public final T getData() {
        return this.data;
    }

    public DataResponse(int code, String message, T data) {
        super(code, message);
        this.data = data;
    }
}

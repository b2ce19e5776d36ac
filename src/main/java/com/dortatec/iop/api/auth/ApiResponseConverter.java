/*
 * Turns an envelope response of code, message and data into a DataResponse whose payload is one
 * named field inside the data object, parsed with the supplied TypeAdapter. Any other shape, such
 * as a code other than 1, missing or null data, non-object data or an absent field, yields a
 * DataResponse that keeps the code and message but has null data.
 */
package com.dortatec.iop.api.auth;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.support.CrashReporter;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * 对于 DataResponse 对象的Json解析，只关心其 "data" 对象中指定字段的内容。
 * 所以将其的Json解析逻辑抽取出来，在此处进行提取和解析。
 */
public final class ApiResponseConverter<T> implements Converter<ResponseBody, DataResponse<T>> {

    private final Gson gson;
    private final TypeAdapter<T> adapter;
    private final String dataFieldName;

    public ApiResponseConverter(Gson gson, TypeAdapter<T> adapter, String dataFieldName) {
        Intrinsics.checkParameterIsNotNull((Object) gson, "gson");
        Intrinsics.checkParameterIsNotNull(adapter, "adapter");
        Intrinsics.checkParameterIsNotNull((Object) dataFieldName, "dataFieldName");
        this.gson = gson;
        this.adapter = adapter;
        this.dataFieldName = dataFieldName;
    }

    @Override
    public DataResponse<T> convert(ResponseBody value) throws IOException {
        Intrinsics.checkParameterIsNotNull(value, "value");
        // 响应格式：
        // {"code":1,"message":"ok","data":{...}}
        String responseText = value.string();

        // The body must be a JSON object with "code" and "message" members; both are read before
        // the code is checked.
        JsonObject jsonObject = gson.fromJson(responseText, JsonObject.class);
        int code = jsonObject.get("code").getAsInt();
        String message = jsonObject.get("message").getAsString();

        // Success is signalled only by code 1; for example, {"code":0,"message":"expired"} returns
        // DataResponse(0, "expired", null).
        if (1 != code) {
            return fail(code, message);
        } else {
            // 标准成功
            JsonElement dataJson = jsonObject.get("data");

            if (dataJson == null || dataJson.isJsonNull()) {
                return fail(code, message);
            } else {
                // A non-object "data" is reported and then returned as a null-data response,
                // so parsing does not continue.
                if (!dataJson.isJsonObject()) {
                    // data 不是Json对象时上报异常
                    CrashReporter.instance.reportException(new JsonParseException(responseText));
                    return fail(code, message);
                }
                final JsonObject asJsonObject = dataJson.getAsJsonObject();
                // With dataFieldName "user", {"code":1,"message":"ok","data":{"user":{...}}} hands
                // the inner user object to the adapter, while {"data":{"list":[]}} has no user key
                // and returns null data with code 1.
                final JsonElement dataField = asJsonObject.get(dataFieldName);
                if (dataField == null) {
                    return fail(code, message);
                } else {
                    final T data = adapter.fromJsonTree(dataField);
                    return new DataResponse<>(code, message, data);
                }
            }
        }
    }

    private DataResponse<T> fail(int code, String message) {
        return new DataResponse<>(code, message, null);
    }
}

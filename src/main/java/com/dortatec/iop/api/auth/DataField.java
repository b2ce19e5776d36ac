/*
 * Runtime method annotation naming the key inside the response "data" object that
 * GsonConverterFactory parses into DataResponse's type argument.
 */
package com.dortatec.iop.api.auth;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 指定 DataResponse 的 data 对象中需要解析的字段名
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface DataField {

    String value();
}

package com.dortatec.iop.api.core;

/**
 * 分页请求参数
 */
public class PagedRequest extends Params {
}

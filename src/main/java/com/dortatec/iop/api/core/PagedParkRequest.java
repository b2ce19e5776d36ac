/*
 * Parameter map for park requests that also take paging keys.
 */
package com.dortatec.iop.api.core;

public class PagedParkRequest extends ParkRequest {
}

/*
 * Item list that also carries the "e_tag" string from the same JSON object.
 */
package com.dortatec.iop.api.response;

/**
 * E_TAG 页
 */
final public class ETagPage<T> extends ItemList<T> {

    @com.google.gson.annotations.SerializedName("e_tag")
    private String eTag;

    public final String getETag() {
        return this.eTag;
    }
}

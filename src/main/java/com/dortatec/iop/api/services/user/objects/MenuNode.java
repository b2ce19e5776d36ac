/*
 * Gson-mapped base menu node; only front_router is read, and it stays null when the JSON lacks
 * that key.
 */
package com.dortatec.iop.api.services.user.objects;

import com.google.gson.annotations.SerializedName;

/**
 * 基本权限对象
 */
public class MenuNode {
    //标签
    @SerializedName("front_router")
    private String frontRouter;

    public final String getFrontRouter() {
        return frontRouter;
    }
}

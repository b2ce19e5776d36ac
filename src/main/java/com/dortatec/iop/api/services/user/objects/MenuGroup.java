/*
 * Gson-mapped menu node that also holds the child nodes read from the JSON key children.
 */
package com.dortatec.iop.api.services.user.objects;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 权限对象
 */
public final class MenuGroup extends MenuNode {

    @SerializedName("children")
    private List<MenuNode> children;

    public final List<MenuNode> getChildren() {
        return children;
    }

}

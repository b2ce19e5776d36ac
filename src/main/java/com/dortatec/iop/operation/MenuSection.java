/*
 * Groups menu entries under one section-title string resource. The constructor keeps the caller's
 * list object itself, so later changes to that list show in getItems and itemCount.
 */
package com.dortatec.iop.operation;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class MenuSection {
    private final List<MenuItem> items;
    private final int sectionTitle;

    public MenuSection(int sectionTitle, List<? extends MenuItem> items) {
        Intrinsics.checkParameterIsNotNull(items, "items");
        this.sectionTitle = sectionTitle;
        this.items = (List<MenuItem>) items;
    }

    public final int getSectionTitle() {
        return this.sectionTitle;
    }

    public final List<MenuItem> getItems() {
        return this.items;
    }

    public final int itemCount() {
        return this.items.size();
    }
}

/*
 * Skin attribute that sets a TabLayout's selected-tab indicator color from the skin color value.
 */
package com.dortatec.iop.support.skin.view;

import android.support.design.widget.TabLayout;
import android.view.View;

import solid.ren.skinlibrary.attr.base.SkinAttr;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;

/**
 * TabLayout皮肤属性。
 */
public final class TabLayoutSkinAttr extends SkinAttr {
    @Override
    protected void applySkin(View view) {
        if (view instanceof TabLayout) {
            // Only color values apply; drawables and other views are skipped.
            if (isColor()) {
                final int color = SkinResourcesUtils.getColor(attrValueRefId);
                ((TabLayout) view).setSelectedTabIndicatorColor(color);
            }
        }
    }

}

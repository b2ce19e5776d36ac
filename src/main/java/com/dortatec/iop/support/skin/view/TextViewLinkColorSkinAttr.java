/*
 * Skin attribute that sets the link text color of any TextView, subclasses included, from a skin
 * color value.
 */
package com.dortatec.iop.support.skin.view;

import android.view.View;
import android.widget.TextView;

import solid.ren.skinlibrary.attr.base.SkinAttr;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;

/**
 * TextView的超链接皮肤属性。
 */
public final class TextViewLinkColorSkinAttr extends SkinAttr {
    @Override
    protected void applySkin(View view) {
        if (view instanceof TextView) {
            if (isColor()) {
                // Non-color values are ignored.
                int color = SkinResourcesUtils.getColor(attrValueRefId);
                ((TextView) view).setLinkTextColor(color);
            }
        }
    }
}

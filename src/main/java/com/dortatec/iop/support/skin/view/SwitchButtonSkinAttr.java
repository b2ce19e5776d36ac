/*
 * Skin attribute that applies a color state list from the skin value as a SwitchButton's back
 * color.
 */
package com.dortatec.iop.support.skin.view;

import android.content.res.ColorStateList;
import android.view.View;

import com.kyleduo.switchbutton.SwitchButton;

import solid.ren.skinlibrary.attr.base.SkinAttr;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;

/**
 * SwitchButton皮肤属性。
 */
public final class SwitchButtonSkinAttr extends SkinAttr {
    @Override
    protected void applySkin(View view) {
        if (view instanceof SwitchButton) {
            if (isColor()) {
                // A state list rather than a single color is fetched, so per-state colors in the
                // resource are kept.
                final ColorStateList color = SkinResourcesUtils.getColorStateList(attrValueRefId);
                ((SwitchButton) view).setBackColor(color);
            }
        }
    }
}

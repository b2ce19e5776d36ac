/*
 * Skin attribute that sets the label icon of a LabelValueView from the drawable the skin value
 * refers to.
 */
package com.dortatec.iop.support.skin.view;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.dortatec.iop.widgets.LabelValueView;

import solid.ren.skinlibrary.attr.base.SkinAttr;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;

/**
 * LabelValueView皮肤属性。
 */
public final class LabelValueViewSkinAttr extends SkinAttr {
    @Override
    protected void applySkin(View view) {
        // Any other view, or a value that is not a drawable, leaves the view untouched.
        if (view instanceof LabelValueView) {
            if (isDrawable()) {
                final Drawable drawable = SkinResourcesUtils.getDrawable(attrValueRefId);
                ((LabelValueView) view).setLabelIcon(drawable);
            }
        }
    }
}

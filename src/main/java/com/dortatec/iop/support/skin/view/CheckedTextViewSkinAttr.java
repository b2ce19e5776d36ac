/*
 * Skin attribute that swaps a CheckedTextView's check-mark drawable for the drawable the skin
 * value refers to.
 */
package com.dortatec.iop.support.skin.view;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckedTextView;

import solid.ren.skinlibrary.attr.base.SkinAttr;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;

/**
 * CheckedTextView皮肤属性。
 */
public final class CheckedTextViewSkinAttr extends SkinAttr {
    @Override
    protected void applySkin(View view) {
        // Other view types and non-drawable values are ignored, so the view keeps its current
        // check mark.
        if (view instanceof CheckedTextView) {
            if (isDrawable()) {
                final Drawable drawable = SkinResourcesUtils.getDrawable(attrValueRefId);
                ((CheckedTextView) view).setCheckMarkDrawable(drawable);
            }
        }
    }
}

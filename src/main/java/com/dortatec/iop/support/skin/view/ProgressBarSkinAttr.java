package com.dortatec.iop.support.skin.view;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

import solid.ren.skinlibrary.attr.base.SkinAttr;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;

/**
 * ProgressBar皮肤属性。
 */
public final class ProgressBarSkinAttr extends SkinAttr {
    /**
     * Replaces the progress drawable of any ProgressBar subclass, and only when the value is a drawable.
     */
    @Override
    protected void applySkin(View view) {
        if (view instanceof ProgressBar) {
            if (isDrawable()) {
                final Drawable drawable = SkinResourcesUtils.getDrawable(attrValueRefId);
                ((ProgressBar) view).setProgressDrawable(drawable);
            }
        }
    }
}

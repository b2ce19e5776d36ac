/*
 * Skin attribute that replaces only the left compound drawable of a TextView and keeps the other
 * three.
 */
package com.dortatec.iop.support.skin.view;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import solid.ren.skinlibrary.attr.base.SkinAttr;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;

/**
 * TextViewDrawable类型。
 */
public final class TextViewDrawableSkinAttr extends SkinAttr {

    public static final Companion Companion = new Companion();

    @Override
    protected void applySkin(View view) {
        if (view instanceof TextView) {
            if (isDrawable()) {
                final TextView textView = (TextView) view;
                // The current drawables are read first so that the top, right and bottom slots
                // (indices 1 to 3) survive the reset.
                final Drawable[] drawables = textView.getCompoundDrawables();
                final Drawable drawable = SkinResourcesUtils.getDrawable(attrValueRefId);
                // Intrinsic bounds are used, so the new drawable needs no manual setBounds call.
                textView.setCompoundDrawablesWithIntrinsicBounds(drawable, drawables[1], drawables[2], drawables[3]);
            }
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }
}

package com.dortatec.iop.support.skin.view;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckedTextView;

import solid.ren.skinlibrary.a.a.c_2;
import solid.ren.skinlibrary.c.e_2;

/**
 * CheckedTextView皮肤属性。
 */
public final class CheckedTextViewSkinAttr extends c_2 {
    /**
     * Swaps the check-mark drawable only for CheckedTextView instances. Any other view is left as
     * it is, so a mismatched attribute does nothing.
     */
    @Override
    protected void a(View view) {
        if (view instanceof CheckedTextView) {
            if (a()) {
                final Drawable drawable = e_2.d(c);
                ((CheckedTextView) view).setCheckMarkDrawable(drawable);
            }
        }
    }
}

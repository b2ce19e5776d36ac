package com.dortatec.iop.support.skin.view;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import solid.ren.skinlibrary.a.a.c_2;
import solid.ren.skinlibrary.c.e_2;

/**
 * TextViewDrawable类型。
 */
public final class TextViewDrawableSkinAttr extends c_2 {

    public static final Companion Companion = new Companion();

    /**
     * Replaces only the left compound drawable. The top, right and bottom drawables are read back
     * and passed through so they are kept.
     */
    @Override
    protected void a(View view) {
        if (view instanceof TextView) {
            if (a()) {
                final TextView textView = (TextView) view;
                final Drawable[] drawables = textView.getCompoundDrawables();
                final Drawable drawable = e_2.d(c);
                // The intrinsic-bounds variant sizes the new drawable itself, so no setBounds call
                // is needed.
                textView.setCompoundDrawablesWithIntrinsicBounds(drawable, drawables[1], drawables[2], drawables[3]);
            }
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }
}

package com.dortatec.iop.support.skin.view;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

import solid.ren.skinlibrary.a.a.c_2;
import solid.ren.skinlibrary.c.e_2;

/**
 * ProgressBar皮肤属性。
 */
public final class ProgressBarSkinAttr extends c_2 {
    /**
     * Replaces the progress drawable of any ProgressBar subclass, and only when a() holds.
     */
    @Override
    protected void a(View view) {
        if (view instanceof ProgressBar) {
            if (a()) {
                final Drawable drawable = e_2.d(c);
                ((ProgressBar) view).setProgressDrawable(drawable);
            }
        }
    }
}

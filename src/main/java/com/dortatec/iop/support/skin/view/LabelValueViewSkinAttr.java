package com.dortatec.iop.support.skin.view;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.dortatec.iop.widgets.LabelValueView;

import solid.ren.skinlibrary.a.a.c_2;
import solid.ren.skinlibrary.c.e_2;

/**
 * LabelValueView皮肤属性。
 */
public final class LabelValueViewSkinAttr extends c_2 {
    /**
     * Sets only the label icon of LabelValueView. Other view types are skipped without error.
     */
    @Override
    protected void a(View view) {
        if (view instanceof LabelValueView) {
            if (a()) {
                final Drawable drawable = e_2.d(c);
                ((LabelValueView) view).setLabelIcon(drawable);
            }
        }
    }
}

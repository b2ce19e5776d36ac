package com.dortatec.iop.support.skin.view;

import android.view.View;
import android.widget.TextView;

import solid.ren.skinlibrary.a.a.c_2;
import solid.ren.skinlibrary.c.e_2;

/**
 * TextView的超链接皮肤属性。
 */
public final class TextViewLinkColorSkinAttr extends c_2 {
    /**
     * Affects only hyperlink color, not normal text color, for any TextView subclass.
     */
    @Override
    protected void a(View view) {
        if (view instanceof TextView) {
            if (b()) {
                int color = e_2.a(c);
                ((TextView) view).setLinkTextColor(color);
            }
        }
    }
}

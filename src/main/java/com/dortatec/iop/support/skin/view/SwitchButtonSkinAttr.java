package com.dortatec.iop.support.skin.view;

import android.content.res.ColorStateList;
import android.view.View;

import com.kyleduo.switchbutton.SwitchButton;

import solid.ren.skinlibrary.a.a.c_2;
import solid.ren.skinlibrary.c.e_2;

/**
 * SwitchButton皮肤属性。
 */
public final class SwitchButtonSkinAttr extends c_2 {
    /**
     * Sets the back color from a ColorStateList, so the state-dependent colors are kept, not a
     * single color.
     */
    @Override
    protected void a(View view) {
        if (view instanceof SwitchButton) {
            if (b()) {
                final ColorStateList color = e_2.e(c);
                ((SwitchButton) view).setBackColor(color);
            }
        }
    }
}

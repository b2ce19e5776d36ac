package com.dortatec.iop.support.skin.view;

import android.support.design.widget.TabLayout;
import android.view.View;

import solid.ren.skinlibrary.a.a.c_2;
import solid.ren.skinlibrary.c.e_2;

/**
 * TabLayout皮肤属性。
 */
public final class TabLayoutSkinAttr extends c_2 {
    /**
     * Only the selected-tab indicator color changes. Tab text colors are left as they are.
     */
    @Override
    protected void a(View view) {
        if (view instanceof TabLayout) {
            if (b()) {
                final int color = e_2.a(c);
                ((TabLayout) view).setSelectedTabIndicatorColor(color);
            }
        }
    }

}

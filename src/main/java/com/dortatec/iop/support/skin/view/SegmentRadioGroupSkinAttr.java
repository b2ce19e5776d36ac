package com.dortatec.iop.support.skin.view;

import android.view.View;

import com.dortatec.iop.widgets.SegmentRadioGroup;

import solid.ren.skinlibrary.a.a.c_2;
import solid.ren.skinlibrary.c.e_2;

/**
 * SegmentRadioGroup皮肤属性。
 */
public final class SegmentRadioGroupSkinAttr extends c_2 {
    /**
     * Applies the checked color only to SegmentRadioGroup, and only when b() holds. Other views
     * are ignored.
     */
    @Override
    protected void a(View view) {
        if (view instanceof SegmentRadioGroup) {
            if (b()) {
                final int color = e_2.a(c);
                ((SegmentRadioGroup) view).setCheckedColor(color);
            }
        }
    }
}

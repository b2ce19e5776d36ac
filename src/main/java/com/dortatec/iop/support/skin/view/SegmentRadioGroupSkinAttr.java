package com.dortatec.iop.support.skin.view;

import android.view.View;

import com.dortatec.iop.widgets.SegmentRadioGroup;

import solid.ren.skinlibrary.attr.base.SkinAttr;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;

/**
 * SegmentRadioGroup皮肤属性。
 */
public final class SegmentRadioGroupSkinAttr extends SkinAttr {
    /**
     * Applies the checked color only to SegmentRadioGroup, and only when the value is a colour. Other views
     * are ignored.
     */
    @Override
    protected void applySkin(View view) {
        if (view instanceof SegmentRadioGroup) {
            if (isColor()) {
                final int color = SkinResourcesUtils.getColor(attrValueRefId);
                ((SegmentRadioGroup) view).setCheckedColor(color);
            }
        }
    }
}

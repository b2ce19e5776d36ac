// Stand-in for ThemeSkinning's built-in "textColor" attr: re-sets a TextView's text colours from the skin.
package solid.ren.skinlibrary.attr;

import android.view.View;
import android.widget.TextView;

import solid.ren.skinlibrary.attr.base.SkinAttr;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public final class TextColorAttr extends SkinAttr {
    @Override
    protected void applySkin(View view) {
        if (view instanceof TextView && isColor()) {
            ((TextView) view).setTextColor(SkinResourcesUtils.getColorStateList(attrValueRefId));
        }
    }
}

// Stand-in for ThemeSkinning's built-in "background" attr: re-sets a view's background from the skin.
package solid.ren.skinlibrary.attr;

import android.view.View;

import solid.ren.skinlibrary.attr.base.SkinAttr;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public final class BackgroundAttr extends SkinAttr {
    @Override
    protected void applySkin(View view) {
        if (isColor()) {
            view.setBackgroundColor(SkinResourcesUtils.getColor(attrValueRefId));
        } else if (isDrawable()) {
            view.setBackground(SkinResourcesUtils.getDrawable(attrValueRefId));
        }
    }
}

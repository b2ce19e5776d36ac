// Stand-in for ThemeSkinning's SkinAttr (solid.ren.skinlibrary.attr.base): one skinnable XML attribute
// of one view, holding the resource it referenced; subclasses apply that resource to the view.
package solid.ren.skinlibrary.attr.base;

import android.view.View;

public abstract class SkinAttr implements Cloneable {
    public String attrName;
    public int attrValueRefId;
    public String attrValueRefName;
    public String attrValueTypeName;

    public final SkinAttr copy(String attrName, int refId, String refName, String typeName) {
        try {
            SkinAttr attr = (SkinAttr) clone();
            attr.attrName = attrName;
            attr.attrValueRefId = refId;
            attr.attrValueRefName = refName;
            attr.attrValueTypeName = typeName;
            return attr;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public final void apply(View view) {
        applySkin(view);
    }

    protected abstract void applySkin(View view);

    protected boolean isDrawable() {
        return "drawable".equals(attrValueTypeName) || "mipmap".equals(attrValueTypeName);
    }

    protected boolean isColor() {
        return "color".equals(attrValueTypeName);
    }
}

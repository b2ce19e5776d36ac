// Stand-in for ThemeSkinning's SkinConfig (solid.ren.skinlibrary, com.githang fork): the table of
// view attribute names that the skin library follows, each with the SkinAttr that applies it.
package solid.ren.skinlibrary;

import java.util.HashMap;
import java.util.Map;

import solid.ren.skinlibrary.attr.BackgroundAttr;
import solid.ren.skinlibrary.attr.TextColorAttr;
import solid.ren.skinlibrary.attr.base.SkinAttr;

public final class SkinConfig {
    private static final Map<String, SkinAttr> SUPPORT_ATTRS = new HashMap<>();

    static {
        addSupportAttr("background", new BackgroundAttr());
        addSupportAttr("textColor", new TextColorAttr());
    }

    private SkinConfig() {
    }

    /** Views whose XML sets {@code attrName} to a resource get {@code skinAttr} applied on a skin change. */
    public static void addSupportAttr(String attrName, SkinAttr skinAttr) {
        SUPPORT_ATTRS.put(attrName, skinAttr);
    }

    public static boolean isSupportedAttr(String attrName) {
        return SUPPORT_ATTRS.containsKey(attrName);
    }

    /** A fresh copy of the registered attr, bound to one resource reference; null if the name is not supported. */
    public static SkinAttr newAttr(String attrName, int refId, String refName, String typeName) {
        SkinAttr prototype = SUPPORT_ATTRS.get(attrName);
        return prototype == null ? null : prototype.copy(attrName, refId, refName, typeName);
    }
}

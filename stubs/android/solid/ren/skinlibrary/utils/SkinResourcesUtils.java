// Stand-in for ThemeSkinning's SkinResourcesUtils: resources looked up through the current skin.
package solid.ren.skinlibrary.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.content.res.AppCompatResources;

import solid.ren.skinlibrary.loader.SkinManager;

public final class SkinResourcesUtils {
    private SkinResourcesUtils() {
    }

    public static int getColor(int resId) {
        // This stub takes the colour from an in-app variant of the resource, unlike ThemeSkinning,
        // which reads it from the loaded skin package's resources.
        return ContextCompat.getColor(context(), SkinManager.getInstance().getSkinnedId(resId));
    }

    public static Drawable getDrawable(int resId) {
        return AppCompatResources.getDrawable(context(), SkinManager.getInstance().getSkinnedId(resId));
    }

    public static ColorStateList getColorStateList(int resId) {
        return AppCompatResources.getColorStateList(context(), SkinManager.getInstance().getSkinnedId(resId));
    }

    public static boolean isExternalSkin() {
        return SkinManager.getInstance().isExternalSkin();
    }

    private static Context context() {
        return SkinManager.getInstance().getContext();
    }
}

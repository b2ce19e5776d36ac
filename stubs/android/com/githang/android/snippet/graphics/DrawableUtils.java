// Stand-in for githang androidsnippet's DrawableUtils.
package com.githang.android.snippet.graphics;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;

public final class DrawableUtils {
    private DrawableUtils() {
    }

    /** A tintable copy of {@code drawable}, tinted with {@code color} in {@code mode}. */
    public static Drawable tint(Drawable drawable, PorterDuff.Mode mode, int color) {
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTintMode(wrapped, mode);
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }
}

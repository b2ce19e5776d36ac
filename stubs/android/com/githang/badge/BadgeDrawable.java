// Stand-in for githang badge-drawable: an icon with a badge drawn at its top-right corner when shown.
package com.githang.badge;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class BadgeDrawable extends Drawable {
    private final Drawable icon;
    private final Drawable badge;
    private boolean showBadge;

    public BadgeDrawable(Drawable icon, Drawable badge) {
        this.icon = icon;
        this.badge = badge;
        setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
    }

    public boolean getShowBadge() {
        return showBadge;
    }

    public void setShowBadge(boolean showBadge) {
        if (this.showBadge != showBadge) {
            this.showBadge = showBadge;
            invalidateSelf();
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        icon.setBounds(bounds);
        int width = Math.max(badge.getIntrinsicWidth(), 0);
        int height = Math.max(badge.getIntrinsicHeight(), 0);
        badge.setBounds(bounds.right - width, bounds.top, bounds.right, bounds.top + height);
    }

    @Override
    public void draw(Canvas canvas) {
        icon.draw(canvas);
        if (showBadge) {
            badge.draw(canvas);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return icon.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return icon.getIntrinsicHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        icon.setAlpha(alpha);
        badge.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        icon.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}

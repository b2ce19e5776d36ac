/*
 * Draws a tip bubble as a vertical LinearLayout with a triangle image on top and, below it, a text
 * box on a rounded GradientDrawable. Callers set the colours, the text and the triangle bitmap,
 * then an anchor view. After each layout pass the triangle is shifted sideways so it points at the
 * anchor, with positions measured in window coordinates.
 */
package com.dortatec.iop.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tip bubble: a triangle pointing up at an anchor view above a rounded text box.
 */
public final class TriangleLayout extends LinearLayout {

    private final ImageView triangleView;
    private final TextView textView;
    private final GradientDrawable rectBackground = new GradientDrawable();
    private View anchorView;
    private int triangleGravity = Gravity.START;

    public TriangleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        triangleView = new ImageView(context);
        addView(triangleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textView = new TextView(context);
        // This is 8dp in pixels. At density 2 it gives 16px horizontal padding, 8px vertical
        // padding and an 8px corner radius.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding / 2, padding, padding / 2);
        rectBackground.setCornerRadius(padding / 2f);
        textView.setBackground(rectBackground);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setRectBackgroundColor(int color) {
        rectBackground.setColor(color);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setText(int resId) {
        textView.setText(resId);
    }

    public void setTriangleBitmap(Bitmap bitmap) {
        triangleView.setImageBitmap(bitmap);
    }

    /**
     * The triangle points at this view: at its start edge with Gravity.START or LEFT, else at its
     * middle.
     */
    public void setAnchorView(View anchor) {
        this.anchorView = anchor;
        // The triangle offset is worked out only in onLayout, so a new anchor takes effect after
        // the layout pass requested here.
        requestLayout();
    }

    public void setTriangleGravity(int gravity) {
        this.triangleGravity = gravity;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Without an anchor the triangle keeps its last translation, which is zero at first.
        if (anchorView == null) {
            return;
        }
        int[] anchorPos = new int[2];
        int[] selfPos = new int[2];
        anchorView.getLocationInWindow(anchorPos);
        getLocationInWindow(selfPos);
        // Both positions are in window coordinates, so x is the anchor's left edge measured from
        // this layout's left edge.
        int x = anchorPos[0] - selfPos[0];
        // START and LEFT are different constants, so both are checked; any other gravity centres
        // the triangle under the anchor.
        if (triangleGravity != Gravity.START && triangleGravity != Gravity.LEFT) {
            // Example: an anchor 100px wide starting 50px in, with a triangle 20px wide, gives x =
            // 50 + (100 − 20) / 2 = 90.
            x += (anchorView.getWidth() - triangleView.getWidth()) / 2;
        }
        // The shift is clamped to 0..width − triangle width so the triangle stays inside the
        // bubble. With a width of 300 and a 20px triangle, 290 becomes 280 and −10 becomes 0.
        triangleView.setTranslationX(Math.max(0, Math.min(x, getWidth() - triangleView.getWidth())));
    }
}

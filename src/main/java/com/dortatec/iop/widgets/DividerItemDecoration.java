/*
 * Draws a divider drawable between RecyclerView items, either stacked vertically or side by side,
 * and reserves room for it. The constructor reads the theme's list divider and checks the
 * orientation. setDrawable can replace the divider later. getItemOffsets leaves a gap after each
 * item except the adapter's last, and onDraw paints the divider into that gap for the attached
 * children. The bounds Rect is shared scratch state, refilled for each child during drawing, so it
 * holds nothing meaningful between calls.
 */
package com.dortatec.iop.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import kotlin.text.StringsKt;

/**
 * 横向/竖直分割
 *
 */
public final class DividerItemDecoration extends RecyclerView.ItemDecoration {

    // 与 LinearLayoutManager.VERTICAL 相同
    private static final int VERTICAL = 1;

    /**
     * Holds a single attribute, so the divider drawable is read back at index 0 of the TypedArray.
     */
    private static final int[] ATTRS = {
            android.R.attr.listDivider
    };

    /**
     * Reused for every child in every draw pass, so drawing allocates no new rectangle per child.
     */
    private final Rect bounds = new Rect();
    /**
     * Null when the theme lacks the attribute and no drawable has been set; onDraw then draws
     * nothing and getItemOffsets gives zero offsets.
     */
    private Drawable divider;
    /**
     * 1 draws the divider below each item; 0, the only other accepted value, draws it at the right
     * edge.
     */
    private int orientation;

    public DividerItemDecoration(Context context, int orientationType) {
        TypedArray array = context.obtainStyledAttributes(ATTRS);
        divider = array.getDrawable(0);
        // A missing divider only logs a warning, so the object stays usable and setDrawable can
        // supply one later.
        if (divider == null) {
            Log.w("DividerItem",
                    StringsKt.trimMargin("@android:attr/listDivider was not set in the theme used for\n" +
                            "                | this DividerItemDecoration. Please set that attribute all call setDrawable()", "|"));
        }
        // The drawable has already been fetched, so the TypedArray can be recycled here.
        array.recycle();
        setOrientation(orientationType);
    }

    public final void setOrientation(int orientationType) {
        // Only 0 and 1 pass; any other value, such as 2, throws and leaves the stored orientation
        // unchanged.
        if (!(orientationType == 0 || orientationType == 1)) {
            throw new IllegalArgumentException("Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        }
        orientation = orientationType;
    }

    public final void setDrawable(Drawable drawable) {
        // Null is accepted and turns off both drawing and offsets, the same as a missing theme
        // attribute.
        divider = drawable;
    }

    // 绘制分割线
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Without a layout manager there are no laid-out children to decorate.
        if (parent.getLayoutManager() == null || divider == null) {
            return;
        }
        if (orientation == VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    private final void drawVertical(Canvas canvas, RecyclerView parent) {
        // The save here and the restore at the end keep the clip below from affecting later
        // drawing on the same canvas.
        canvas.save();
        int left;
        int right;
        // When the list clips to padding, dividers span only the content width and are clipped to
        // the padded area; otherwise they span the full width.
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            canvas.clipRect(left, parent.getPaddingTop(), right, parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }
        // The count is reduced by one, so this vertical pass draws no divider for the last
        // attached child.
        int childCount = parent.getChildCount() - 1;
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, bounds);
            // The divider sits at the bottom of the decorated bounds, which include the gap from
            // getItemOffsets, and follows the child's Y translation. For example, bounds.bottom
            // 200, translation 10.4 and intrinsic height 2 draw it from 208 to 210.
            int bottom = bounds.bottom + Math.round(child.getTranslationY());
            int top = bottom - divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
        canvas.restore();
    }

    private final void drawHorizontal(Canvas canvas, RecyclerView parent) {
        canvas.save();
        int top;
        int bottom;
        if (parent.getClipToPadding()) {
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            canvas.clipRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), bottom);
        } else {
            top = 0;
            bottom = parent.getHeight();
        }
        // Unlike the vertical pass, this loop draws a divider for every attached child, including
        // the last.
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // The bounds include the right-hand gap from getItemOffsets, so the divider fills that
            // strip at the child's right edge, shifted by its X translation.
            parent.getLayoutManager().getDecoratedBoundsWithMargins(child, bounds);
            int right = bounds.right + Math.round(child.getTranslationX());
            int left = right - divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
        canvas.restore();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With no drawable, no gap is reserved, so items sit flush against each other.
        if (divider == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        RecyclerView.Adapter adapter = parent.getAdapter();
        // The adapter's final item gets no gap after it. A view without an adapter position
        // reports -1, which matches here only when the item count is 0.
        if (parent.getChildAdapterPosition(view) == adapter.getItemCount() - 1) {
            outRect.setEmpty();
            return;
        }

        // The gap equals the drawable's intrinsic height below the item, or its intrinsic width to
        // the right of it.
        if (orientation == VERTICAL) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }
}

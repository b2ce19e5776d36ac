package com.dortatec.iop.operation;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dortatec.iop.operation.OperationContract.OperationPresenter.OperationAdapter;

/**
 * Adds spacing and draws dividers for an OperationAdapter laid out by a GridLayoutManager. A group
 * divider goes above each header and below the last row of the last group. A horizontal line goes
 * above each child row, and a vertical line goes right of every cell except the last column.
 */
public final class GroupDividerDecoration extends RecyclerView.ItemDecoration {

    public Drawable groupDivider;

    public Drawable childHorizontalDivider;

    public Drawable childVerticalDivider;

    private final Rect dividerBounds = new Rect();

    public final void setGroupDivider(Drawable drawable) {
        groupDivider = drawable;
    }

    public final void setChildHorizontalDivider(Drawable drawable) {
        childHorizontalDivider = drawable;
    }

    public final void setChildVerticalDivider(Drawable drawable) {
        childVerticalDivider = drawable;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!(parent.getAdapter() instanceof OperationContract.OperationPresenter.OperationAdapter)) {
            return;
        }
        final OperationContract.OperationPresenter.OperationAdapter adapter = (OperationContract.OperationPresenter.OperationAdapter) parent.getAdapter();
        com.githang.groundrecycleradapter.GroupRecyclerAdapter.Position sectionPosition = adapter.getItemPosition(parent.getChildAdapterPosition(view));      //get section position from recyclerview.item position

        // Headers reserve only the group divider height. If setGroupDivider was never called, this
        // throws a NullPointerException.
        if (sectionPosition.child == -1/* header*/) {
            outRect.set(0, groupDivider.getIntrinsicHeight(), 0,/* bottom*/0);
        } else if (parent.getLayoutManager() != null && parent.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            final int spanCount = layoutManager.getSpanCount();
            // Integer division rounds down to the start of the last row. With 7 items and 3 spans,
            // (7 - 1) / 3 * 3 = 6, so only child 6 qualifies. Every cell in that row (>=) reserves
            // the bottom space so the row stays level.
            if (sectionPosition.group == adapter.getGroupCount() - 1 && sectionPosition.child >= (((MenuSection) adapter.getGroup(sectionPosition.group)).itemCount() - 1) / spanCount * spanCount) {
                outRect.set(0, childHorizontalDivider.getIntrinsicHeight(), 0, groupDivider.getIntrinsicHeight());
            } else {
                outRect.set(0, childHorizontalDivider.getIntrinsicHeight(), 0, 0);
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() == null || !(parent.getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        if (!(parent.getAdapter() instanceof OperationContract.OperationPresenter.OperationAdapter)) {
            return;
        }

        final OperationAdapter adapter = (OperationAdapter) parent.getAdapter();
        final GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        final int spanCount = layoutManager.getSpanCount();

        canvas.save();

        final int left, right;

        // With clipping on, dividers span the padded width and the canvas is clipped so nothing is
        // painted into the padding.
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            canvas.clipRect(left, parent.getPaddingTop(), right,
                    parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, dividerBounds);

            final int viewPosition = parent.getChildAdapterPosition(child);
            final com.githang.groundrecycleradapter.GroupRecyclerAdapter.Position sectionPosition = adapter.getItemPosition(viewPosition);      //get section position from recyclerview.item position

            if (sectionPosition.child == -1/* is header*/) {
                // Adding the translation keeps the divider attached to items while they animate.
                final float top = dividerBounds.top + child.getTranslationY();
                final float bottom = top + groupDivider.getIntrinsicHeight();

                groupDivider.setBounds(left, (int) top, right, (int) bottom);
                groupDivider.draw(canvas);
            } else {
                // Only the first column draws, and it spans the full width, so each row gets one
                // line. This relies on every group's children starting in column 0, which the
                // full-width header guarantees.
                if (sectionPosition.child % spanCount == 0) {
                    final float top = dividerBounds.top + child.getTranslationY();
                    final float bottom = top + childHorizontalDivider.getIntrinsicHeight();
                    childHorizontalDivider.setBounds(left, (int) top, right, (int) bottom);
                    childHorizontalDivider.draw(canvas);
                }

                // Unlike the offset check, this uses == so the bottom group divider is drawn once,
                // by the first cell of the last row.
                if (sectionPosition.group == adapter.getGroupCount() - 1 && sectionPosition.child == (((MenuSection) adapter.getGroup(sectionPosition.group)).itemCount() - 1) / spanCount * spanCount) {
                    final float bottom = dividerBounds.bottom + child.getTranslationY();
                    final float top = bottom - groupDivider.getIntrinsicHeight();
                    groupDivider.setBounds(left, (int) top, right, (int) bottom);
                    groupDivider.draw(canvas);
                }
            }
        }
        canvas.restore();
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() == null || !(parent.getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        if (!(parent.getAdapter() instanceof OperationContract.OperationPresenter.OperationAdapter)) {
            return;
        }
        final OperationAdapter adapter = (OperationAdapter) parent.getAdapter();
        final GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        final int spanCount = layoutManager.getSpanCount();
        canvas.save();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, dividerBounds);

            final int viewPosition = parent.getChildAdapterPosition(child);
            final com.githang.groundrecycleradapter.GroupRecyclerAdapter.Position sectionPosition = adapter.getItemPosition(viewPosition);      //get section position from recyclerview.item position

            // Drawn over the items because no horizontal offset is reserved. The line covers the
            // neighbouring cell's left edge, and the last column is skipped.
            if (sectionPosition.child != -1 && sectionPosition.child % spanCount != spanCount - 1) {
                final int left = child.getRight();
                final int right = left + childVerticalDivider.getIntrinsicWidth();
                final int top = child.getTop();
                final int bottom = child.getBottom();

                childVerticalDivider.setBounds(left, top, right, bottom);
                childVerticalDivider.draw(canvas);
            }
        }
        canvas.restore();
    }
}

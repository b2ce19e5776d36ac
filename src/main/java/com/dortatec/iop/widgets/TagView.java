/*
 * RecyclerView that lays its items out as wrapping chips. The spacing is read from attributes and
 * applied both as an item decoration and as negative padding. The adapter is typed as
 * SelectableAdapter.
 */
package com.dortatec.iop.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.beloo.widget.chipslayoutmanager.SpacingItemDecoration;
import com.dortatec.iopcommon.R;

/**
 * 瀑布标签布局
 */
public final class TagView extends RecyclerView {

    public TagView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TagView);
        int hSpace = ta.getDimensionPixelSize(0, 0);
        int vSpace = ta.getDimensionPixelSize(1, 0);
        ta.recycle();

        final ChipsLayoutManager lm = ChipsLayoutManager.newBuilder(context).build();
        super.addItemDecoration(new SpacingItemDecoration(hSpace, vSpace));
        super.setLayoutManager(lm);
        // The padding is minus half the spacing on each side; hSpace 10 gives -5, and 7 gives -3
        // because Java division truncates.
        int horizontalPadding = -hSpace / 2;
        int verticalPadding = -vSpace / 2;
        super.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
    }

    public final SelectableAdapter<?> getSelectableAdapter() {
        // The cast assumes the adapter was set as a SelectableAdapter; any other adapter type
        // throws ClassCastException, and no adapter returns null.
        return (SelectableAdapter<?>) super.getAdapter();
    }

    public final void setAdapter(SelectableAdapter<?> adapter) {
        super.setAdapter(adapter);
    }
}

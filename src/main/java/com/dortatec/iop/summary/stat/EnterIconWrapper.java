/*
 * Builds a list row view in one of two ways. In direct mode it inflates the given layout as is.
 * Otherwise it inflates a wrapper row, fills the wrapper's ViewStub with the given layout, and
 * copies the content's background onto the wrapper. The clickable flag then decides the rest. If
 * true, a selectable-item foreground is added (when the wrapper supports one) and the enter icon
 * is visible. If false, the content's background is cleared and the icon becomes invisible.
 */
package com.dortatec.iop.summary.stat;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.design.internal.ForegroundLinearLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.dortatec.iopcommon.R;

public final class EnterIconWrapper {
    private final View itemView;

    public final View getItemView() {
        return this.itemView;
    }

    public EnterIconWrapper(LayoutInflater layoutInflater, ViewGroup viewGroup, int layoutResId, boolean directLayout, boolean clickable) {
        View itemView;
        View content;
        if (directLayout) {
            // Direct mode ignores the clickable flag: no wrapper, foreground or enter icon is
            // involved.
            itemView = layoutInflater.inflate(layoutResId, viewGroup, false);
            this.itemView = itemView;
        } else {
            itemView = layoutInflater.inflate(R.layout.stub_enter_icon_wrapper, viewGroup, false);
            this.itemView = itemView;
            content = itemView.findViewById(R.id.view_stub_target);
            ViewStub stub = (ViewStub)content;
            stub.setLayoutResource(layoutResId);
            content = stub.inflate();
            // The wrapper takes the content's background, so the whole row, enter icon included,
            // shares one background.
            this.itemView.setBackground(content.getBackground());
            if (clickable) {
                if (this.itemView instanceof ForegroundLinearLayout) {
                    // The foreground is set only when the wrapper is a ForegroundLinearLayout. The
                    // styled attributes are recycled right after the drawable is read.
                    TypedArray attrs = ((ForegroundLinearLayout)this.itemView).getContext().obtainStyledAttributes(new int[]{R.attr.selectableItemBackground});
                    ((ForegroundLinearLayout)this.itemView).setForeground(attrs.getDrawable(0));
                    attrs.recycle();
                }
            } else {
                // The wrapper already holds a copy of this background, so clearing it here keeps
                // it from being painted twice.
                content.setBackground((Drawable)null);
            }

            View enterIcon = this.itemView.findViewById(R.id.enter_icon);
            byte visibility;
            if (clickable) {
                visibility = 0;
            } else {
                // View.INVISIBLE: the icon is hidden but still takes up space, so the row layout
                // does not shift. 0, used above, is View.VISIBLE.
                visibility = 4;
            }

            enterIcon.setVisibility(visibility);
        }

    }
}

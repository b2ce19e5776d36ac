/*
 * Holds one legend row, whose item view is a TextView with a start-side compound drawable. The
 * constructor sets up a tinted copy of that drawable once, and setLegend recolours it and sets the
 * title each time a position is bound.
 */
package com.dortatec.iop.stat.duration;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.githang.android.snippet.graphics.DrawableUtils;
import com.dortatec.iop.widgets.TextViewUtils;

public final class LegendViewHolder extends RecyclerView.ViewHolder {

    private final TextView label;

    public LegendViewHolder(final View itemView) {
        super(itemView);
        label = (TextView) itemView;
        // Index 0 is the start-side drawable, and it is null when the layout defines none.
        final Drawable drawable = label.getCompoundDrawables()[0];
        if (drawable != null) {
            // Colour 0 is only a placeholder until setLegend applies the band colour. Copying the
            // bounds keeps the original icon size.
            final Drawable tintDrawable = DrawableUtils.tint(drawable, PorterDuff.Mode.SRC_IN, 0);
            tintDrawable.setBounds(drawable.getBounds());
            label.setCompoundDrawables(tintDrawable, null, null, null);
        }
    }

    public void setLegend(final int color, final String text) {
        TextViewUtils.INSTANCE.setDrawableTint(label, color);
        label.setText(text);
    }
}

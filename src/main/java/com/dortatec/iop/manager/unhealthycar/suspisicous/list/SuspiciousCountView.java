/*
 * A horizontal label/value pair inflated from view_suspicious_count. The label text and the
 * value's gravity come from XML styleable attributes. setCount colors the value by a fixed
 * threshold.
 */
package com.dortatec.iop.manager.unhealthycar.suspisicous.list;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iopcommon.R;

public final class SuspiciousCountView extends LinearLayout {

    private final TextView valueView;

    public SuspiciousCountView(Context context, AttributeSet attrs) {
        super(context, attrs);

        View.inflate(context, R.layout.view_suspicious_count, this);

        final TextView labelView = (TextView) findViewById(R.id.label);
        valueView = (TextView) findViewById(R.id.value);

        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SuspiciousCountView);
        // Index 0 of the styleable is read as the label text and index 1 as the value gravity,
        // which defaults to Gravity.START when unset.
        final String labelText = ta.getString(0);
        final int gravity = ta.getInt(1, Gravity.START);
        // The TypedArray is recycled as soon as both values are read. It must not be used
        // afterwards.
        ta.recycle();

        labelView.setText(labelText);
        valueView.setGravity(gravity);

        setOrientation(HORIZONTAL);
    }

    /**
     * Counts up to 5 stay dark grey and anything higher turns red. For example, 5 shows grey and 6
     * shows red. Zero and negative values also fall in the grey branch.
     */
    public final void setCount(int count) {
        if (count <= 5) {
            valueView.setTextColor(AndroidExtensionsKt.getColor(R.color.text_dark_grey));
        } else {
            valueView.setTextColor(AndroidExtensionsKt.getColor(R.color.text_red));
        }
        valueView.setText(String.valueOf(count));
    }
}

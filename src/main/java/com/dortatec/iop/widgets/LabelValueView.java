/*
 * Lays out a label with an optional start icon next to a value text that can also carry a red-dot
 * marker at its end. The constructor reads icon, label, value and value color from attributes,
 * with defStyleAttr as the fallback style. It then forces vertical centering, inflates the layout
 * and applies the values. The marker and the value text share one TextView, so clearValue removes
 * both, while setValueText leaves the marker in place.
 */
package com.dortatec.iop.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.dortatec.iop.widgets.grounding.GroundingRelativeLayout;
import com.dortatec.iopcommon.R;

public final class LabelValueView extends GroundingRelativeLayout {

    private final TextView label;
    private final TextView valueTip;

    public LabelValueView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Indices follow the styleable order: 0 is the icon, 1 the label text, 2 the value text
        // and 3 the value color.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LabelValueView, defStyleAttr, 0);

        Drawable labelIcon = ta.getDrawable(0);
        String labelText = ta.getString(1);
        String valueText = ta.getString(2);
        ColorStateList valueTextColor = ta.getColorStateList(3);

        ta.recycle();

        // Children inflated below are centered vertically in the row.
        super.setGravity(Gravity.CENTER_VERTICAL);

        LayoutInflater.from(getContext())
                .inflate(R.layout.view_label_value, this);

        label = findViewById(R.id.label);
        valueTip = findViewById(R.id.value_tip);
        setLabelIcon(labelIcon);
        label.setText(labelText);
        valueTip.setText(valueText);
        if (valueTextColor != null) {
            valueTip.setTextColor(valueTextColor);
        }

    }

    public LabelValueView(Context context) {
        this(context, null, 0);
    }

    public LabelValueView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public final void setValueText(CharSequence text) {
        valueTip.setText(text);
    }

    public final void setValueText(@StringRes int resource) {
        valueTip.setText(resource);
    }

    public final void clearValue() {
        // Removing the compound drawables is what takes away a dot added by showRedDot.
        valueTip.setCompoundDrawables(null, null, null, null);
        valueTip.setText("");
    }

    /**
     * 显示红点提示
     */
    public void showRedDot() {
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.red_dot);
        //noinspection ConstantConditions
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        valueTip.setCompoundDrawables(null, null, drawable, null);
    }

    public final void setLabelIcon(Drawable icon) {
        // A null icon removes the start drawable; a non-null one is sized to its intrinsic bounds.
        label.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
    }

}

/*
 * Compound row showing a label and a value, inflated from view_auth_detail. The constructor reads
 * the label from the DetailView styleable, inflates the layout into itself and sets fixed padding.
 * setValueText and setValue then fill the value, and they also decide whether the whole row is
 * visible.
 */
package com.dortatec.iop.manager.fleet.detail;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortatec.iopcommon.R;

import kotlin.jvm.internal.Intrinsics;

public final class DetailView extends LinearLayout {

    private final TextView labelView;
    private final TextView valueView;

    public DetailView(Context context) {
        this(context, null, 0);
    }

    public DetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Only index 0 of the styleable is read, as the label text. The array is recycled straight
        // away because nothing else is needed from it.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.DetailView);
        final String labelText = typedArray.getString(0);
        typedArray.recycle();
        inflate(context, R.layout.view_auth_detail, this);
        labelView = (TextView) findViewById(R.id.label);
        valueView = (TextView) findViewById(R.id.value);
        labelView.setText(labelText);

        // This padding is set after the superclass constructor, so it replaces any padding given
        // in XML: common_padding on the left and right, detail_vertical_padding on the top and
        // bottom.
        final int paddingHorizontal = getResources().getDimensionPixelSize(R.dimen.common_padding);
        final int paddingVertical = getResources()
                .getDimensionPixelSize(R.dimen.detail_vertical_padding);
        setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
    }

    public final void setLabel(final String labelText) {
        labelView.setText(labelText);
    }

    public final void setLabel(final int labelText) {
        labelView.setText(labelText);
    }

    public final void setValueText(final String text) {
        setValueText(text, true);
    }

    /**
     * With hideIfNoData set, a null or empty text hides the whole row (GONE). For example,
     * setValueText("") hides it, and setValueText("x") shows it again. When the flag is false, the
     * visibility is left as it was.
     */
    public final void setValueText(final String text, final boolean hideIfNoData) {
        valueView.setText(text);
        if (hideIfNoData) {
            setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The value is a string resource id, passed to TextView.setText(int). The row is always made
     * visible here, even if an earlier empty setValueText hid it.
     */
    public final void setValue(final int value) {
        valueView.setText(value);
        setVisibility(View.VISIBLE);
    }
}

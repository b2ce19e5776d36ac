/*
 * A labelled row that shows a label text and a value text, with the label taken from an XML
 * attribute and the value set at bind time; a row can hide itself when its value is empty.
 */
package com.dortatec.iop.manager.auth.detail;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortatec.iopcommon.R;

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
        // Index 0 of the DetailView styleable is read as the initial label, and the array is
        // recycled before inflation.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DetailView);
        String label = a.getString(0);
        a.recycle();

        // Inflates the row layout into this LinearLayout, so the label and value views are found
        // among its own children.
        inflate(context, R.layout.view_auth_detail, this);

        View labelView = findViewById(R.id.label);
        this.labelView = (TextView) labelView;

        View valueView = findViewById(R.id.value);
        this.valueView = (TextView) valueView;

        this.labelView.setText(label);

        int commonPadding = getResources().getDimensionPixelSize(R.dimen.common_padding);
        int halfMargin = getResources().getDimensionPixelSize(R.dimen.half_margin);
        setPadding(commonPadding, halfMargin, commonPadding, halfMargin);
    }

    public final void setLabel(String label) {
        this.labelView.setText(label);
    }

    public final void setLabel(int labelId) {
        this.labelView.setText(labelId);
    }

    // When bit 2 of the mask is set, hideIfEmpty falls back to true.
    public static void setValueTextWithDefaults(DetailView detailView, String value, boolean hideIfEmpty, int mask, Object marker) {
        // Callers here pass 2, so (2 & 2) != 0 and empty values always hide.
        if ((mask & 2) != 0) {
            hideIfEmpty = true;
        }
        detailView.setValueText(value, hideIfEmpty);
    }

    public final void setValueText(String value, boolean hideIfEmpty) {
        this.valueView.setText(value);
        // With hideIfEmpty false the visibility is left as it was; with true, "" or null gives
        // GONE and any other text gives VISIBLE.
        if (hideIfEmpty) {
            setVisibility((value == null || value.length() == 0) ^ true ? VISIBLE : GONE);
        }
    }

    public final void setValue(int valueId) {
        this.valueView.setText(valueId);
        // Always shows the row, undoing any earlier hide caused by an empty value.
        setVisibility(VISIBLE);
    }
}

/*
 * Shows a label and a value in one row, both text views found in an inflated layout. The
 * constructor reads the label text, value color and value size from XML attributes before
 * inflating, then applies them. The setters only change text, except that setText(String) also
 * hides the whole row when the value is empty.
 */
package com.dortatec.iop.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortatec.iop.support.util.DashOnEmpty;
import com.dortatec.iopcommon.R;

/**
 * 详情项
 */
public final class DetailItemView extends RelativeLayout {

    private final TextView label;
    private final TextView value;

    public DetailItemView(Context context) {
        this(context, null, 0);
    }

    public DetailItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attribute indices follow the styleable order: 0 is the label text, 1 the value size and
        // 2 the value color.
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DetailItemView);
        final String labelText = ta.getString(0);
        final ColorStateList valueTextColor = ta.getColorStateList(2);
        final int valueTextSize = ta.getDimensionPixelSize(1, 0);
        ta.recycle();
        inflate(context, R.layout.view_detail_item, this);
        label = findViewById(R.id.label);
        value = findViewById(R.id.value);
        label.setText(labelText);
        // Without a color attribute the value keeps the color given by the layout.
        if (valueTextColor != null) {
            value.setTextColor(valueTextColor);
        }
        // A size of 0 means the attribute was absent, so the layout's own text size is kept.
        if (valueTextSize != 0) {
            value.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueTextSize);
        }
    }

    public void setLabel(@NonNull String text) {
        label.setText(text);
    }

    public void setText(String text) {
        value.setText(text);
        final boolean isEmpty = TextUtils.isEmpty(text);
        // Null or "" hides the row with GONE, so it takes no space; any other text makes it
        // visible again.
        setVisibility(isEmpty ? GONE : VISIBLE);
    }

    /**
     * Leaves visibility untouched, so a row hidden by an empty setText(String) stays hidden;
     * DashOnEmpty decides what an empty text is shown as.
     */
    public void setTextWithDefault(String text) {
        value.setText(DashOnEmpty.INSTANCE.orDash(text));
    }

    public void setText(@StringRes int res) {
        value.setText(res);
    }
}

/*
 * Shows two label/value pairs side by side. The labels come from XML attributes at construction,
 * and the values are set later through setValues. Setting a click listener also shows an enter
 * arrow, and clearing it with null hides the arrow.
 */
package com.dortatec.iop.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import org.jetbrains.annotations.NotNull;

import com.dortatec.iopcommon.R;

/**
 * 汇总信息项
 */
public final class SummaryItemView extends ConstraintLayout {

    private final TextView leftValue;
    private final TextView rightValue;

    public SummaryItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SummaryItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SummaryItemView, defStyleAttr, 0);
        // Index 0 is the left label and index 1 the right label.
        final String leftLabel = ta.getString(0);
        final String rightLabel = ta.getString(1);
        ta.recycle();

        // The label views are set once and not kept; only the value views are stored in fields.
        inflate(context, R.layout.view_summary_item, this);
        ((TextView) findViewById(R.id.left_label)).setText(leftLabel);
        ((TextView) findViewById(R.id.right_label)).setText(rightLabel);
        leftValue = findViewById(R.id.left_value);
        rightValue = findViewById(R.id.right_value);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        super.setOnClickListener(l);
        // Looked up on every call because this override can run before the layout is inflated; in
        // that case enterIcon is null and there is no arrow to show yet.
        final ImageView enterIcon = findViewById(R.id.enter_icon);
        if (enterIcon != null) {
            enterIcon.setVisibility(l != null ? VISIBLE : GONE);
        }
    }

    /**
     * Both values are replaced together; there is no setter for a single side.
     */
    public void setValues(@NotNull String leftValue, @NotNull String rightValue) {
        this.leftValue.setText(leftValue);
        this.rightValue.setText(rightValue);
    }

    /**
     * Numbers are shown in plain decimal through String.valueOf, so 1500 becomes "1500" with no
     * grouping.
     */
    public void setValues(int leftValue, int rightValue) {
        setValues(String.valueOf(leftValue), String.valueOf(rightValue));
    }
}

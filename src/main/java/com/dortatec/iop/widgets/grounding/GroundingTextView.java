/*
 * An AppCompatTextView subclass with no behaviour of its own, usable both from code and from XML
 * layouts.
 */
package com.dortatec.iop.widgets.grounding;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * TextView used for clickable text entries in detail screens.
 */
public class GroundingTextView extends AppCompatTextView {

    public GroundingTextView(Context context) {
        this(context, null);
    }

    public GroundingTextView(Context context, AttributeSet attrs) {
        // Passing android.R.attr.textViewStyle keeps the theme's default TextView style, which 0
        // would drop.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public GroundingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

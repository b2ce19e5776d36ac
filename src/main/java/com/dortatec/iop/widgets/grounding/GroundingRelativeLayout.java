/*
 * A RelativeLayout subclass that adds no behaviour; its three constructors let it be built in code
 * or inflated from XML.
 */
package com.dortatec.iop.widgets.grounding;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout base of the app's row views.
 */
public class GroundingRelativeLayout extends RelativeLayout {

    public GroundingRelativeLayout(Context context) {
        // Both shorter constructors pass 0 as defStyleAttr, so no default style attribute from the
        // theme is applied.
        this(context, null, 0);
    }

    public GroundingRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GroundingRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

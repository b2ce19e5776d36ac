// Stand-in for kyleduo SwitchButton (com.kyleduo.switchbutton): a plain switch whose track colours can be set.
package com.kyleduo.switchbutton;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

public class SwitchButton extends SwitchCompat {

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Colours of the back (track) per state, e.g. checked and unchecked. */
    public void setBackColor(ColorStateList backColor) {
        setTrackTintList(backColor);
    }
}

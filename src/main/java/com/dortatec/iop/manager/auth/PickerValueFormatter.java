/*
 * Displays a picker value as 10 minus itself, so index 0 reads 10 and index 10 reads 0.
 */
package com.dortatec.iop.manager.auth;

import android.widget.NumberPicker;

/**
 * 将选择器的值显示为 10 减去该值
 */
final class PickerValueFormatter implements NumberPicker.Formatter {

    public static final PickerValueFormatter INSTANCE = new PickerValueFormatter();

    @Override
    public final String format(int param) {
        return String.valueOf(10 - param);
    }
}

// Stand-in for the maker's plate keyboard library (com.dortatec.keyboard): which keys the keyboard shows for a field.
package com.dortatec.keyboard;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Field 0 takes a province, field 1 a letter, the others letters and digits; the last field of an
 * ordinary (7 character) plate also takes the special suffixes.
 */
public class KeyboardEngine {
    static final String PROVINCES = "京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领";
    static final String LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ";
    static final String DIGITS = "1234567890";
    static final String SUFFIXES = "学警港澳挂";
    private boolean newEnergyEnabled = true;

    /** Whether the plate may be switched to the 8 character new-energy type. */
    public void setNewEnergyEnabled(boolean enabled) {
        newEnergyEnabled = enabled;
    }

    public boolean isNewEnergyEnabled() {
        return newEnergyEnabled;
    }

    public List<String> keysFor(int fieldIndex, int fieldCount) {
        String chars;
        if (fieldIndex == 0) {
            chars = PROVINCES;
        } else if (fieldIndex == 1) {
            chars = LETTERS;
        } else if (fieldIndex == fieldCount - 1 && fieldCount == 7) {
            chars = DIGITS + LETTERS + SUFFIXES;
        } else {
            chars = DIGITS + LETTERS;
        }
        return new ArrayList<>(Arrays.asList(chars.split("(?!^)")));
    }
}

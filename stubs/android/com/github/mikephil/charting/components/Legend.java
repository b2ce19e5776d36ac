// Stand-in for MPAndroidChart (com.github.mikephil.charting): the chart's own legend; the plain pie draws none.
package com.github.mikephil.charting.components;

public class Legend {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}

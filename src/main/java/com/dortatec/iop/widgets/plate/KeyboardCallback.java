package com.dortatec.iop.widgets.plate;

import android.support.annotation.NonNull;

/**
 * 车牌键盘回调
 */
public abstract class KeyboardCallback {

    /**
     * Default is a no-op. The dialog passes its "complete" flag as newEnergy here, so that
     * argument reflects completeness, not the new-energy toggle.
     */
    public void onNumberChanged(final boolean newEnergy, @NonNull final String number) {
        // 默认空方法
    }

    public abstract void onNumberConfirmed(final String number);
}

package com.dortatec.iop.widgets.plate;

import android.support.annotation.NonNull;

/**
 * 车牌键盘回调
 */
public abstract class KeyboardCallback {

    /**
     * Default is a no-op. partial is true while the number is not yet complete.
     */
    public void onNumberChanged(final boolean partial, @NonNull final String number) {
        // 默认空方法
    }

    public abstract void onNumberConfirmed(final String number);
}

/*
 * Singleton MessageDisplay that shows validation messages as warning toasts; AuthFormBase attaches
 * it to its form validator.
 */
package com.dortatec.iop.manager.auth.add;

import com.dortatec.iop.base.ToastHelper;

final class PhoneErrorListener implements com.github.yoojia.inputs.MessageDisplay {
    public static final PhoneErrorListener INSTANCE;

    @Override
    public final void show(com.github.yoojia.inputs.Input view, String message) {
        // A null message shows nothing, and the input argument is never used.
        if (message != null) {
            ToastHelper.INSTANCE.showWarning(message);
        }
    }

    private PhoneErrorListener() {
    }

    static {
        PhoneErrorListener listener = new PhoneErrorListener();
        INSTANCE = listener;
    }
}

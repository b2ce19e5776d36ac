package com.dortatec.iop.manager.auth.add;

import com.dortatec.iop.base.ToastHelper;

/**
 * Shows each validation failure message as a warning toast; a null message shows nothing.
 */
final class PhoneErrorListener implements com.github.a.b.i {
    public static final PhoneErrorListener INSTANCE;

    @Override
    public final void a(com.github.a.b.d_2 view, String message) {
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

/*
 * Function0 behind ToastHelper's lazy delegate: each invoke builds a new Handler bound to the main
 * looper. Whatever thread calls it, work posted to that Handler runs on the main thread.
 */
package com.dortatec.iop.base;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.internal.Lambda;

final class UiHandlerFactory extends Lambda implements kotlin.jvm.functions.Function0 {
    @Override
    public Object invoke() {
        return createHandler();
    }

    public final Handler createHandler() {
        return new Handler(Looper.getMainLooper());
    }

    public static final UiHandlerFactory INSTANCE = new UiHandlerFactory();
    UiHandlerFactory() {
        super(0);
    }
}

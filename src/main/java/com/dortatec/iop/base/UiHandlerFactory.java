package com.dortatec.iop.base;

import android.os.Handler;
import android.os.Looper;

import b.d.b.j;

final class UiHandlerFactory extends j implements b.d.a.a_2 {
    @Override
    public Object a() {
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

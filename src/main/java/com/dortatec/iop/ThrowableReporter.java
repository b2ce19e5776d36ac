/*
 * Singleton RxJava error action that casts its argument to Throwable and hands it to
 * CrashReporter.reportException; SplashActivity uses it as its doOnError handler.
 */
package com.dortatec.iop;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.support.CrashReporter;

import rx.functions.Action1;

final class ThrowableReporter<T> implements Action1 {
    public static final ThrowableReporter INSTANCE = new ThrowableReporter();

    @Override
    public void call(Object obj) {
        report((Throwable) obj);
    }

    public final void report(Throwable th) {
        CrashReporter crashReporter = CrashReporter.instance;
        Intrinsics.checkExpressionValueIsNotNull((Object) th, "it");
        crashReporter.reportException(th);
    }

    ThrowableReporter() {
    }
}

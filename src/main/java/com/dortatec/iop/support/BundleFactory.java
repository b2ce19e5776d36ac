/*
 * Singleton that builds a new Bundle, sized for one mapping, holding a single int, Parcelable or
 * boolean value under the given key.
 */
package com.dortatec.iop.support;

import android.os.Bundle;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class BundleFactory {
    public static final BundleFactory instance = new BundleFactory();

    private BundleFactory() {
    }

    public final Bundle createIntBundle(String key, int value) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        final Bundle bundle = new Bundle(1);
        bundle.putInt(key, value);
        return bundle;
    }

    public final Bundle createParcelableBundle(String key, Parcelable value) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        // The value must be non-null, and this is checked before any Bundle is created.
        Intrinsics.checkParameterIsNotNull(value, "value");
        final Bundle bundle = new Bundle(1);
        bundle.putParcelable(key, value);
        return bundle;
    }

    public final Bundle createBooleanBundle(String key, boolean value) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        final Bundle bundle = new Bundle(1);
        bundle.putBoolean(key, value);
        return bundle;
    }
}

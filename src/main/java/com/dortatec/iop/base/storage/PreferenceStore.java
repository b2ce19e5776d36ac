/*
 * Versioned wrapper over one private SharedPreferences file. Construction compares the stored
 * "version" int, which reads as 0 when absent, with the given version. When the stored one is
 * lower, it wipes the file and rewrites the version: stored 1 with requested 3 clears everything,
 * while a stored 3 or 4 is kept. The single-value setters write through apply.
 */
package com.dortatec.iop.base.storage;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 配置访问接口
 */
public final class PreferenceStore {

    public static final Companion Companion = new Companion(null);

    private final SharedPreferences preferences;
    /**
     * clearAll writes this value back, so a wiped file is not wiped again on the next
     * construction.
     */
    private final int version;

    public PreferenceStore(final Context context, final String name, final int version) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(name, "name");
        this.version = version;
        final SharedPreferences preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        Intrinsics.checkExpressionValueIsNotNull((Object) preferences, "context.getSharedPrefere\u2026me, Context.MODE_PRIVATE)");
        this.preferences = preferences;
        if (this.preferences.getInt("version", 0) < this.version) {
            clearAll();
        }
    }

    /**
     * Returns a fresh editor; nothing is saved until the caller applies or commits it.
     */
    public final SharedPreferences.Editor edit() {
        final SharedPreferences.Editor edit = preferences.edit();
        Intrinsics.checkExpressionValueIsNotNull((Object) edit, "preferences.edit()");
        return edit;
    }

    public final boolean getBoolean(final String key, final boolean def) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        return preferences.getBoolean(key, def);
    }

    public final String getString(final String key, final String def) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        Intrinsics.checkParameterIsNotNull(def, "defValue");
        // Returns def when the key is absent.
        return preferences.getString(key, def);
    }

    public final void putBoolean(final String key, final boolean value) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        preferences.edit()
                .putBoolean(key, value)
                .apply();
    }

    public final void putString(final String key, final String value) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        Intrinsics.checkParameterIsNotNull(value, "value");
        preferences.edit()
                .putString(key, value)
                .apply();
    }

    public final void clearAll() {
        // clear() is carried out before the puts of the same edit, so the version written here
        // survives the wipe.
        preferences.edit()
                .clear()
                .putInt("version", version)
                .apply();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(final DefaultConstructorMarker marker) {
            this();
        }
    }
}

/*
 * Compares a server-reported Version against a fixed minimum that is parsed once when the class
 * loads.
 */
package com.dortatec.iop.support.clipboard;

import com.dortatec.iop.api.services.park.objects.Version;

/**
 * 版本更新检查工具类。
 */
public final class VersionChecker {

    public static final VersionChecker INSTANCE = new VersionChecker();

    private VersionChecker() {
    }

    private static final Version minVersion;

    static {
        final Version version = Version.Companion.parse("3.1.0.0");
        // A failed parse aborts class initialization rather than leaving minVersion null.
        if (version == null) {
            throw new NullPointerException();
        }
        minVersion = version;
    }

    public final boolean isUpgradeRequired(final Version serverVersion) {
        // True whenever minVersion.isOlderThan(serverVersion) returns false.
        return !(minVersion.isOlderThan(serverVersion));
    }
}

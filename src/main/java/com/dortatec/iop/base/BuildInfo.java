/*
 * Singleton holding the app's build version number, fixed when the class loads; it also parses a
 * fixed build date into a millisecond timestamp.
 */
package com.dortatec.iop.base;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.support.util.DateUtils;

import java.util.Date;

public final class BuildInfo {

    public static final BuildInfo INSTANCE;

    private static int version;
    private static final long buildTime;

    private BuildInfo() {
    }

    public final int getVersion() {
        return version;
    }

    static {
        version = 10;
        BuildInfo buildinfo = new BuildInfo();
        INSTANCE = buildinfo;
        Date date = DateUtils.INSTANCE.getYmdFormatter().parseDate("2026-08-01");
        // A null result from parseDate becomes a NullPointerException, which fails initialization
        // of the class.
        if (date == null) {
            Intrinsics.throwNpe();
        }
        buildTime = date.getTime();
        version = 10;
    }
}

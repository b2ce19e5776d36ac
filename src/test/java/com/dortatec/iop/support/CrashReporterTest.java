/*
 * Checks, under Robolectric, that the crash-reporting SDK receives the build flavor, the username
 * of the current session and any exception the app reports itself.
 */
package com.dortatec.iop.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dortatec.iop.base.storage.UserSession;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Caught exceptions and the user id reach the crash SDK. */
@RunWith(RobolectricTestRunner.class)
public class CrashReporterTest {

    @Test
    public void caughtExceptionsAndUserIdReachTheCrashSdk() {
        // The flavor must already be in the SDK's user data when the test starts, so it is set
        // during app start-up and not by anything in this test.
        assertEquals("CommonOfficial", Bugly.getUserData().get("flavor"));
        // Setting the session's username is the only step, so the SDK's user id must follow it at
        // once.
        UserSession.INSTANCE.setUsername("zhangsan");
        assertEquals("zhangsan", CrashReport.getUserId());
        IllegalStateException e = new IllegalStateException("boom");
        CrashReporter.instance.reportException(e);
        assertTrue(CrashReport.getCaughtExceptions().contains(e));
    }
}

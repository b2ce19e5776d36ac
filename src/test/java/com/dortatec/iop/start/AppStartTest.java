/*
 * Checks the application start steps and the hot-fix restart path. After each test, restoreHost
 * points the API back at the local server given by the stubserver.port property and runs
 * IopApplication.onCreate again. It also clears the restart flag, so later tests start from the
 * same state. baseUrl() reads the private static Retrofit instance of ServiceProvider by
 * reflection to see which host onCreate picked.
 */
package com.dortatec.iop.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.app.AppCompatDelegate;

import com.dortatec.iop.IopApplication;
import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.base.storage.UserPreferences;
import com.dortatec.iop.base.storage.UserSession;
import com.dortatec.iop.hotfix.SophixStubApplication;
import com.githang.android.snippet.app.AppManager;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.stat.StatConfig;
import com.taobao.sophix.SophixManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import solid.ren.skinlibrary.SkinConfig;

/** The application start and the hot-fix restart. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Calling onCreate again rebuilds ServiceProvider with the restored host. Without it, later
     * tests would keep the host set by applicationRunsEveryStartStep.
     */
    @After
    public void restoreHost() {
        System.setProperty("iop.api.host", "http://127.0.0.1:" + Integer.getInteger("stubserver.port") + "/");
        IopApplication.Companion.getInstance().onCreate();
        SophixStubApplication.NEED_RESTART = false;
    }

    /**
     * A missing field or a denied access becomes an AssertionError, so a renamed field fails the
     * test loudly.
     */
    private static String baseUrl() {
        try {
            java.lang.reflect.Field field = ServiceProvider.class.getDeclaredField("RETROFIT");
            field.setAccessible(true);
            return ((retrofit2.Retrofit) field.get(null)).baseUrl().toString();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void applicationRunsEveryStartStep() {
        // The manifest's application is the Sophix stub, which runs IopApplication as the real one.
        assertTrue(RuntimeEnvironment.getApplication() instanceof SophixStubApplication);
        // The real application instance is reached through the companion, not through
        // RuntimeEnvironment.
        IopApplication app = IopApplication.Companion.getInstance();
        assertNotNull(IopApplication.Companion.getResources());
        assertTrue(QbSdk.isTbsCoreInited());
        // The start uses the host from the iop.api.host system property when the property is set.
        assertEquals(System.getProperty("iop.api.host"),
                baseUrl());
        assertEquals(UserSession.INSTANCE.getUsername(), StatConfig.getCustomUserId(app));
        assertTrue(SkinConfig.isSupportedAttr("tabIndicatorColor"));
        assertTrue(AppCompatDelegate.isCompatVectorFromResourcesEnabled());

        // Without the setting the given host is used; a stored token registers push.
        System.clearProperty("iop.api.host");
        // A stored token together with a username is what makes the second onCreate register push
        // under that username.
        UserPreferences.INSTANCE.setToken("t-1");
        UserSession.INSTANCE.setUsername("admin");
        // Running onCreate again repeats every start step with the changed property and stored
        // session.
        app.onCreate();
        assertEquals("https://api-server.example/", baseUrl());
        assertEquals("admin", XGPushManager.getRegisteredAccount());

        // The app manager follows the screens that start.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(activity, AppManager.currentActivity());
    }

    @Test
    public void patchNeedingRestartEndsProcessOnceNoScreenIsStarted() {
        // The test assumes that reporting status 12 sets NEED_RESTART, which the next assertion
        // checks.
        SophixManager.getInstance().reportPatchStatus(12);
        assertTrue(SophixStubApplication.NEED_RESTART);
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        // While a screen is started, the kill is held back.
        assertTrue(!SophixManager.getInstance().isKillRequested());
        // Pausing and stopping the only screen leaves no started screen, which is when the kill is
        // requested.
        controller.pause().stop();
        assertTrue(SophixManager.getInstance().isKillRequested());
    }
}

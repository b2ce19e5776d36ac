package com.dortatec.iop.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.dortatec.iop.base.storage.UserPreferences;
import com.dortatec.iop.base.storage.UserSession;
import com.dortatec.iop.stubserver.StubServer;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Shared by the tests: the stand-in API server (on the loopback port that the build reserves and
 * hands to the app as iop.api.host), a signed-in seed user, waiting on the main looper for a
 * network answer, and drawing a screen to a PNG under target/.
 */
public final class TestSupport {

    private static StubServer server;

    private TestSupport() {
    }

    /** The server, started once; its data is reloaded from the seed. */
    public static synchronized StubServer server() {
        try {
            if (server == null) {
                server = StubServer.start(Integer.getInteger("stubserver.port", 0));
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        server.reset();
        return server;
    }

    /** Stores a token of a seed user, as a finished login does. */
    public static String signIn(String username) {
        String token = server().tokenFor(username);
        UserPreferences.INSTANCE.setToken(token);
        UserSession.INSTANCE.setUsername(username);
        return token;
    }

    /**
     * Runs the main looper until the condition holds; fails after 10 seconds. Then it runs the
     * looper once more after a short pause: an answer's onCompleted can reach the main thread just
     * after its onNext was handled, and would otherwise run in the next test's start-up.
     */
    public static void waitFor(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting on the main looper");
            }
            idleAndPause();
        }
        idleAndPause();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleAndPause() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Waits until the pull-to-refresh header around the list is back at rest, as it must be for
     * the list's next refresh to start (an autoRefresh while it is busy is dropped). ultra-ptr keeps
     * a refresh open for at least 500 ms of real time and closes it with a delayed post, which the
     * test clock, standing still, never reaches once the server answers faster: the clock is moved
     * on here as the wait goes.
     */
    public static void waitForRefreshEnd(View list) {
        View parent = list;
        while (!(parent instanceof PtrFrameLayout)) {
            parent = (View) parent.getParent();
        }
        PtrFrameLayout ptr = (PtrFrameLayout) parent;
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            return (Byte) ReflectionHelpers.getField(ptr, "mStatus") == PtrFrameLayout.PTR_STATUS_INIT;
        });
    }

    /** Draws the activity's window to target/screens/NAME.png (the test class needs NATIVE graphics). */
    public static File screenshot(Activity activity, String name) {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File("target/screens/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        return out;
    }
}

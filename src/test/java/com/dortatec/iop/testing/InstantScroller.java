package com.dortatec.iop.testing;

import android.widget.Scroller;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Ends a Scroller's animation at its first step. The test clock stands still while the main looper
 * idles, so a pull-refresh header that re-posts itself until its scroll ends (ultra-ptr's
 * autoRefresh) would otherwise never let the looper go idle. robolectric.properties applies it to
 * every test.
 */
@Implements(Scroller.class)
public class InstantScroller {

    @RealObject
    private Scroller real;

    @Implementation
    protected boolean computeScrollOffset() {
        // A finished scroller reports false, which ends the re-posting loop.
        if (real.isFinished()) {
            return false;
        }
        // Aborting jumps straight to the final position. The caller still gets true once to read
        // that position, and the next call returns false.
        real.abortAnimation();
        return true;
    }
}

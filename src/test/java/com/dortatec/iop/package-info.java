/**
 * Every test draws with Robolectric's native graphics, so that all of them share one sandbox and
 * with it the one stand-in API server of the test JVM.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
package com.dortatec.iop;

import org.robolectric.annotation.GraphicsMode;

// Stand-in for githang androidsnippet's TouchDelegates.
package com.githang.android.snippet.view;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

public final class TouchDelegates {
    private TouchDelegates() {
    }

    /** Makes {@code view} take touches up to {@code additional} pixels beyond each of its edges. */
    public static void extendTouchRange(final int additional, final View view) {
        view.post(new Runnable() {
            @Override
            public void run() {
                if (!(view.getParent() instanceof View)) {
                    return;
                }
                View parent = (View) view.getParent();
                Rect area = new Rect();
                view.getHitRect(area);
                area.inset(-additional, -additional);
                parent.setTouchDelegate(new TouchDelegate(area, view));
            }
        });
    }
}

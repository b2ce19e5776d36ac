// Stand-in for githang androidsnippet's PopupWindowCompat: shows a popup below its anchor; a popup
// of MATCH_PARENT height gets the room below the anchor (newer platforms would cover the anchor).
package com.githang.android.snippet.widget;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public final class PopupWindowCompat {
    private PopupWindowCompat() {
    }

    public static void showAsDropDown(PopupWindow popupWindow, View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && popupWindow.getHeight() == ViewGroup.LayoutParams.MATCH_PARENT) {
            Rect visible = new Rect();
            anchor.getGlobalVisibleRect(visible);
            popupWindow.setHeight(anchor.getResources().getDisplayMetrics().heightPixels - visible.bottom);
        }
        popupWindow.showAsDropDown(anchor);
    }
}

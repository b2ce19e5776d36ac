/*
 * Click listener that opens the about-app screen through ProfileNavigator. It uses the context of
 * the view given at construction, not the clicked view.
 */
package com.dortatec.iop.profile;

import android.content.Context;
import android.view.View;

final class AboutUsClickListener implements View.OnClickListener {
    final View anchorView;

    @Override
    public final void onClick(View v) {
        ProfileNavigator profileNavigator = ProfileNavigator.instance;
        Context context = anchorView.getContext();
        profileNavigator.startAboutApp(context);
    }

    AboutUsClickListener(View anchorView) {
        this.anchorView = anchorView;
    }
}

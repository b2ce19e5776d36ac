/*
 * Click listener that opens the system notification screen through ProfileNavigator. It takes the
 * context from the anchor view passed at construction, not from the clicked view.
 */
package com.dortatec.iop.profile;

import android.content.Context;
import android.view.View;

final class SystemNotificationsClickListener implements View.OnClickListener {
    final View anchorView;

    @Override
    public final void onClick(View v) {
        ProfileNavigator profileNavigator = ProfileNavigator.instance;
        Context context = anchorView.getContext();
        profileNavigator.startSystemNotifications(context);
    }

    SystemNotificationsClickListener(View anchorView) {
        this.anchorView = anchorView;
    }
}

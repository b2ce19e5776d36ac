/*
 * Shows the usage-type popup, anchored on the usage check box, each time that box becomes checked,
 * passing the view's current usage type.
 */
package com.dortatec.iop.coupon;

import android.widget.CheckBox;
import android.widget.CompoundButton;

final class UsageCheckListener implements CompoundButton.OnCheckedChangeListener {
    final CheckBox usageCheck;
    final CategoryTypeView categoryTypeView;

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean onChecked) {
        // Unchecking is ignored, so the popup opens only on the change to checked.
        if (onChecked) {
            CategoryTypeView.getUsageOptions(categoryTypeView).show(usageCheck, categoryTypeView.getUsageType());
        }
    }

    UsageCheckListener(CheckBox checkBox, CategoryTypeView view) {
        this.usageCheck = checkBox;
        this.categoryTypeView = view;
    }
}

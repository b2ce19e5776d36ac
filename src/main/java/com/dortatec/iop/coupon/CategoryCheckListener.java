/*
 * Shows the category popup, anchored on the category check box, each time that box becomes
 * checked, passing the view's current category.
 */
package com.dortatec.iop.coupon;

import android.widget.CheckBox;
import android.widget.CompoundButton;

final class CategoryCheckListener implements CompoundButton.OnCheckedChangeListener {
    final CheckBox categoryCheck;
    final CategoryTypeView categoryTypeView;

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean onChecked) {
        // Unchecking the box does nothing, so the popup opens only on the change to checked.
        if (onChecked) {
            CategoryTypeView.getCategoryOptions(categoryTypeView).show(this.categoryCheck, categoryTypeView.getCategory());
        }
    }

    CategoryCheckListener(CheckBox checkBox, CategoryTypeView view) {
        this.categoryCheck = checkBox;
        this.categoryTypeView = view;
    }
}

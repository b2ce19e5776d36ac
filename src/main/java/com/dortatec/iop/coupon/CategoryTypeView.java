/*
 * A horizontal filter bar with two check boxes, one for coupon category and one for usage type,
 * each backed by a popup that lists every value of its enum. Checking a box makes its listener
 * class show the matching popup through the static accessors. Picking an item stores the value,
 * relabels the box and runs the callback given to setOnChooseListener. Both filters start at ALL,
 * and resetFilters puts them back there.
 */
package com.dortatec.iop.coupon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.dortatec.iop.api.services.coupon.objects.CouponCategory;
import com.dortatec.iop.api.services.coupon.objects.CouponType;
import com.dortatec.iopcommon.R;

public final class CategoryTypeView extends LinearLayout {

    /**
     * Each popup is built once from all enum values in declaration order.
     */
    private final CouponTypePopup<CouponCategory> categoryOptions = new CouponTypePopup<>(kotlin.collections.ArraysKt.toList(CouponCategory.values()));
    private final CouponTypePopup<CouponType> usageOptions = new CouponTypePopup<>(kotlin.collections.ArraysKt.toList(CouponType.values()));

    private CheckBox categoryBox;
    private CheckBox usageBox;

    public CategoryTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.view_category_type, this);
        setOrientation(LinearLayout.HORIZONTAL);

        CheckBox __categoryCheck = (CheckBox) findViewById(R.id.category);
        // The listener keeps this view so it can read the current value when the popup opens.
        __categoryCheck.setOnCheckedChangeListener(new CategoryCheckListener(__categoryCheck, this));
        categoryBox = __categoryCheck;

        CheckBox __usageCheck = (CheckBox) findViewById(R.id.usage_type);
        __usageCheck.setOnCheckedChangeListener(new UsageCheckListener(__usageCheck, this));
        usageBox = __usageCheck;
    }

    /**
     * These static accessors let the package-level listeners and the selection handlers reach the
     * private popups and setters.
     */
    public static final CouponTypePopup getCategoryOptions(CategoryTypeView view) {
        return view.categoryOptions;
    }

    public static final void applyCategory(CategoryTypeView view, CouponCategory category) {
        view.setCategory(category);
    }

    public static final void applyUsageType(CategoryTypeView view, CouponType usageType) {
        view.setUsageType(usageType);
    }

    public static final CouponTypePopup getUsageOptions(CategoryTypeView view) {
        return view.usageOptions;
    }

    /**
     * Field initializers set this before the constructor body runs, but the box label is not set
     * from it; the box keeps its layout text until setCategory is called.
     */
    private CouponCategory category = CouponCategory.ALL;

    public final CouponCategory getCategory() {
        return this.category;
    }

    private final void setCategory(CouponCategory category) {
        this.category = category;
        CheckBox checkBox = categoryBox;
        if (checkBox != null) {
            checkBox.setText(category.getTypeName());
        }
    }

    private CouponType usageType = CouponType.ALL;

    public final CouponType getUsageType() {
        return this.usageType;
    }

    private final void setUsageType(CouponType usageType) {
        this.usageType = usageType;
        CheckBox checkBox = usageBox;
        if (checkBox != null) {
            checkBox.setText(usageType.getTypeName());
        }
    }

    /**
     * Resets both values and labels; unlike a popup selection, it does not run the choose
     * callback.
     */
    public final void resetFilters() {
        setCategory(CouponCategory.ALL);
        setUsageType(CouponType.ALL);
    }

    public final void setOnChooseListener(final Function0<Unit> callback) {
        Intrinsics.checkParameterIsNotNull(callback, "callback");

        // Each handler casts the popup's untyped item, stores it through the static apply method
        // and then runs the callback, so the callback sees the new value from getCategory or
        // getUsageType.
        final class CategorySelected extends Lambda implements Function1 {
            @Override
            public Object invoke(Object item) {
                select((CouponCategory) item);
                return Unit.INSTANCE;
            }

            public final void select(CouponCategory it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                applyCategory(CategoryTypeView.this, it);
                callback.invoke();
            }

            CategorySelected() {
                // Arity 1, matching the one-argument invoke.
                super(1);
            }
        }
        // Selections are applied only through handlers installed here, and each call installs new
        // ones on both popups.
        categoryOptions.setOnItemSelected(new CategorySelected());

        final class UsageSelected extends Lambda implements Function1 {
            @Override
            public Object invoke(Object item) {
                select((CouponType) item);
                return Unit.INSTANCE;
            }

            public final void select(CouponType it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                applyUsageType(CategoryTypeView.this, it);
                callback.invoke();
            }

            UsageSelected() {
                super(1);
            }
        }
        usageOptions.setOnItemSelected(new UsageSelected());
    }
}

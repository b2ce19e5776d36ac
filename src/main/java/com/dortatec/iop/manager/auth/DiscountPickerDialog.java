/*
 * Bottom-sheet dialog that lets the user pick a discount with two number pickers and hands the
 * result to a caller-supplied callback as a string. The left picker holds indices 0 to 10, which
 * PickerValueFormatter shows reversed as 10 down to 0, and the right picker holds the decimal
 * digit. Moving the left picker resets the right picker's range through applyRange and
 * setPickerRange. OK joins the two into "whole.digit", invokes the callback if one is set, then
 * dismisses; Cancel only dismisses. View lookups go through findCachedView, whose cache is emptied
 * in onDestroyView.
 */
package com.dortatec.iop.manager.auth;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import kotlin.Unit;

import com.dortatec.iopcommon.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;

/**
 * 折扣选择器
 */
public final class DiscountPickerDialog extends android.support.design.widget.BottomSheetDialogFragment {

    /**
     * Receives the discount string when OK is pressed; while null, OK just closes the dialog.
     */
    private kotlin.jvm.functions.Function1<? super String, Unit> callback;
    /**
     * Maps view ids to looked-up views; created lazily by findCachedView and emptied when the view
     * is destroyed.
     */
    private HashMap viewCache;

    /**
     * Static passthrough to the private setPickerRange, called from the left picker's change
     * listener.
     */
    public static final void applyRange(DiscountPickerDialog discountPickerDialog, NumberPicker numberPicker, int i, int i2) {
        discountPickerDialog.setPickerRange(numberPicker, i, i2);
    }

    public final void setCallback(@Nullable kotlin.jvm.functions.Function1<? super String, Unit> b_2) {
        this.callback = b_2;
    }

    @Nullable
    public final kotlin.jvm.functions.Function1<String, Unit> getCallback() {
        return (kotlin.jvm.functions.Function1<String, Unit>) this.callback;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View inflate = inflater.inflate(R.layout.dialog_discount_picker, container, false);
        return inflate;
    }

    @Override
    public void onViewCreated(@NonNull final View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        // getView() is only set once onCreateView has returned, so cached lookups work here but
        // not earlier.
        final NumberPicker leftPicker = (NumberPicker) findCachedView(R.id.number_picker_left);
        final NumberPicker rightPicker = (NumberPicker) findCachedView(R.id.number_picker_right);
        Intrinsics.checkExpressionValueIsNotNull(leftPicker, "leftPicker");
        // Index 0 reads as 10 and index 10 reads as 0 once the formatter is applied.
        setPickerRange(leftPicker, 0, 10);
        leftPicker.setFormatter(PickerValueFormatter.INSTANCE);
        // Without wrapping, scrolling cannot jump straight from a displayed 0 to a displayed 10.
        leftPicker.setWrapSelectorWheel(false);
        leftPicker.setOnValueChangedListener((NumberPicker.OnValueChangeListener) new NumberPicker.OnValueChangeListener() {
            public final void onValueChange(NumberPicker numberPicker, int oldValue, int newValue) {
                // Index 0 (shown 10) pins the digit to 0, so the top is 10.0; index 10 (shown 0)
                // allows 1 to 9, so 0.0 cannot be picked; all other indices allow 0 to 9.
                if (newValue != 0) {
                    if (newValue != 10) {
                        DiscountPickerDialog discountPickerDialog = DiscountPickerDialog.this;
                        NumberPicker numberPicker2 = rightPicker;
                        Intrinsics.checkExpressionValueIsNotNull(numberPicker2, "rightPicker");
                        DiscountPickerDialog.applyRange(discountPickerDialog, numberPicker2, 0, 9);
                    } else {
                        DiscountPickerDialog discountPickerDialog2 = DiscountPickerDialog.this;
                        NumberPicker numberPicker3 = rightPicker;
                        Intrinsics.checkExpressionValueIsNotNull(numberPicker3, "rightPicker");
                        DiscountPickerDialog.applyRange(discountPickerDialog2, numberPicker3, 1, 9);
                    }
                } else {
                    DiscountPickerDialog discountPickerDialog3 = DiscountPickerDialog.this;
                    NumberPicker numberPicker4 = rightPicker;
                    Intrinsics.checkExpressionValueIsNotNull(numberPicker4, "rightPicker");
                    DiscountPickerDialog.applyRange(discountPickerDialog3, numberPicker4, 0, 0);
                }
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(rightPicker, "rightPicker");
        rightPicker.setWrapSelectorWheel(false);
        ((TextView) findCachedView(R.id.cancel)).setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            public final void onClick(View clickedView) {
                DiscountPickerDialog.this.dismiss();
            }
        });
        ((TextView) findCachedView(R.id.ok)).setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            public final void onClick(View clickedView) {
                kotlin.jvm.functions.Function1<String, Unit> callback = DiscountPickerDialog.this.getCallback();
                if (callback != null) {
                    NumberPicker left = leftPicker;
                    Intrinsics.checkExpressionValueIsNotNull(left, "leftPicker");
                    // Converts the left index back to the whole number shown; index 3 gives 7, and
                    // a right value of 5 then yields "7.5".
                    int value = 10 - left.getValue();
                    NumberPicker right = rightPicker;
                    Intrinsics.checkExpressionValueIsNotNull(right, "rightPicker");
                    callback.invoke(value + "." + right.getValue());
                }
                // Dismisses whether or not a callback was set.
                DiscountPickerDialog.this.dismiss();
            }
        });
    }

    public final void showIn(@NotNull FragmentManager manager) {
        Intrinsics.checkParameterIsNotNull(manager, "manager");
        show(manager, getTag());
    }

    private final void setPickerRange(NumberPicker $this$range, int minIndex, int maxIndex) {
        $this$range.setMinValue(minIndex);
        $this$range.setMaxValue(maxIndex);
    }


    /**
     * Returns null while the fragment has no view; a found view is stored so later calls skip
     * findViewById.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    /**
     * Views of the destroyed hierarchy must not be reused, since a later onCreateView inflates new
     * ones.
     */
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }
}

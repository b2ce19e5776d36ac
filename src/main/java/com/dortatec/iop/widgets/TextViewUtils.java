/*
 * Helpers for TextViews, reached through the single INSTANCE: a count-up animation for price text,
 * adding an input filter without duplicating it, and tinting the left compound drawable.
 */
package com.dortatec.iop.widgets;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.InputFilter;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import com.dortatec.iop.support.util.NumberFormatter;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class TextViewUtils {
    public static final TextViewUtils INSTANCE = new TextViewUtils();

    private TextViewUtils() {
    }

    public final void animateNumber(final TextView textView, final int target) {
        // Nothing animates when the text already equals the formatted target. Otherwise the count
        // always starts from 0, not from the value on screen.
        if (Intrinsics.areEqual(textView.getText(), NumberFormatter.INSTANCE.formatPrice(target, ""))) {
            return;
        }
        final ValueAnimator animator = ObjectAnimator.ofFloat(0F, 1F);
        animator.setDuration(800);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator animation) {
                // Shows the target scaled by the eased fraction and truncated, so a target of 500
                // at fraction 0.5 shows 250.
                textView.setText(NumberFormatter.INSTANCE.formatPrice((int) (target * animation.getAnimatedFraction()), ""));
            }
        });
        animator.start();
    }

    public final void addInputFilter(TextView textView, InputFilter filter) {
        if (filter == null) {
            return;
        }
        final InputFilter[] originFilters = textView.getFilters();
        final InputFilter[] newFilters = new InputFilter[originFilters.length + 1];
        int count = 0;
        // An existing filter equal to the new one is skipped, so the new one moves to the end
        // instead of appearing twice: [A, B] plus A gives [B, A].
        for (int i = 0, len = originFilters.length; i < len; i++) {
            final InputFilter originFilter = originFilters[i];
            if (!Intrinsics.areEqual(filter, originFilter)) {
                newFilters[count++] = originFilter;
            }
        }
        newFilters[count++] = filter;
        // Drop the slot left empty when the filter was already present
        textView.setFilters(Arrays.copyOf(newFilters, count));
    }

    public final void setDrawableTint(TextView textView, int color) {
        // Index 0 of getCompoundDrawables is the left drawable; the top, right and bottom ones are
        // left untinted.
        DrawableCompat.setTint(textView.getCompoundDrawables()[0], color);
    }
}

/*
 * Static helpers that read resources through the application-wide Resources from
 * IopApplication.Companion, convert dp and sp to pixels, parse numeric strings, shift and read
 * Calendar fields, and tie a button's enabled state to text input. The resource and unit helpers
 * all depend on those application Resources being available when they are called. The add helpers
 * change the Calendar they are given and return that same object, so calls can be chained.
 * enableWhenFilled and bindEnabled attach one shared watcher to every listed field, so an edit in
 * any field re-evaluates the button.
 */
package com.dortatec.iop.support;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import android.support.v4.content.res.ResourcesCompat;

import com.dortatec.iop.IopApplication;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

@SuppressWarnings("WeakerAccess")
public final class AndroidExtensionsKt {
    public static final int getColor(int resource) {
        // The theme is null, so theme attributes referenced by the color resource are not
        // resolved.
        return ResourcesCompat.getColor(IopApplication.Companion.getResources(), resource, null);
    }

    public static final int getDimensionPixels(int resource) {
        // getDimensionPixelSize rounds to whole pixels, and a non-zero dimension never becomes 0.
        return IopApplication.Companion.getResources().getDimensionPixelSize(resource);
    }

    public static final Drawable getDrawable(int $receiver) {
        Drawable drawable = ResourcesCompat.getDrawable(IopApplication.Companion.getResources(), $receiver, null);
        // Throws NullPointerException when no drawable comes back, so callers always receive a
        // non-null Drawable.
        if (drawable == null) {
            Intrinsics.throwNpe();
        }

        return drawable;
    }

    public static final String getString2(int $receiver) {
        String string = IopApplication.Companion.getResources().getString($receiver);
        Intrinsics.checkExpressionValueIsNotNull(string, "IopApplication.RESOURCES.getString(this)");
        return string;
    }

    public static final String getFormattedString(int $receiver, Object... argument) {
        Intrinsics.checkParameterIsNotNull(argument, "argument");
        // The varargs are copied and passed to getString as format arguments for the string
        // resource.
        String string = IopApplication.Companion.getResources().getString($receiver, Arrays.copyOf(argument, argument.length));
        Intrinsics.checkExpressionValueIsNotNull(string, "IopApplication.RESOURCES\u2026etString(this, *argument)");
        return string;
    }

    public static final String[] getStringArray2(int $receiver) {
        String[] stringArray = IopApplication.Companion.getResources().getStringArray($receiver);
        Intrinsics.checkExpressionValueIsNotNull(stringArray, "IopApplication.RESOURCES.getStringArray(this)");
        return stringArray;
    }

    public static final float dpToPx(float $receiver) {
        DisplayMetrics metrics = IopApplication.Companion.getResources().getDisplayMetrics();
        // Multiplies by the display density; for example, 16f on a density-2.0 screen returns 32f.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, $receiver, metrics);
    }

    public static final float spToPx(float $receiver) {
        DisplayMetrics metrics = IopApplication.Companion.getResources().getDisplayMetrics();
        // Scales by the scaled density, which also includes the user's font-size setting, so the
        // result can differ from dpToPx.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, $receiver, metrics);
    }

    public static final int toIntOrZero(String $receiver) {
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        // Only the empty string maps to 0; "42" gives 42, while " " or "abc" throw
        // NumberFormatException.
        return $receiver.length() == 0 ? 0 : Integer.parseInt($receiver);
    }

    public static final float toFloatOrZero(String $receiver) {
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        // Same rule as toIntOrZero: "" gives 0.0F and any other unparsable text throws
        // NumberFormatException.
        return $receiver.length() == 0 ? 0.0F : Float.parseFloat($receiver);
    }

    public static final Calendar toCalendar(Date $receiver) {
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        // Uses the default time zone and locale.
        Calendar calendar = Calendar.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(calendar, "calendar");
        calendar.setTime($receiver);
        return calendar;
    }

    public static final Calendar addDays(Calendar $receiver, int days) {
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        // No copy is made, so the caller's calendar changes; adding 1 day to Jan 31 gives Feb 1.
        Calendar calendar = $receiver;
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar;
    }

    public static final Calendar addMonths(Calendar $receiver, int months) {
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        Calendar calendar = $receiver;
        // Calendar.add clamps the day, so adding 1 month to Jan 31 gives the last day of February.
        calendar.add(Calendar.MONTH, months);
        return calendar;
    }

    public static final Calendar addYears(Calendar $receiver, int years) {
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        Calendar calendar = $receiver;
        calendar.add(Calendar.YEAR, years);
        return calendar;
    }

    public static final String formatCalendar(Calendar $receiver, DateFormatter formatter) {
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        Intrinsics.checkParameterIsNotNull(formatter, "formatter");
        return formatter.formatMillis($receiver.getTimeInMillis());
    }

    public static final int getYear(Calendar $receiver) {
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        // Field 1 is Calendar.YEAR.
        return $receiver.get(1);
    }

    public static final int getMonth(Calendar $receiver) {
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        // Field 2 is Calendar.MONTH, which is zero-based, so January returns 0.
        return $receiver.get(2);
    }

    public static final int getDayOfMonth(Calendar $receiver) {
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        // Field 5 is Calendar.DAY_OF_MONTH, which starts at 1.
        return $receiver.get(5);
    }

    public static final String getText2(TextView $receiver) {
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        return $receiver.getText().toString();
    }

    /**
     * The button is only updated after a text change, so its state before the first edit is
     * whatever the caller set.
     */
    public static final void enableWhenFilled(final Button button, final TextView... editTexts) {
        Intrinsics.checkParameterIsNotNull(button, "$receiver");
        Intrinsics.checkParameterIsNotNull(editTexts, "editTexts");
        SimpleTextWatcher watcher = new SimpleTextWatcher() {
            public void afterTextChanged(Editable s) {
                Intrinsics.checkParameterIsNotNull(s, "s");
                boolean hasEmpty = false;
                TextView[] views = editTexts;
                int count = views.length;
                int index = 0;

                // Stops at the first empty field; with three fields where the second is empty, the
                // loop ends at index 1 without checking the third.
                while (true) {
                    if (index >= count) {
                        break;
                    }

                    TextView edit = views[index];
                    CharSequence text = edit.getText();
                    Intrinsics.checkExpressionValueIsNotNull(text, "edit.text");
                    if (text.length() != 0) {
                        ++index;
                        continue;
                    }

                    hasEmpty = true;
                    break;
                }

                // 任一输入框为空时禁用按钮
                button.setEnabled(!hasEmpty);
            }
        };
        TextView[] views = editTexts;
        int count = editTexts.length;

        for (int index = 0; index < count; ++index) {
            TextView edit = views[index];
            edit.addTextChangedListener((TextWatcher) watcher);
        }

    }

    /**
     * The predicate runs after every edit in any listed field, and its result becomes the button's
     * enabled state.
     */
    public static final void bindEnabled(final Button button, EditText[] editTexts, final Function0<Boolean> isEnabled) {
        Intrinsics.checkParameterIsNotNull(button, "$receiver");
        Intrinsics.checkParameterIsNotNull(editTexts, "editTexts");
        Intrinsics.checkParameterIsNotNull(isEnabled, "isEnabled");
        SimpleTextWatcher watcher = new SimpleTextWatcher() {
            public void afterTextChanged(Editable s) {
                Intrinsics.checkParameterIsNotNull(s, "s");
                // The Boolean is unboxed, so a predicate that returns null throws
                // NullPointerException.
                button.setEnabled((Boolean) isEnabled.invoke());
            }
        };
        EditText[] views = editTexts;
        int count = editTexts.length;

        for (int index = 0; index < count; ++index) {
            EditText edit = views[index];
            edit.addTextChangedListener((TextWatcher) watcher);
        }

    }

    public static final int toInt(boolean $receiver) {
        return $receiver ? 1 : 0;
    }
}

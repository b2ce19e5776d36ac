/*
 * Stepper control that holds a whole number in a text view between a decrease and an increase
 * button. The buttons read the current value through getNumber, clamp the step to 1..12 and write
 * the result back through setNumber. setNumber notifies the listener only when the value differs
 * from the one last recorded in lastNumber. getNumber also fills an empty text with the minimum,
 * without notifying.
 */
package com.dortatec.iop.widgets;

import android.content.Context;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

import com.dortatec.iopcommon.R;

/**
 * 数字控件
 */
public final class NumberView extends LinearLayout {
    private final int minNumber = 1;
    private final int maxNumber = 12;
    private final View decreaseButton;
    private final View increaseButton;
    private final TextView numberText;

    /**
     * Starts at -1, so the first notifying call with any other number counts as a change.
     */
    private int lastNumber = -1;
    private Function1<? super Integer, Unit> onNumberChangeListener;

    public NumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_number, this);
        decreaseButton = findViewById(R.id.decrease);
        increaseButton = findViewById(R.id.increase);
        numberText = findViewById(R.id.number);
        decreaseButton.setOnClickListener(v ->
                setNumber(Math.max(minNumber, getNumber() - 1))
        );
        increaseButton.setOnClickListener(v ->
                setNumber(Math.min(maxNumber, getNumber() + 1))
        );
    }

    public final int getNumber() {
        final String number = numberText.getText().toString();
        if (TextUtils.isEmpty(number)) {
            setNumberInternal(minNumber, false);
            return minNumber;
        }
        // Parses the displayed text; this class writes that text only through String.valueOf of an
        // int.
        return Integer.parseInt(number);
    }

    /**
     * Does not clamp, so values outside 1..12 are shown and passed to the listener as given.
     */
    public final void setNumber(int number) {
        setNumberInternal(number, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setBackgroundResource(R.drawable.bg_number_view);
        super.setOrientation(HORIZONTAL);
        setDividerDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.divider_number_view, null));
        super.setShowDividers(SHOW_DIVIDER_MIDDLE);
    }

    private void setNumberInternal(int number, boolean notify) {
        final String textValue = String.valueOf(number);
        numberText.setText(textValue);
        //和之前的不一样，或者初次设置。
        if (notify && number != lastNumber) {
            if (onNumberChangeListener != null) {
                onNumberChangeListener.invoke(number);
            }
        }
        // Recorded even when notify is false, so a silent set still suppresses a later notifying
        // set of the same number.
        lastNumber = number;
    }

    public final void setOnNumberChangeListener(@NotNull Function1<? super Integer, Unit> listener) {
        this.onNumberChangeListener = listener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        numberText.setEnabled(enabled);
    }

}

/*
 * A horizontal form row with a label, a value text, a tip line and an optional enter arrow, all
 * inflated from view_form_table_layout. The tip line serves two uses: validate writes the
 * required-field message in red and shows it only when the value is empty, while showTip shows a
 * caller's text and color. The tipToCheckEmpty flag decides whether typing re-runs validate.
 * setTipToCheckEmpty sets the flag, and showTip clears it, so a custom tip stays until the flag is
 * set again.
 */
package com.dortatec.iop.manager.auth.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.support.SimpleTextWatcher;
import com.dortatec.iopcommon.R;

/**
 * 提示信息View
 * 1.显示提示信息
 * 2.根据输入动态更新提示信息
 */
public final class FormInfoTipView extends LinearLayout {

    private final TextView valueView;
    private final TextView tipView;
    private final ImageView enterIconView;
    /**
     * False by default, so typing does not validate until a caller turns this on.
     */
    private boolean tipToCheckEmpty;

    public FormInfoTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(LinearLayout.HORIZONTAL);

        // Index 0 is read as the value hint and index 1 as the label text; the TypedArray is
        // recycled once both are read.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FormInfoTipView);
        String valueHint = ta.getString(0);
        String name = ta.getString(1);
        ta.recycle();

        // Inflation must come before the findViewById calls below, because they look up children
        // of the inflated layout.
        View.inflate(this.getContext(), R.layout.view_form_table_layout, this);

        final TextView nameView = findViewById(R.id.label);
        valueView = findViewById(R.id.value);
        tipView = findViewById(R.id.tip);
        enterIconView = findViewById(R.id.enter_icon);

        nameView.setText(name);
        valueView.setHint(valueHint);
        valueView.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                Intrinsics.checkParameterIsNotNull(s, "s");
                if (tipToCheckEmpty) {
                    validate();
                }
            }
        });
    }

    public final TextView getValueView() {
        return valueView;
    }

    public final String getValue() {
        return AndroidExtensionsKt.getText2(valueView);
    }

    public final void setValue(String it) {
        valueView.setText(it);
    }

    public final void setValue(int it) {
        valueView.setText(it);
    }

    public final void setValueColor(int it) {
        valueView.setTextColor(it);
    }

    public final void setOnItemClickListener(Function1<? super View, Unit> clickListener) {
        // A null listener removes the handler and hides the arrow. setClickable(false) is still
        // needed, because removing the click listener does not make the view unclickable again.
        setOnClickListener(clickListener != null ? new ItemClickHandler(clickListener) : null);

        enterIconView.setVisibility(clickListener != null ? View.VISIBLE : View.GONE);
        setClickable(clickListener != null);
    }

    public final boolean validate() {
        // Returns true when the value is empty, meaning the check failed. For example, with "" the
        // red required message shows and the result is true; with "A1" the tip is hidden and the
        // result is false.
        boolean isEmpty = valueView.getText().length() == 0;
        tipView.setText(R.string.tips_must_msg);
        tipView.setTextColor(AndroidExtensionsKt.getColor(R.color.red));
        tipView.setVisibility(isEmpty ? VISIBLE : GONE);
        return isEmpty;
    }

    public final void setTipToCheckEmpty(boolean varToCheck) {
        tipToCheckEmpty = varToCheck;
    }

    public final void showTip(int textRes, int textColor) {
        showTip(AndroidExtensionsKt.getString2(textRes), textColor);
    }

    public final void showTip(String text, int textColor) {
        Intrinsics.checkParameterIsNotNull(text, "text");
        tipView.setText(text);
        tipView.setTextColor(textColor);
        tipView.setVisibility(View.VISIBLE);
        // Turns off automatic validation, so later typing does not overwrite this tip with the
        // required message.
        tipToCheckEmpty = false;
    }
}

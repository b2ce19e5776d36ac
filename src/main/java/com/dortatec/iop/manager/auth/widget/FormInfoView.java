/*
 * A display row with a title, a value text with a hint, and an enter icon whose visibility is
 * fixed when the row is built. All three constructors chain to the three-argument one, so rows
 * created in code and rows inflated from XML get the same setup. Callers can read or set the value
 * and attach text watchers to it.
 */
package com.dortatec.iop.manager.auth.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.support.SimpleTextWatcher;
import com.dortatec.iopcommon.R;

/**
 * 表单信息展示
 */
public final class FormInfoView extends LinearLayout {

    private final TextView valueView;
    private final TextView titleView;

    public FormInfoView(Context context) {
        this(context, null, 0);
    }

    public FormInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FormInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setOrientation(LinearLayout.HORIZONTAL);
        // defStyleAttr is passed so theme defaults apply. Index 2 is read as the title, index 0 as
        // the hint, and index 1 as a flag for the enter icon, which defaults to false.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FormInfoView, defStyleAttr, 0);
        String name = ta.getString(2);
        String valueHint = ta.getString(0);
        boolean isEnterEnabled = ta.getBoolean(1, false);
        ta.recycle();
        // Inflating with this as the root attaches the layout's children directly to this row.
        LayoutInflater.from(getContext()).inflate(R.layout.view_form_info, this);

        titleView = this.findViewById(R.id.title);
        valueView = this.findViewById(R.id.value);
        ImageView enterIconView = this.findViewById(R.id.ic_enter);
        titleView.setText(name);
        valueView.setHint(valueHint);
        // The icon is kept only as a local variable, so its visibility cannot change after
        // construction.
        enterIconView.setVisibility(isEnterEnabled ? View.VISIBLE : View.GONE);
    }

    public final String getValue() {
        return AndroidExtensionsKt.getText2(valueView);
    }

    public final void setValue(String text) {
        // A null text is rejected with an exception before the value is touched.
        Intrinsics.checkParameterIsNotNull(text, "text");
        valueView.setText(text);
    }

    public final void addTextWatcher(SimpleTextWatcher watcher) {
        Intrinsics.checkParameterIsNotNull(watcher, "watcher");
        valueView.addTextChangedListener(watcher);
    }
}

/*
 * A labelled EditText row with a required-field marker. Subclasses replace the layout through
 * getLayout, and any such layout must contain the label, need_fill and input ids. checkEmpty both
 * reports whether the input is empty and updates the marker. isEmptyAndVisible applies that check
 * only to rows that are shown.
 */
package com.dortatec.iop.manager.auth.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iopcommon.R;

/**
 * 带提示的输入框
 */
public class FormLabelInputView extends LinearLayout {

    private final TextView needFillView;
    private final EditText inputView;

    public FormLabelInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(LinearLayout.HORIZONTAL);
        // Inflation uses the overridable getLayout before any lookup, so subclass layouts must
        // provide every id looked up below.
        View.inflate(this.getContext(), this.getLayout(), this);

        // Index 1 is read as the label text and index 0 as the input hint.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FormLabelInputView);
        String name = ta.getString(1);
        String valueHint = ta.getString(0);
        ta.recycle();

        final TextView nameView = this.findViewById(R.id.label);
        nameView.setText(name);
        needFillView = this.findViewById(R.id.need_fill);
        inputView = this.findViewById(R.id.input);
        inputView.setHint(valueHint);
    }

    protected int getLayout() {
        return R.layout.view_form_label_input;
    }

    public final EditText getInputView() {
        return inputView;
    }

    public final String getValue() {
        return AndroidExtensionsKt.getText2((TextView) inputView);
    }

    public final void addTextWatcher(TextWatcher watcher) {
        Intrinsics.checkParameterIsNotNull(watcher, "watcher");
        inputView.addTextChangedListener(watcher);
    }

    public final void setValue(String it) {
        inputView.setText(it);
    }

    public final boolean isEmptyAndVisible() {
        // Short-circuits for a hidden row: it returns false without calling checkEmpty, so the
        // marker is left unchanged. A visible empty row returns true and shows the marker.
        return this.getVisibility() == View.VISIBLE && checkEmpty();
    }

    public final boolean checkEmpty() {
        boolean isEmpty = inputView.getText().length() == 0;
        // The marker tracks emptiness on every call, so checkEmpty doubles as a display update.
        needFillView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        return isEmpty;
    }
}

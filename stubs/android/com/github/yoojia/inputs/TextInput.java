// Stand-in for NextInputs (com.github.yoojia.inputs): the text of a TextView as an input.
package com.github.yoojia.inputs;

import android.widget.TextView;

public class TextInput<T extends TextView> implements Input {
    private final TextView inputView;

    public TextInput(TextView inputView) {
        this.inputView = inputView;
    }

    public TextView getInputView() {
        return inputView;
    }

    /** The text as checked; subclasses may clean it first. */
    protected String filterValue(String text) {
        return text;
    }

    @Override
    public String getValue() {
        CharSequence text = inputView.getText();
        return filterValue(text == null ? "" : text.toString());
    }
}

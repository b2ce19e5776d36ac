/*
 * Keeps a button's enabled state in step with a form validator: after every edit in a watched
 * field it reruns the validator's test and enables the button only when that test passes.
 */
package com.dortatec.iop.user.login;

import android.text.Editable;
import android.widget.Button;

import com.dortatec.iop.support.SimpleTextWatcher;

public final class ButtonStateWatcher extends SimpleTextWatcher {
    final Button button;
    final com.github.yoojia.inputs.AndroidNextInputs validator;

    ButtonStateWatcher(Button button, com.github.yoojia.inputs.AndroidNextInputs validator) {
        this.button = button;
        this.validator = validator;
    }

    @Override
    public void afterTextChanged(Editable s) {
        button.setEnabled(this.validator.test());
    }
}

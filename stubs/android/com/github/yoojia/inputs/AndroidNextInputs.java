// Stand-in for NextInputs (com.github.yoojia.inputs): NextInputs that also takes TextViews as inputs.
package com.github.yoojia.inputs;

import android.widget.TextView;

public class AndroidNextInputs extends NextInputs {

    public AndroidNextInputs add(TextView view, Scheme... schemes) {
        super.add(new TextInput<TextView>(view), schemes);
        return this;
    }

    @Override
    public AndroidNextInputs setMessageDisplay(MessageDisplay display) {
        super.setMessageDisplay(display);
        return this;
    }
}
